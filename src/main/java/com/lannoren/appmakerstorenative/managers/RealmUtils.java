/*
 * Sets up Realm: a default database, seeded from a bundled asset file when the app ships one, and
 * a separate user database with its own module and schema version. The other helpers wrap common
 * delete and single-transaction patterns.
 */
package com.lannoren.appmakerstorenative.managers;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.lannoren.appmakerstorenative.data.gadget_item.RealmItem;
import com.lannoren.appmakerstorenative.data.user_realm.RealmUserModule;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.exceptions.RealmMigrationNeededException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public abstract class RealmUtils {
    private static final String REALM_DB_ASSETS_PATH = "databases" + File.separator + "default.realm";

    /**
     * Opening the default instance once forces the schema check at startup. On a migration error
     * the file is deleted, so the next open starts from a fresh database.
     */
    public static void initRealm(Context context) {
        Realm.init(context);
        RealmConfiguration configuration = getRealmConfiguration(context);
        Realm.setDefaultConfiguration(configuration);
        try {
            final Realm defaultRealm = Realm.getDefaultInstance();
            defaultRealm.close();
        } catch (RealmMigrationNeededException e) {
            Log.v("realm", "realm was updated");
            Realm.deleteRealm(configuration);
        }

    }

    public static Realm getUserRealm() {
        // Each call builds a new configuration and opens a new instance, which the caller must
        // close. A schema mismatch wipes the user data instead of migrating it.
        final RealmConfiguration userConfig = new RealmConfiguration.Builder()
                .name("user.realm")
                .modules(new RealmUserModule())
                .schemaVersion(2)
                .deleteRealmIfMigrationNeeded()
                .build();
        return Realm.getInstance(userConfig);
    }

    private static RealmConfiguration getRealmConfiguration(Context context) {
        RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
        builder.name("default.realm");
        // Without a bundled asset, schema changes delete the database. With one, the database is
        // seeded from the asset, and a mismatch is handled by the catch in initRealm.
        if (!isAssetExists(context, REALM_DB_ASSETS_PATH)) {
            builder.deleteRealmIfMigrationNeeded();
        } else {
            builder.assetFile(REALM_DB_ASSETS_PATH);
        }
        return builder.build();
    }

    private static boolean isAssetExists(Context context, String pathInAssetsDir) {
        final AssetManager mgr = context.getResources().getAssets();
        InputStream is = null;
        try {
            is = mgr.open(pathInAssetsDir);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void deleteNotNull(RealmObject object) {
        if (object != null) {
            object.deleteFromRealm();
        }
    }

    public static void deleteListCascade(RealmList<? extends RealmItem> list) {
        // Runs each item's own cascade delete, so it must be called inside a write transaction.
        for (RealmItem item : list) {
            item.deleteCascade();
        }
    }

    public static void executeSingleTransaction(Realm.Transaction transaction) {
        // Opens a default instance just for this one transaction and closes it right after.
        final Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(transaction);
        realm.close();
    }
}
