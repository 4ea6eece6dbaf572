/*
 * Keeps the local Realm copy of app content, app status and gadgets in step with fresh server
 * data. getWidgetUpdates compares the status's widget update list with the stored gadgets. It
 * deletes gadgets the list no longer names and returns the entries that still need fetching, which
 * addGadgetToRealm then stores one by one. Gadget deletion goes through deleteGadget, which also
 * removes the gadget's item rows from the item class chosen by its key.
 */
package com.lannoren.appmakerstorenative.managers;

import android.support.v4.util.LongSparseArray;

import com.lannoren.appmakerstorenative.data.gadget_item.ItemClassGenerator;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmItem;
import com.lannoren.appmakerstorenative.data.realm.EventStatus;
import com.lannoren.appmakerstorenative.data.realm.RealmAppContent;
import com.lannoren.appmakerstorenative.data.realm.RealmAppStatus;
import com.lannoren.appmakerstorenative.data.realm.RealmGadget;
import com.lannoren.appmakerstorenative.data.realm.RealmGadgetItem;
import com.lannoren.appmakerstorenative.data.realm.WidgetUpdates;
import com.lannoren.appmakerstorenative.utils.AppContentSettings;
import com.lannoren.appmakerstorenative.utils.ListUtils;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RealmContentManager {
    private static RealmContentManager sInstance;

    /**
     * Lazily creates the single shared instance on first call; the manager keeps no state of its
     * own.
     */
    public static RealmContentManager getInstance() {
        if (sInstance == null) {
            sInstance = new RealmContentManager();
        }
        return sInstance;
    }

    public void updateAppContent(Realm realm, final RealmAppContent update) {
        // Deleting the stored record and inserting the new one share one transaction. The
        // in-memory settings singleton is then handed the unmanaged update, so fonts and theme
        // follow the new content.
        realm.executeTransaction(realm1 -> {
            final RealmAppContent appContent = realm1.where(RealmAppContent.class).findFirst();
            if (appContent != null) {
                appContent.deleteCascade();
            }
            realm1.insertOrUpdate(update);
            AppContentSettings.getInstance().update(update);
        });
    }

    public void updateAppStatus(Realm realm, final RealmAppStatus appStatusSettings) {
        // Same replace-in-one-transaction pattern as updateAppContent, applied to the stored app
        // status.
        realm.executeTransaction(realm1 -> {
            final RealmAppStatus oldAppStatus = realm1.where(RealmAppStatus.class).findFirst();
            if (oldAppStatus != null) {
                oldAppStatus.cascadeDelete();
            }
            realm1.insertOrUpdate(appStatusSettings);
            RealmAppStatus.update(appStatusSettings);
        });
    }

    /**
     * Example: the status lists ids 1 (updatedAt 7), 2 and 3, and Realm holds gadget 1 (updatedAt
     * 5) and gadget 4. Gadget 4 is deleted and 1 is returned because 7 > 5. Ids 2 and 3 are
     * returned because they are not stored yet. An update with an equal or older timestamp is not
     * returned.
     */
    public Set<WidgetUpdates> getWidgetUpdates(Realm realm, RealmAppStatus appStatusSettings) {
        final LongSparseArray<WidgetUpdates> updatesObjectsArray = new LongSparseArray<>();
        final Set<Long> gadgetsToRemoveResult = new HashSet<>();
        final Set<WidgetUpdates> gadgetsToUpdateResult = new HashSet<>();
        final Set<Long> addedToRealm = new HashSet<>();
        final List<WidgetUpdates> widgetUpdatesList = appStatusSettings.getWidgetUpdates();

        // With no updates listed, nothing is deleted and an empty set is returned.
        if (!ListUtils.isEmpty(widgetUpdatesList)) {
            for (WidgetUpdates widgetUpdates : widgetUpdatesList) {
                // Indexing by id lets each stored gadget find its update in one lookup; a repeated
                // id keeps the last entry.
                updatesObjectsArray.put(widgetUpdates.getId(), widgetUpdates);
            }
            final List<RealmGadget> realmGadgets = realm.where(RealmGadget.class).findAll();
            for (RealmGadget realmGadget : realmGadgets) {
                addedToRealm.add(realmGadget.getId());
                final WidgetUpdates widgetUpdate = updatesObjectsArray.get(realmGadget.getId());
                if (widgetUpdate == null) {
                    gadgetsToRemoveResult.add(realmGadget.getId());
                } else if (widgetUpdate.getUpdatedAt() > realmGadget.getUpdatedAt()) {
                    gadgetsToUpdateResult.add(widgetUpdate);
                }
            }
            for (WidgetUpdates widgetUpdates : widgetUpdatesList) {
                if (!addedToRealm.contains(widgetUpdates.getId())) {
                    gadgetsToUpdateResult.add(widgetUpdates);
                }
            }

            // Opens its own transaction for the deletions once the comparison is finished.
            deleteGadgets(realm, gadgetsToRemoveResult);
        }
        return gadgetsToUpdateResult;
    }

    /**
     * Calls deleteGadget with no transaction of its own, so the caller must already be inside a
     * write transaction.
     */
    public void deleteAllGadgets(Realm realm) {
        final List<RealmGadget> realmGadgets = realm.where(RealmGadget.class).findAll();
        if (!realmGadgets.isEmpty()) {
            for (RealmGadget realmGadget : realmGadgets) {
                deleteGadget(realm, realmGadget.getId());
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void deleteGadgets(Realm realm, final Set<Long> gadgetsIds) {
        realm.executeTransaction(realm1 -> {
            for (Long id : gadgetsIds) {
                deleteGadget(realm1, id);
            }
        });
    }

    /**
     * A missing id is a no-op. Item rows of a gadget keyed "take_away" are left in place. For
     * other keys that map to an item class, the items are removed before the gadget itself.
     */
    private void deleteGadget(Realm realm, long gadgetId) {
        final RealmGadget gadgetForDelete = realm.where(RealmGadget.class).equalTo("id", gadgetId).findFirst();
        if (gadgetForDelete != null) {
            Class<? extends RealmObject> clazz = ItemClassGenerator.INSTANCE.getRealmItemClassForGadgetKey(gadgetForDelete.getKey());
            if (clazz != null && !gadgetForDelete.getKey().equals("take_away")) {
                deleteRealmItems(realm, gadgetForDelete.getId(), clazz);
            }
            gadgetForDelete.deleteCascade();
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends RealmObject> void deleteRealmItems(Realm realm, long gadgetId, Class<T> tClazz) {
        // Items are matched on their "gadgetId" field. Each RealmItem first cascades over its own
        // children, and only then is the whole result set deleted.
        final RealmResults<T> objectsForDelete = realm.where(tClazz).equalTo("gadgetId", gadgetId).findAll();
        for (T obj : objectsForDelete) {
            if (obj instanceof RealmItem) {
                ((RealmItem)obj).deleteCascade();
            }
        }
        objectsForDelete.deleteAllFromRealm();
    }

    // method must be used before deleting any realm objects to get actual eventCount.
    private void saveEventsStatus(Realm transactionRealm, RealmGadget newRealmGadget) {
        if ("events".equals(newRealmGadget.getKey())) {
            long eventCount = 0;
            final List<EventStatus> eventStatusList = new ArrayList<>();

            // Each current item keeps its stored status as a detached copy or gets a new one built
            // with a true flag. Copying is needed because all stored statuses of the gadget are
            // deleted below. Example: with stored statuses for items 1 and 2 and new items 1 and
            // 3, item 1 keeps its status, 3 gets a new one, and 2's is dropped.
            for (RealmGadgetItem item : newRealmGadget.getItems()) {
                final long eventId = item.getId();
                EventStatus currentEvent = transactionRealm.where(EventStatus.class).equalTo("gadgetId", newRealmGadget.getId()).equalTo("id", eventId).findFirst();
                if (currentEvent == null) {
                    currentEvent = new EventStatus(eventId, newRealmGadget.getId(), true);
                } else {
                    currentEvent = transactionRealm.copyFromRealm(currentEvent);
                }

                eventStatusList.add(currentEvent);
                if (currentEvent.isNew()) {
                    eventCount++;
                }
            }

            final RealmResults<EventStatus> savedEvents = transactionRealm.where(EventStatus.class).equalTo("gadgetId", newRealmGadget.getId()).findAll();
            savedEvents.deleteAllFromRealm();
            transactionRealm.insertOrUpdate(eventStatusList);
            // The number of statuses whose isNew() is true is written onto the unmanaged gadget
            // before it is inserted.
            newRealmGadget.setEventsCount(eventCount);
        }
    }

    public void addGadgetToRealm(Realm realm, final RealmGadget realmGadget) {
        realm.executeTransaction(realm1 -> {
            // Statuses are saved first, then the old gadget and its items are removed, then the
            // new gadget is inserted. A blocked gadget ends up deleted and not replaced.
            saveEventsStatus(realm1, realmGadget);

            deleteGadget(realm1, realmGadget.getId());

            if (!realmGadget.isBlocked()) {
                realm1.insertOrUpdate(realmGadget);

                if (!ListUtils.isEmpty(realmGadget.getContentItems())) {
                    // Content items are stored separately from the gadget itself.
                    realm1.insertOrUpdate(realmGadget.getContentItems());
                }
            }
        });
    }
}
