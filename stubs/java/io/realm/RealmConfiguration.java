// Stand-in for Realm Java 4.3's RealmConfiguration: names a Realm (its file in the app's files
// directory, which keys the in-memory store) and the model classes of its schema.
package io.realm;

import io.realm.annotations.RealmModule;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class RealmConfiguration {
    final String path;
    /** The classes of the schema, or null when every model class belongs to it. */
    final Set<Class<?>> schema;
    final long schemaVersion;
    final boolean deleteRealmIfMigrationNeeded;
    /** A prebuilt Realm file in assets; the in-memory store cannot read that binary format. */
    final String assetFile;

    private RealmConfiguration(Builder builder) {
        path = new File(builder.directory, builder.fileName).getAbsolutePath();
        schema = builder.schema;
        schemaVersion = builder.schemaVersion;
        deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
        assetFile = builder.assetFile;
    }

    public static class Builder {
        private final File directory;
        private String fileName = "default.realm";
        private Set<Class<?>> schema;
        private long schemaVersion;
        private boolean deleteRealmIfMigrationNeeded;
        private String assetFile;

        public Builder() {
            if (Realm.sFilesDir == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
            directory = Realm.sFilesDir;
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            fileName = filename;
            return this;
        }

        /** The schema becomes the classes listed by the modules' @RealmModule annotations. */
        public Builder modules(Object baseModule, Object... additionalModules) {
            Set<Class<?>> classes = new HashSet<>();
            boolean all = false;
            Object[] modules = new Object[additionalModules.length + 1];
            modules[0] = baseModule;
            System.arraycopy(additionalModules, 0, modules, 1, additionalModules.length);
            for (Object module : modules) {
                RealmModule annotation = module == null ? null : module.getClass().getAnnotation(RealmModule.class);
                if (annotation == null) {
                    throw new IllegalArgumentException(module + " is not a RealmModule. Add @RealmModule to the class definition.");
                }
                all |= annotation.allClasses();
                classes.addAll(Arrays.asList(annotation.classes()));
            }
            schema = all ? null : classes;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        /**
         * Unlike Realm, whose builder throws IllegalStateException when this and assetFile are
         * both used, this stub accepts the pair in either order.
         */
        public Builder deleteRealmIfMigrationNeeded() {
            deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public Builder assetFile(String assetFile) {
            if (assetFile == null || assetFile.isEmpty()) {
                throw new IllegalArgumentException("A non-empty asset file name must be provided");
            }
            this.assetFile = assetFile;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
