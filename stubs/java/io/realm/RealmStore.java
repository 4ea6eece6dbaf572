// Stand-in for Realm Java 4.3's storage core (not a Realm class of its own): one in-memory store per
// Realm file path. Tables hold the managed model instances; writes merge by @PrimaryKey; a write
// transaction keeps a snapshot of every persisted field so that it can be rolled back, and the
// difference to that snapshot tells the change listeners what changed.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {
    /**
     * Stores live only in this map, so data never reaches a file and is gone when the process ends
     * or delete drops the entry; Realm keeps each Realm in its file on disk.
     */
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, Model> MODELS = new ConcurrentHashMap<>();

    final String path;
    /** The classes of the schema, or null when every model class belongs to it. */
    private final Set<Class<?>> schema;
    private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    /** Open Realm instances on this store, one per thread. */
    final List<Realm> instances = new CopyOnWriteArrayList<>();
    private volatile Thread writer;
    private volatile long version;
    private Snapshot snapshot;

    /**
     * Only the path and schema are taken from the configuration: schema version,
     * deleteRealmIfMigrationNeeded and the asset file have no effect here, while Realm applies
     * them when it opens the file.
     */
    private RealmStore(RealmConfiguration config) {
        path = config.path;
        schema = config.schema;
    }

    // ----- stores by path -----

    static synchronized RealmStore open(Realm realm, RealmConfiguration config) {
        RealmStore store = STORES.get(config.path);
        if (store == null) {
            store = new RealmStore(config);
            STORES.put(config.path, store);
        }
        store.instances.add(realm);
        return store;
    }

    static synchronized void release(Realm realm) {
        realm.store.instances.remove(realm);
    }

    static synchronized boolean delete(RealmConfiguration config) {
        RealmStore store = STORES.get(config.path);
        if (store != null && !store.instances.isEmpty()) {
            throw new IllegalStateException("It's not allowed to delete the file associated with an open Realm. "
                    + "Remember to close() all the instances of the Realm before deleting its file: " + config.path);
        }
        STORES.remove(config.path);
        // Realm deletes the file and answers false when it could not; here the map entry is
        // dropped and the answer is always true.
        return true;
    }

    // ----- schema -----

    void checkSchema(Class<?> type) {
        model(type);
        if (schema != null && !schema.contains(type)) {
            throw new IllegalArgumentException(type.getSimpleName() + " is not part of the schema for this Realm.");
        }
    }

    static Model model(Class<?> type) {
        Model model = MODELS.get(type);
        if (model == null) {
            model = new Model(type);
            MODELS.put(type, model);
        }
        return model;
    }

    /** Persisted fields of a model class: not static, not transient, not @Ignore. */
    static final class Model {
        final Class<?> type;
        final Map<String, Prop> props = new LinkedHashMap<>();
        private final Constructor<?> ctor;
        private Prop pk;

        Model(Class<?> type) {
            // Realm also accepts classes that implement RealmModel with @RealmClass instead of
            // extending RealmObject; this stub rejects them.
            if (!RealmObject.class.isAssignableFrom(type) || Modifier.isAbstract(type.getModifiers())) {
                throw new IllegalArgumentException(type.getName() + " is not a RealmObject model class.");
            }
            this.type = type;
            try {
                ctor = type.getDeclaredConstructor();
                ctor.setAccessible(true);
            } catch (NoSuchMethodException e) {
                throw new RealmException(type.getName() + " needs a no-argument constructor.", e);
            }
            // Fields of superclasses between the model and RealmObject join the schema here,
            // whereas Realm does not support one model class extending another.
            List<Class<?>> chain = new ArrayList<>();
            for (Class<?> c = type; c != RealmObject.class; c = c.getSuperclass()) {
                chain.add(0, c);
            }
            for (Class<?> c : chain) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    Prop prop = new Prop(f);
                    props.put(f.getName(), prop);
                    if (f.isAnnotationPresent(PrimaryKey.class)) {
                        pk = prop;
                    }
                }
            }
        }

        Prop primaryKey() {
            return pk;
        }

        RealmObject create() {
            try {
                return (RealmObject) ctor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RealmException("Could not create an instance of " + type.getName(), e);
            }
        }
    }

    /** One persisted field: a plain value, a link to another object, or a RealmList. */
    static final class Prop {
        static final int VALUE = 0, LINK = 1, LIST = 2;
        final Field field;
        final int kind;
        /** The linked class, or the element class of a list of objects; null otherwise. */
        final Class<?> target;

        Prop(Field f) {
            f.setAccessible(true);
            field = f;
            Class<?> t = f.getType();
            if (RealmObject.class.isAssignableFrom(t)) {
                kind = LINK;
                target = t;
            } else if (RealmList.class.isAssignableFrom(t)) {
                kind = LIST;
                Type g = f.getGenericType();
                Type arg = g instanceof ParameterizedType ? ((ParameterizedType) g).getActualTypeArguments()[0] : null;
                target = arg instanceof Class && RealmObject.class.isAssignableFrom((Class<?>) arg) ? (Class<?>) arg : null;
            } else {
                kind = VALUE;
                target = null;
            }
        }

        Object get(Object o) {
            return read(field, o);
        }

        void set(Object o, Object value) {
            try {
                field.set(o, value);
            } catch (IllegalAccessException e) {
                throw new RealmException("Cannot write " + field, e);
            }
        }
    }

    static Object read(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot read " + f, e);
        }
    }

    // ----- reads -----

    synchronized List<RealmObject> rows(Class<?> type) {
        List<RealmObject> table = tables.get(type);
        return table == null ? new ArrayList<>() : new ArrayList<>(table);
    }

    long version() {
        return version;
    }

    synchronized void touch() {
        version++;
    }

    // ----- transactions -----

    boolean isWriter(Thread thread) {
        return writer == thread;
    }

    /**
     * Assigning a field of a managed object directly bypasses this check, since its state is the
     * model's own fields; Realm's proxies throw IllegalStateException for such writes outside a
     * transaction.
     */
    void checkWrite() {
        if (writer != Thread.currentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    void begin() {
        if (writer == Thread.currentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + path);
        }
        writeLock.lock();
        synchronized (this) {
            writer = Thread.currentThread();
            snapshot = new Snapshot();
        }
    }

    /** Ends the transaction and returns the objects it inserted, changed or deleted. */
    synchronized Set<RealmObject> commit() {
        if (writer != Thread.currentThread()) {
            throw new IllegalStateException("Can't commit a non-existing write transaction");
        }
        adoptStrays();
        Set<RealmObject> changed = snapshot.changes();
        finish();
        return changed;
    }

    synchronized void rollback() {
        snapshot.restore();
        finish();
    }

    private void finish() {
        snapshot = null;
        writer = null;
        version++;
        writeLock.unlock();
    }

    // ----- writes -----

    /**
     * Copies an unmanaged object (and, recursively, what it links to) into the store and returns the
     * managed instance: an object with the same primary key gets every persisted field replaced,
     * an object without a primary key becomes a new row. {@code done} maps the sources already copied.
     */
    synchronized RealmObject upsert(RealmObject src, Map<RealmObject, RealmObject> done) {
        if (src.realmStore == this) {
            return src;
        }
        if (src.realmDeleted) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
        RealmObject target = done.get(src);
        if (target != null) {
            return target;
        }
        Model model = model(src.getClass());
        checkSchema(model.type);
        Prop pk = model.primaryKey();
        if (pk != null) {
            Object key = pk.get(src);
            for (RealmObject o : table(model.type)) {
                if (sameValue(pk.get(o), key)) {
                    target = o;
                    break;
                }
            }
        }
        if (target == null) {
            target = model.create();
            target.realmStore = this;
            table(model.type).add(target);
        }
        done.put(src, target);
        for (Prop p : model.props.values()) {
            Object value = p.get(src);
            if (p.kind == Prop.LINK) {
                p.set(target, value == null ? null : upsert((RealmObject) value, done));
            } else if (p.kind == Prop.LIST) {
                fill(managedList(target, p), adopt(p, value, done));
            } else {
                p.set(target, value);
            }
        }
        version++;
        return target;
    }

    private List<RealmObject> table(Class<?> type) {
        return tables.computeIfAbsent(type, t -> new ArrayList<>());
    }

    /** The elements of {@code list} as they go into a managed list; objects are copied in. */
    private List<Object> adopt(Prop p, Object list, Map<RealmObject, RealmObject> done) {
        List<Object> out = new ArrayList<>();
        if (list != null) {
            for (Object e : new ArrayList<>((Collection<?>) list)) {
                if (e instanceof RealmObject) {
                    if (!((RealmObject) e).realmDeleted) {
                        out.add(upsert((RealmObject) e, done));
                    }
                } else if (e != null || p.target == null) {
                    out.add(e);
                }
            }
        }
        return out;
    }

    /** The managed RealmList in a list field of {@code owner}; made when missing (never null). */
    @SuppressWarnings("unchecked")
    private RealmList<Object> managedList(RealmObject owner, Prop p) {
        Object current = p.get(owner);
        if (current instanceof RealmList && ((RealmList<?>) current).owner == owner) {
            return (RealmList<Object>) current;
        }
        RealmList<Object> list = new RealmList<>();
        list.store = this;
        list.owner = owner;
        list.type = p.target;
        p.set(owner, list);
        return list;
    }

    private static void fill(RealmList<Object> list, List<Object> items) {
        list.items.clear();
        list.items.addAll(items);
    }

    /**
     * Before a commit: links and lists that code set on managed objects to unmanaged objects (or
     * to another object's list, or to null) are brought into the store, as the proxies of real
     * Realm do in their setters.
     */
    private void adoptStrays() {
        // Until commit, such a stray object stays outside every table, so a query in the same
        // transaction does not find it, whereas Realm's setters copy it into the store at once.
        Map<RealmObject, RealmObject> done = new IdentityHashMap<>();
        for (Class<?> type : new ArrayList<>(tables.keySet())) {
            Model model = model(type);
            for (RealmObject o : new ArrayList<>(tables.get(type))) {
                for (Prop p : model.props.values()) {
                    Object value = p.get(o);
                    if (p.kind == Prop.LINK && value != null && ((RealmObject) value).realmStore != this) {
                        p.set(o, ((RealmObject) value).realmDeleted ? null : upsert((RealmObject) value, done));
                    } else if (p.kind == Prop.LIST && !isOwnManagedList(o, value)) {
                        fill(managedList(o, p), adopt(p, value, done));
                    }
                }
            }
        }
    }

    private boolean isOwnManagedList(RealmObject owner, Object value) {
        if (!(value instanceof RealmList) || ((RealmList<?>) value).owner != owner) {
            return false;
        }
        for (Object e : ((RealmList<?>) value).items) {
            if (e instanceof RealmObject && ((RealmObject) e).realmStore != this) {
                return false;
            }
        }
        return true;
    }

    /** Deletes objects of this store: they leave their tables, every list and every link. */
    synchronized void delete(Collection<? extends RealmObject> objects) {
        Set<RealmObject> gone = Collections.newSetFromMap(new IdentityHashMap<>());
        Set<Class<?>> types = new java.util.HashSet<>();
        for (RealmObject o : objects) {
            if (o != null && o.realmStore == this) {
                gone.add(o);
                types.add(o.getClass());
            }
        }
        if (gone.isEmpty()) {
            return;
        }
        for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
            if (types.contains(table.getKey())) {
                table.getValue().removeIf(gone::contains);
            }
            for (Prop p : model(table.getKey()).props.values()) {
                if (p.target == null || types.stream().noneMatch(p.target::isAssignableFrom)) {
                    continue;
                }
                for (RealmObject o : table.getValue()) {
                    Object value = p.get(o);
                    if (p.kind == Prop.LINK && gone.contains(value)) {
                        p.set(o, null);
                    } else if (p.kind == Prop.LIST && value instanceof RealmList) {
                        ((RealmList<?>) value).items.removeIf(gone::contains);
                    }
                }
            }
        }
        for (RealmObject o : gone) {
            o.realmStore = null;
            o.realmDeleted = true;
        }
        version++;
    }

    /** A deep, unmanaged copy; {@code done} makes an object reached twice come out once. */
    synchronized RealmObject detach(RealmObject src, Map<RealmObject, RealmObject> done) {
        RealmObject copy = done.get(src);
        if (copy != null) {
            return copy;
        }
        Model model = model(src.getClass());
        copy = model.create();
        done.put(src, copy);
        for (Prop p : model.props.values()) {
            Object value = p.get(src);
            if (p.kind == Prop.LINK && value != null) {
                value = detach((RealmObject) value, done);
            } else if (p.kind == Prop.LIST) {
                RealmList<Object> list = new RealmList<>();
                if (value != null) {
                    for (Object e : new ArrayList<>((Collection<?>) value)) {
                        list.items.add(e instanceof RealmObject ? detach((RealmObject) e, done) : e);
                    }
                }
                value = list;
            }
            p.set(copy, value);
        }
        return copy;
    }

    static boolean sameValue(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return ((Number) a).doubleValue() == ((Number) b).doubleValue();
            }
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return Objects.equals(a, b);
    }

    // ----- the snapshot of a write transaction -----

    /** A list field as it was: the list instance and its elements. */
    private static final class SavedList {
        final RealmList<?> list;
        final Object[] items;

        SavedList(RealmList<?> list) {
            this.list = list;
            this.items = list.items.toArray();
        }

        boolean same(Object now) {
            if (now != list || items.length != list.items.size()) {
                return false;
            }
            for (int i = 0; i < items.length; i++) {
                if (items[i] != list.items.get(i)) {
                    return false;
                }
            }
            return true;
        }

        @SuppressWarnings("unchecked")
        void restore() {
            List<Object> target = (List<Object>) list.items;
            target.clear();
            target.addAll(Arrays.asList(items));
        }
    }

    private final class Snapshot {
        private final Map<Class<?>, List<RealmObject>> savedTables = new LinkedHashMap<>();
        private final Map<RealmObject, Object[]> savedValues = new IdentityHashMap<>();

        Snapshot() {
            for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
                savedTables.put(table.getKey(), new ArrayList<>(table.getValue()));
                for (RealmObject o : table.getValue()) {
                    savedValues.put(o, values(o));
                }
            }
        }

        private Object[] values(RealmObject o) {
            Collection<Prop> props = model(o.getClass()).props.values();
            Object[] out = new Object[props.size()];
            int i = 0;
            for (Prop p : props) {
                Object value = p.get(o);
                out[i++] = p.kind == Prop.LIST && value instanceof RealmList ? new SavedList((RealmList<?>) value) : value;
            }
            return out;
        }

        Set<RealmObject> changes() {
            Set<RealmObject> changed = Collections.newSetFromMap(new IdentityHashMap<>());
            Set<RealmObject> alive = Collections.newSetFromMap(new IdentityHashMap<>());
            for (List<RealmObject> table : tables.values()) {
                for (RealmObject o : table) {
                    alive.add(o);
                    Object[] was = savedValues.get(o);
                    if (was == null || !same(was, o)) {
                        changed.add(o);
                    }
                }
            }
            for (RealmObject o : savedValues.keySet()) {
                if (!alive.contains(o)) {
                    changed.add(o);
                }
            }
            return changed;
        }

        private boolean same(Object[] was, RealmObject o) {
            int i = 0;
            for (Prop p : model(o.getClass()).props.values()) {
                Object old = was[i++];
                Object now = p.get(o);
                boolean same = old instanceof SavedList ? ((SavedList) old).same(now)
                        : old instanceof RealmObject || now instanceof RealmObject ? old == now
                        : Objects.deepEquals(old, now);
                if (!same) {
                    return false;
                }
            }
            return true;
        }

        void restore() {
            for (List<RealmObject> table : tables.values()) {
                for (RealmObject o : table) {
                    if (!savedValues.containsKey(o)) {
                        o.realmStore = null;
                        o.realmDeleted = true;
                    }
                }
            }
            tables.clear();
            tables.putAll(savedTables);
            for (Map.Entry<RealmObject, Object[]> entry : savedValues.entrySet()) {
                RealmObject o = entry.getKey();
                o.realmStore = RealmStore.this;
                o.realmDeleted = false;
                int i = 0;
                for (Prop p : model(o.getClass()).props.values()) {
                    Object value = entry.getValue()[i++];
                    if (value instanceof SavedList) {
                        ((SavedList) value).restore();
                        value = ((SavedList) value).list;
                    }
                    p.set(o, value);
                }
            }
        }
    }
}
