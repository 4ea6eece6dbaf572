// Stand-in for Realm Java 4.3's RealmList: a plain list while unmanaged (Gson builds it with the
// no-arg constructor and add()); once a store owns it, writes need a transaction, added objects are
// copied into the store, and iterators walk a snapshot so that deleting while iterating is safe.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;

public class RealmList<E> extends AbstractList<E> {
    final ArrayList<E> items = new ArrayList<>();
    /** Set while managed: the store, the object whose field holds the list, the element class. */
    transient RealmStore store;
    transient RealmObject owner;
    transient Class<?> type;

    public RealmList() {
    }

    private Object lock() {
        return store != null ? store : this;
    }

    @Override
    public E get(int location) {
        synchronized (lock()) {
            return items.get(location);
        }
    }

    @Override
    public int size() {
        synchronized (lock()) {
            return items.size();
        }
    }

    @Override
    public E set(int location, E object) {
        synchronized (lock()) {
            E old = items.set(location, manage(object));
            if (store != null) {
                store.touch();
            }
            return old;
        }
    }

    @Override
    public void add(int location, E object) {
        synchronized (lock()) {
            items.add(location, manage(object));
            modCount++;
            if (store != null) {
                store.touch();
            }
        }
    }

    @Override
    public E remove(int location) {
        synchronized (lock()) {
            if (store != null) {
                store.checkWrite();
            }
            E old = items.remove(location);
            modCount++;
            if (store != null) {
                store.touch();
            }
            return old;
        }
    }

    @Override
    public Iterator<E> iterator() {
        if (store == null) {
            return super.iterator();
        }
        synchronized (lock()) {
            return new ArrayList<>(items).iterator();
        }
    }

    /** In a managed list an unmanaged object is copied into the store (merged by primary key). */
    @SuppressWarnings("unchecked")
    private E manage(E object) {
        if (store == null) {
            return object;
        }
        store.checkWrite();
        if (object instanceof RealmObject) {
            return (E) store.upsert((RealmObject) object, new IdentityHashMap<>());
        }
        // A null element is kept here even in a list of objects, where Realm throws
        // IllegalArgumentException for null in a managed list.
        return object;
    }

    @SuppressWarnings("unchecked")
    public RealmQuery<E> where() {
        if (store == null) {
            throw new UnsupportedOperationException("This method is only available in managed mode.");
        }
        return new RealmQuery<>(null, store, (Class<E>) type, this);
    }

    /** Deletes every element from the store (which also empties this list). */
    public void deleteAllFromRealm() {
        if (store == null) {
            throw new UnsupportedOperationException("This method is only available in managed mode.");
        }
        store.checkWrite();
        ArrayList<RealmObject> doomed = new ArrayList<>();
        synchronized (lock()) {
            for (E e : items) {
                if (e instanceof RealmObject) {
                    doomed.add((RealmObject) e);
                }
            }
            items.clear();
            modCount++;
        }
        store.delete(doomed);
        store.touch();
    }
}
