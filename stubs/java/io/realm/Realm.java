// Stand-in for Realm Java 4.3's Realm: a handle on one in-memory RealmStore, cached per thread and
// configuration with a reference count. On a Looper thread it sees commits of other threads when
// their change notice, posted to its Looper, has run; its own commits call listeners at once.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class Realm {
    private static final ThreadLocal<Map<String, Realm>> INSTANCES = ThreadLocal.withInitial(HashMap::new);
    static volatile File sFilesDir;
    private static volatile RealmConfiguration sDefaultConfiguration;

    final RealmStore store;
    private final RealmConfiguration mConfiguration;
    private final Thread mThread = Thread.currentThread();
    /** The Looper handler of the opening thread, or null on a thread without a Looper. */
    final Handler mHandler;
    /** Results of this instance that have change listeners. */
    final List<RealmResults<?>> mWatched = new CopyOnWriteArrayList<>();
    /** The store version this instance shows (Looper threads only). */
    private volatile long mSeenVersion;
    private int mReferences;
    volatile boolean mClosed;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration) {
        mConfiguration = configuration;
        Looper looper = Looper.myLooper();
        mHandler = looper != null ? new Handler(looper) : null;
        store = RealmStore.open(this, configuration);
        mSeenVersion = store.version();
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        File dir = context.getFilesDir();
        sFilesDir = dir != null ? dir : new File(".").getAbsoluteFile();
        sDefaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        sDefaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = sDefaultConfiguration;
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        Map<String, Realm> cache = INSTANCES.get();
        // Here a different configuration for an already open path gets the cached instance,
        // whereas the library throws when two differing configurations name the same file.
        Realm realm = cache.get(configuration.path);
        if (realm == null) {
            realm = new Realm(configuration);
            cache.put(configuration.path, realm);
        }
        realm.mReferences++;
        return realm;
    }

    /** Forgets the store; throws while an instance of it is still open. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        // The library removes the Realm files on disk, while this stub keeps its data only in
        // memory, so nothing outlives the process.
        return RealmStore.delete(configuration);
    }

    public void close() {
        if (Thread.currentThread() != mThread) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
        if (mClosed || --mReferences > 0) {
            return;
        }
        if (store.isWriter(mThread)) {
            store.rollback();
        }
        mClosed = true;
        mWatched.clear();
        INSTANCES.get().remove(mConfiguration.path, this);
        RealmStore.release(this);
    }

    void checkOpen() {
        if (mClosed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkWrite() {
        checkOpen();
        store.checkWrite();
    }

    long visibleVersion() {
        // Here a thread without a Looper sees each commit at once, whereas in the library such an
        // instance stays at its version until it is refreshed or begins a write.
        return mHandler != null ? mSeenVersion : store.version();
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        store.checkSchema(clazz);
        return new RealmQuery<>(this, store, clazz, null);
    }

    // ----- transactions -----

    public void beginTransaction() {
        checkOpen();
        store.begin();
    }

    public void commitTransaction() {
        checkOpen();
        Set<RealmObject> changed = store.commit();
        if (changed.isEmpty()) {
            mSeenVersion = store.version();
            return;
        }
        for (Realm realm : store.instances) {
            if (realm == this) {
                realm.refresh(changed);
            } else if (realm.mHandler != null) {
                realm.mHandler.post(() -> realm.refresh(changed));
            }
        }
    }

    /** Runs the transaction and commits it; on an exception rolls it back and rethrows. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (store.isWriter(mThread)) {
                store.rollback();
                mSeenVersion = store.version();
            }
            throw e;
        }
    }

    /** Shows the store's latest version and tells this instance's listeners about a commit. */
    private void refresh(Set<RealmObject> changed) {
        if (mClosed) {
            return;
        }
        mSeenVersion = store.version();
        for (RealmResults<?> results : mWatched) {
            results.deliver(changed);
        }
    }

    // ----- writes -----

    public void insertOrUpdate(RealmModel object) {
        checkWrite();
        store.upsert(managedType(object), new IdentityHashMap<>());
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        checkWrite();
        if (objects == null) {
            throw new IllegalArgumentException("Null objects cannot be inserted into Realm.");
        }
        Map<RealmObject, RealmObject> done = new IdentityHashMap<>();
        for (RealmModel object : new ArrayList<>(objects)) {
            store.upsert(managedType(object), done);
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkWrite();
        RealmObject o = managedType(object);
        if (RealmStore.model(o.getClass()).primaryKey() == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + o.getClass());
        }
        return (E) store.upsert(o, new IdentityHashMap<>());
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkWrite();
        store.checkSchema(clazz);
        store.delete(store.rows(clazz));
    }

    private static RealmObject managedType(RealmModel object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (!(object instanceof RealmObject)) {
            throw new IllegalArgumentException(object.getClass() + " does not extend RealmObject.");
        }
        return (RealmObject) object;
    }

    // ----- copies -----

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkOpen();
        return (E) store.detach(validObject(realmObject), new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkOpen();
        if (realmObjects == null) {
            return new ArrayList<>(0);
        }
        Map<RealmObject, RealmObject> done = new IdentityHashMap<>();
        List<E> copies = new ArrayList<>();
        for (E object : realmObjects) {
            copies.add((E) store.detach(validObject(object), done));
        }
        return copies;
    }

    private static RealmObject validObject(RealmModel object) {
        if (!(object instanceof RealmObject) || ((RealmObject) object).realmStore == null) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return (RealmObject) object;
    }
}
