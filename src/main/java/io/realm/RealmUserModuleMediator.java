/*
 * Routes Realm persistence work for eight model classes to a matching static helper on each
 * class's proxy type. Each method either takes a Class argument or reads the class from an object.
 * It compares that class against the eight model classes in a fixed chain and calls the helper on
 * the first match. Any class that matches none ends in the exception built by
 * getMissingProxyClassException. The class set is built once in a static block and shared by every
 * caller. The collection inserts pick their helper from the first element alone and use one cache
 * map for the whole batch. newInstance fills a shared object context before it builds a proxy and
 * empties it afterwards.
 */
package io.realm;

import android.util.JsonReader;

import com.lannoren.appmakerstorenative.data.realm.EndUserCustomField;
import com.lannoren.appmakerstorenative.data.realm.Photo;
import com.lannoren.appmakerstorenative.data.user_realm.BookingFields;
import com.lannoren.appmakerstorenative.data.user_realm.PointDetails;
import com.lannoren.appmakerstorenative.data.user_realm.Points;
import com.lannoren.appmakerstorenative.data.user_realm.RealmUser;
import com.lannoren.appmakerstorenative.data.user_realm.SessionToken;
import com.lannoren.appmakerstorenative.data.user_realm.UserToken;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every dispatch chain in this class tests the same eight classes in the order the static block
 * adds them. Adding or removing a model class means changing the set, the schema map and each
 * chain together, or that class will reach the missing-proxy exception in the chains that lack it.
 */
@RealmModule
class RealmUserModuleMediator extends RealmProxyMediator {

