/*
 * Room database with a category table and a text table, kept as one process-wide instance that the
 * Companion's synchronized getDatabase builds on first use. The static getDatabase and
 * getInstance(Context) entry points both delegate to that method. It builds the database from the
 * application context under the name "app_database" and registers the migration from schema
 * version 2 to 3. The instance field is the shared state, read and written through getInstance and
 * setInstance, and the builder runs only while it is null.
 */
package com.dravezo.clipboard.RoomDatabase;

import android.content.Context;
import android.database.Cursor;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.backup.BackupRestoreManager;

import app.dao.CategoryDao;
import app.dao.TextDao;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class AppDatabase extends RoomDatabase {
    public static final Companion Companion = new Companion(null);
    private static final String DATABASE_NAME = "app_database";

    /**
     * The return types of this method and categoryDao are crossed relative to their names, and
     * AppDatabase_Impl keeps that pairing, so a change to either declaration has to be made in
     * both files.
     */
    public abstract CategoryDao textDao();

    public abstract TextDao categoryDao();

    private static AppDatabase instance;

    public static final String getDatabaseName() {
        return DATABASE_NAME;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getDatabaseName() {
            return AppDatabase.getDatabaseName();
        }

        /**
         * Synchronized on the Companion, so two threads calling at once cannot both see a null
         * instance and build two databases. The Migration2To3 object is created on every call but
         * only used on the call that builds the instance.
         */
        public final synchronized AppDatabase getDatabase(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            Migration2To3 mig = new Migration2To3();
            if (AppDatabase.getInstance() == null) {
                AppDatabase.setInstance(Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, getDatabaseName()).addMigrations(mig).build());
            }
            AppDatabase appDatabase = AppDatabase.getInstance();
            Intrinsics.checkNotNull(appDatabase);
            return appDatabase;
        }

        static final class Migration2To3 extends Migration {
            Migration2To3() {
                super(2, 3);
            }

            @Override
            public void migrate(SupportSQLiteDatabase database) {
                Intrinsics.checkNotNullParameter(database, "database");
                // The two ALTERs add the nullable name column, and an orderPin column that
                // existing rows fill with 0. Together they give the version-3 shape that
                // AppDatabase_Impl validates.
                database.execSQL("ALTER TABLE category_table ADD COLUMN name TEXT");
                database.execSQL("ALTER TABLE text_table ADD COLUMN orderPin INTEGER NOT NULL DEFAULT 0");
                // Copies each category's key column into the new name column with one UPDATE per
                // row. The same string is bound as the new value and as the WHERE match, so a row
                // keyed "Work" ends with name "Work".
                Cursor cursor = database.query("SELECT " + BackupRestoreManager.Companion.getCategoryNameKey() + " FROM category_table");
                while (cursor.moveToNext()) {
                    BackupRestoreManager.Companion companion = BackupRestoreManager.Companion;
                    String categoryName = cursor.getString(cursor.getColumnIndex(companion.getCategoryNameKey()));
                    database.execSQL("UPDATE category_table SET name=? WHERE " + companion.getCategoryNameKey() + " =?", new String[]{categoryName, categoryName});
                }
                cursor.close();
            }
        }
    }

    public static AppDatabase getDatabase(Context context) {
        return Companion.getDatabase(context);
    }

    public static AppDatabase getInstance(Context context) {
        return Companion.getDatabase(context);
    }

    public static final AppDatabase getInstance() {
        return instance;
    }

    public static final void setInstance(AppDatabase appDatabase) {
        instance = appDatabase;
    }
}
