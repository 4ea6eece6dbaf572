// Stand-in for Realm Java 4.3's RealmResults: the live answer of a query. It re-runs the query when
// its Realm has seen a newer version of the store (or while its own thread writes), iterates over a
// snapshot, and calls its listeners when a commit changes which objects it holds or one of them.
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

public class RealmResults<E> extends java.util.AbstractList<E> {
    final Realm mRealm;
    private final RealmStore mStore;
    private final Supplier<List<E>> mQuery;
    private final Thread mThread = Thread.currentThread();
    private final List<RealmChangeListener<RealmResults<E>>> mListeners = new CopyOnWriteArrayList<>();
    private boolean mLoaded;
    private List<E> mRows = new ArrayList<>();
    private long mVersion = -1;
    /** The rows the listeners last saw. */
    private List<E> mNotified;

    RealmResults(Realm realm, RealmStore store, Supplier<List<E>> query, boolean loaded) {
        mRealm = realm;
        mStore = store;
        mQuery = query;
        mLoaded = loaded;
    }

    private List<E> rows() {
        if (mRealm != null) {
            mRealm.checkOpen();
        }
        long seen = mRealm != null ? mRealm.visibleVersion() : mStore.version();
        if (mLoaded && (seen != mVersion || mStore.isWriter(mThread))) {
            mRows = mQuery.get();
            mVersion = seen;
        }
        return mRows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(new ArrayList<>(rows())).iterator();
    }

    public E first() {
        List<E> rows = rows();
        if (rows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return rows.get(0);
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    /** Blocks until an async query has run; here it runs it right away. */
    public boolean load() {
        if (!mLoaded) {
            mLoaded = true;
            mNotified = new ArrayList<>(rows());
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    public boolean deleteAllFromRealm() {
        mStore.checkWrite();
        List<E> rows = new ArrayList<>(rows());
        if (rows.isEmpty()) {
            return false;
        }
        mStore.delete((List<RealmObject>) rows);
        return true;
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        if (mRealm == null || mRealm.mHandler == null) {
            throw new IllegalStateException("Listeners need a Realm opened on a Looper thread.");
        }
        mRealm.checkOpen();
        if (mLoaded && mNotified == null) {
            mNotified = new ArrayList<>(rows());
        }
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        // by identity: results are lists, and two with the same rows are equal
        if (mRealm.mWatched.stream().noneMatch(watched -> watched == this)) {
            mRealm.mWatched.add(this);
        }
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        mListeners.remove(listener);
        if (mListeners.isEmpty() && mRealm != null) {
            mRealm.mWatched.removeIf(watched -> watched == this);
        }
    }

    public void removeAllChangeListeners() {
        mListeners.clear();
        if (mRealm != null) {
            mRealm.mWatched.removeIf(watched -> watched == this);
        }
    }

    /** Posted by findAllAsync: runs the query and tells the listeners. */
    void loadAsync() {
        if (mLoaded || mRealm.mClosed) {
            return;
        }
        mLoaded = true;
        mNotified = new ArrayList<>(rows());
        fire();
    }

    /** After a commit, on this results' thread: tells the listeners if the change touches it. */
    void deliver(Set<RealmObject> changed) {
        if (!mLoaded || mRealm.mClosed || mListeners.isEmpty()) {
            return;
        }
        List<E> now = new ArrayList<>(rows());
        boolean fire = mNotified == null || now.size() != mNotified.size();
        for (int i = 0; !fire && i < now.size(); i++) {
            fire = now.get(i) != mNotified.get(i) || changed.contains(now.get(i));
        }
        mNotified = now;
        if (fire) {
            fire();
        }
    }

    private void fire() {
        for (RealmChangeListener<RealmResults<E>> listener : mListeners) {
            if (mListeners.contains(listener)) {
                listener.onChange(this);
            }
        }
    }
}