    /**
     * Filled once during class initialisation and never reassigned, so getModelClasses hands the
     * same instance to every caller.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // With the default load factor of 0.75, a capacity hint of 8 gives a resize threshold of
        // 6, so the table grows to 16 buckets when the seventh class is added. The result is the
        // same eight entries either way.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(8);
        modelClasses.add(Photo.class);
        modelClasses.add(BookingFields.class);
        modelClasses.add(RealmUser.class);
        modelClasses.add(UserToken.class);
        modelClasses.add(PointDetails.class);
        modelClasses.add(Points.class);
        modelClasses.add(EndUserCustomField.class);
        modelClasses.add(SessionToken.class);
        // Only the unmodifiable view escapes, and the local modelClasses reference goes out of
        // scope here. Callers can read the set but any add or remove on it throws
        // UnsupportedOperationException.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A fresh map is built on every call, so a caller that changes the returned map does not
        // affect later calls. Keys are the model classes, not their proxies, which match the
        // entries in MODEL_CLASSES.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(8);
        infoMap.put(Photo.class, PhotoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(BookingFields.class, BookingFieldsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RealmUser.class, RealmUserRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(UserToken.class, UserTokenRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PointDetails.class, PointDetailsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Points.class, PointsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(EndUserCustomField.class, EndUserCustomFieldRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SessionToken.class, SessionTokenRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // checkClass runs before any comparison, so the argument goes through that inherited check
        // first. The else branch below is reached only when the check lets through a class that is
        // not one of the eight.
        checkClass(clazz);

        // Class.equals is identity, so only the exact model class matches. A subclass of Photo
        // passed here does not take this branch.
        if (clazz.equals(Photo.class)) {
            return PhotoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BookingFields.class)) {
            return BookingFieldsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RealmUser.class)) {
            return RealmUserRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(UserToken.class)) {
            return UserTokenRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PointDetails.class)) {
            return PointDetailsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Points.class)) {
            return PointsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(EndUserCustomField.class)) {
            return EndUserCustomFieldRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SessionToken.class)) {
            return SessionTokenRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // The exception is built by the inherited getMissingProxyClassException and thrown
            // here. No column info is produced for an unknown class.
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        // Same routing as createColumnInfo. The list comes straight from the proxy's static
        // getFieldNames and is returned to the caller without changes.
        checkClass(clazz);

        if (clazz.equals(Photo.class)) {
            return PhotoRealmProxy.getFieldNames();
        } else if (clazz.equals(BookingFields.class)) {
            return BookingFieldsRealmProxy.getFieldNames();
        } else if (clazz.equals(RealmUser.class)) {
            return RealmUserRealmProxy.getFieldNames();
        } else if (clazz.equals(UserToken.class)) {
            return UserTokenRealmProxy.getFieldNames();
        } else if (clazz.equals(PointDetails.class)) {
            return PointDetailsRealmProxy.getFieldNames();
        } else if (clazz.equals(Points.class)) {
            return PointsRealmProxy.getFieldNames();
        } else if (clazz.equals(EndUserCustomField.class)) {
            return EndUserCustomFieldRealmProxy.getFieldNames();
        } else if (clazz.equals(SessionToken.class)) {
            return SessionTokenRealmProxy.getFieldNames();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // The name returned comes from the proxy's getSimpleClassName, not from
        // clazz.getSimpleName(), so the proxy helper decides the name for each model class.
        checkClass(clazz);

        if (clazz.equals(Photo.class)) {
            return PhotoRealmProxy.getSimpleClassName();
        } else if (clazz.equals(BookingFields.class)) {
            return BookingFieldsRealmProxy.getSimpleClassName();
        } else if (clazz.equals(RealmUser.class)) {
            return RealmUserRealmProxy.getSimpleClassName();
        } else if (clazz.equals(UserToken.class)) {
            return UserTokenRealmProxy.getSimpleClassName();
        } else if (clazz.equals(PointDetails.class)) {
            return PointDetailsRealmProxy.getSimpleClassName();
        } else if (clazz.equals(Points.class)) {
            return PointsRealmProxy.getSimpleClassName();
        } else if (clazz.equals(EndUserCustomField.class)) {
            return EndUserCustomFieldRealmProxy.getSimpleClassName();
        } else if (clazz.equals(SessionToken.class)) {
            return SessionTokenRealmProxy.getSimpleClassName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context is fetched once and used both to set and to clear, so the finally block
        // empties the same object that was filled.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context is filled before checkClass and before any proxy is built, so a proxy
            // constructed below can find realm, row and column info already in place. Casting
            // baseRealm to BaseRealm happens while the arguments are evaluated. A non-BaseRealm
            // argument throws ClassCastException inside the try, and the finally block still runs.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(Photo.class)) {
                // The proxy is built with no arguments and cast to E. The cast relies on
                // PhotoRealmProxy being an instance of Photo, which holds when clazz is
                // Photo.class.
                return clazz.cast(new PhotoRealmProxy());
            } else if (clazz.equals(BookingFields.class)) {
                return clazz.cast(new BookingFieldsRealmProxy());
            } else if (clazz.equals(RealmUser.class)) {
                return clazz.cast(new RealmUserRealmProxy());
            } else if (clazz.equals(UserToken.class)) {
                return clazz.cast(new UserTokenRealmProxy());
            } else if (clazz.equals(PointDetails.class)) {
                return clazz.cast(new PointDetailsRealmProxy());
            } else if (clazz.equals(Points.class)) {
                return clazz.cast(new PointsRealmProxy());
            } else if (clazz.equals(EndUserCustomField.class)) {
                return clazz.cast(new EndUserCustomFieldRealmProxy());
            } else if (clazz.equals(SessionToken.class)) {
                return clazz.cast(new SessionTokenRealmProxy());
            } else {
                // This throw is inside the try, so the context filled above is still cleared
                // before the exception leaves the method.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing in finally empties the context on every exit path: a normal return, a
            // failed check or the missing-proxy exception. Without this, the next newInstance call
            // on the same context could see the previous call's realm and row.
            objectContext.clear();
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // Returns the shared unmodifiable set, not a copy.
        return MODEL_CLASSES;
    }

    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(Photo.class)) {
            // The update flag and cache map are passed through unchanged. This method neither
            // reads nor writes the cache, and whatever the helper returns is cast back to E.
            return clazz.cast(PhotoRealmProxy.copyOrUpdate(realm, (Photo) obj, update, cache));
        } else if (clazz.equals(BookingFields.class)) {
            return clazz.cast(BookingFieldsRealmProxy.copyOrUpdate(realm, (BookingFields) obj, update, cache));
        } else if (clazz.equals(RealmUser.class)) {
            return clazz.cast(RealmUserRealmProxy.copyOrUpdate(realm, (RealmUser) obj, update, cache));
        } else if (clazz.equals(UserToken.class)) {
            return clazz.cast(UserTokenRealmProxy.copyOrUpdate(realm, (UserToken) obj, update, cache));
        } else if (clazz.equals(PointDetails.class)) {
            return clazz.cast(PointDetailsRealmProxy.copyOrUpdate(realm, (PointDetails) obj, update, cache));
        } else if (clazz.equals(Points.class)) {
            return clazz.cast(PointsRealmProxy.copyOrUpdate(realm, (Points) obj, update, cache));
        } else if (clazz.equals(EndUserCustomField.class)) {
            return clazz.cast(EndUserCustomFieldRealmProxy.copyOrUpdate(realm, (EndUserCustomField) obj, update, cache));
        } else if (clazz.equals(SessionToken.class)) {
            return clazz.cast(SessionTokenRealmProxy.copyOrUpdate(realm, (SessionToken) obj, update, cache));
        } else {
            // Reached when obj is an instance of a class outside the eight. That includes a plain
            // instance of a subclass of a model class, since its getClass() is the subclass.
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(Photo.class)) {
            // The cache map, from model objects to Long values, comes from the caller and goes to
            // the helper unchanged. Nothing is returned to the caller.
            PhotoRealmProxy.insert(realm, (Photo) object, cache);
        } else if (clazz.equals(BookingFields.class)) {
            BookingFieldsRealmProxy.insert(realm, (BookingFields) object, cache);
        } else if (clazz.equals(RealmUser.class)) {
            RealmUserRealmProxy.insert(realm, (RealmUser) object, cache);
        } else if (clazz.equals(UserToken.class)) {
            UserTokenRealmProxy.insert(realm, (UserToken) object, cache);
        } else if (clazz.equals(PointDetails.class)) {
            PointDetailsRealmProxy.insert(realm, (PointDetails) object, cache);
        } else if (clazz.equals(Points.class)) {
            PointsRealmProxy.insert(realm, (Points) object, cache);
        } else if (clazz.equals(EndUserCustomField.class)) {
            EndUserCustomFieldRealmProxy.insert(realm, (EndUserCustomField) object, cache);
        } else if (clazz.equals(SessionToken.class)) {
            SessionTokenRealmProxy.insert(realm, (SessionToken) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object;
        // One cache map serves the whole batch. It is sized to the collection so that filling it
        // with one entry per element needs little or no rehashing.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips everything. No helper is called and no exception is thrown.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // Only the first element goes through the single-object insert. For [a, b, c] of
            // Photo, a is inserted here, and the iterator, now positioned at b, is passed below so
            // PhotoRealmProxy handles b and c.
            if (clazz.equals(Photo.class)) {
                PhotoRealmProxy.insert(realm, (Photo) object, cache);
            } else if (clazz.equals(BookingFields.class)) {
                BookingFieldsRealmProxy.insert(realm, (BookingFields) object, cache);
            } else if (clazz.equals(RealmUser.class)) {
                RealmUserRealmProxy.insert(realm, (RealmUser) object, cache);
            } else if (clazz.equals(UserToken.class)) {
                UserTokenRealmProxy.insert(realm, (UserToken) object, cache);
            } else if (clazz.equals(PointDetails.class)) {
                PointDetailsRealmProxy.insert(realm, (PointDetails) object, cache);
            } else if (clazz.equals(Points.class)) {
                PointsRealmProxy.insert(realm, (Points) object, cache);
            } else if (clazz.equals(EndUserCustomField.class)) {
                EndUserCustomFieldRealmProxy.insert(realm, (EndUserCustomField) object, cache);
            } else if (clazz.equals(SessionToken.class)) {
                SessionTokenRealmProxy.insert(realm, (SessionToken) object, cache);
            } else {
                // Thrown before the iterator overload runs, so no later element is inserted when
                // the first element's class is unknown.
                throw getMissingProxyClassException(clazz);
            }
            // For a one-element collection the iterator is already exhausted and this second chain
            // is skipped. Otherwise, every remaining element goes to the iterator overload of the
            // proxy chosen for the first element.
            if (iterator.hasNext()) {
                if (clazz.equals(Photo.class)) {
                    // The iterator is passed part way through, so the helper sees only the
                    // elements after the first.
                    PhotoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(BookingFields.class)) {
                    BookingFieldsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmUser.class)) {
                    RealmUserRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(UserToken.class)) {
                    UserTokenRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PointDetails.class)) {
                    PointDetailsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Points.class)) {
                    PointsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(EndUserCustomField.class)) {
                    EndUserCustomFieldRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SessionToken.class)) {
                    SessionTokenRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Same class derivation and routing as the single insert, but it calls insertOrUpdate on
        // the proxy helper. The caller's cache map is passed through unchanged.
        if (clazz.equals(Photo.class)) {
            PhotoRealmProxy.insertOrUpdate(realm, (Photo) obj, cache);
        } else if (clazz.equals(BookingFields.class)) {
            BookingFieldsRealmProxy.insertOrUpdate(realm, (BookingFields) obj, cache);
        } else if (clazz.equals(RealmUser.class)) {
            RealmUserRealmProxy.insertOrUpdate(realm, (RealmUser) obj, cache);
        } else if (clazz.equals(UserToken.class)) {
            UserTokenRealmProxy.insertOrUpdate(realm, (UserToken) obj, cache);
        } else if (clazz.equals(PointDetails.class)) {
            PointDetailsRealmProxy.insertOrUpdate(realm, (PointDetails) obj, cache);
        } else if (clazz.equals(Points.class)) {
            PointsRealmProxy.insertOrUpdate(realm, (Points) obj, cache);
        } else if (clazz.equals(EndUserCustomField.class)) {
            EndUserCustomFieldRealmProxy.insertOrUpdate(realm, (EndUserCustomField) obj, cache);
        } else if (clazz.equals(SessionToken.class)) {
            SessionTokenRealmProxy.insertOrUpdate(realm, (SessionToken) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object;
        // As in the collection insert, a single cache map sized to the collection serves every
        // element, and an empty collection does nothing.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // The first element alone picks the proxy. It goes through the single-object
            // insertOrUpdate, and the rest follow through the iterator overload below.
            if (clazz.equals(Photo.class)) {
                PhotoRealmProxy.insertOrUpdate(realm, (Photo) object, cache);
            } else if (clazz.equals(BookingFields.class)) {
                BookingFieldsRealmProxy.insertOrUpdate(realm, (BookingFields) object, cache);
            } else if (clazz.equals(RealmUser.class)) {
                RealmUserRealmProxy.insertOrUpdate(realm, (RealmUser) object, cache);
            } else if (clazz.equals(UserToken.class)) {
                UserTokenRealmProxy.insertOrUpdate(realm, (UserToken) object, cache);
            } else if (clazz.equals(PointDetails.class)) {
                PointDetailsRealmProxy.insertOrUpdate(realm, (PointDetails) object, cache);
            } else if (clazz.equals(Points.class)) {
                PointsRealmProxy.insertOrUpdate(realm, (Points) object, cache);
            } else if (clazz.equals(EndUserCustomField.class)) {
                EndUserCustomFieldRealmProxy.insertOrUpdate(realm, (EndUserCustomField) object, cache);
            } else if (clazz.equals(SessionToken.class)) {
                SessionTokenRealmProxy.insertOrUpdate(realm, (SessionToken) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // With one element, this second chain is skipped. With more, the iterator already
            // advanced past the first element is handed to the same proxy's iterator overload.
            if (iterator.hasNext()) {
                if (clazz.equals(Photo.class)) {
                    PhotoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BookingFields.class)) {
                    BookingFieldsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmUser.class)) {
                    RealmUserRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(UserToken.class)) {
                    UserTokenRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PointDetails.class)) {
                    PointDetailsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Points.class)) {
                    PointsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(EndUserCustomField.class)) {
                    EndUserCustomFieldRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SessionToken.class)) {
                    SessionTokenRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // checkClass runs before the JSON is touched, so this call does not hand json to any proxy
        // helper for a class outside the eight.
        checkClass(clazz);

        if (clazz.equals(Photo.class)) {
            // The update flag and JSONObject go to the helper unchanged. A JSONException raised by
            // the helper propagates to the caller, as the throws clause allows.
            return clazz.cast(PhotoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BookingFields.class)) {
            return clazz.cast(BookingFieldsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmUser.class)) {
            return clazz.cast(RealmUserRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(UserToken.class)) {
            return clazz.cast(UserTokenRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PointDetails.class)) {
            return clazz.cast(PointDetailsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Points.class)) {
            return clazz.cast(PointsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(EndUserCustomField.class)) {
            return clazz.cast(EndUserCustomFieldRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SessionToken.class)) {
            return clazz.cast(SessionTokenRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // As with the JSONObject path, the class is checked before the reader is passed on. An
        // IOException from the helper propagates to the caller.
        checkClass(clazz);

        if (clazz.equals(Photo.class)) {
            // Unlike the JSONObject path, there is no update flag here. Only the realm and the
            // reader are passed to the helper.
            return clazz.cast(PhotoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(BookingFields.class)) {
            return clazz.cast(BookingFieldsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmUser.class)) {
            return clazz.cast(RealmUserRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(UserToken.class)) {
            return clazz.cast(UserTokenRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PointDetails.class)) {
            return clazz.cast(PointDetailsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Points.class)) {
            return clazz.cast(PointsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(EndUserCustomField.class)) {
            return clazz.cast(EndUserCustomFieldRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SessionToken.class)) {
            return clazz.cast(SessionTokenRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because realmObject is a proxy
        // generated by RealmProxy whose superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(Photo.class)) {
            // Every branch passes the literal 0 ahead of maxDepth and hands on the caller's cache
            // map unchanged. This method itself adds nothing to the cache.
            return clazz.cast(PhotoRealmProxy.createDetachedCopy((Photo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(BookingFields.class)) {
            return clazz.cast(BookingFieldsRealmProxy.createDetachedCopy((BookingFields) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmUser.class)) {
            return clazz.cast(RealmUserRealmProxy.createDetachedCopy((RealmUser) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UserToken.class)) {
            return clazz.cast(UserTokenRealmProxy.createDetachedCopy((UserToken) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PointDetails.class)) {
            return clazz.cast(PointDetailsRealmProxy.createDetachedCopy((PointDetails) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Points.class)) {
            return clazz.cast(PointsRealmProxy.createDetachedCopy((Points) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(EndUserCustomField.class)) {
            return clazz.cast(EndUserCustomFieldRealmProxy.createDetachedCopy((EndUserCustomField) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SessionToken.class)) {
            return clazz.cast(SessionTokenRealmProxy.createDetachedCopy((SessionToken) realmObject, 0, maxDepth, cache));
        } else {
            // No checkClass call precedes this chain. An object whose derived class matches none
            // of the eight reaches this exception directly.
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public boolean transformerApplied() {
        // The value is a constant true. It does not depend on any state or argument.
        return true;
    }
}
