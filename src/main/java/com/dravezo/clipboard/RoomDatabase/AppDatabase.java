package com.dravezo.clipboard.RoomDatabase;

import android.content.Context;
import android.database.Cursor;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.backup.BackupRestoreManager;

import app.dao.CategoryDao;
import app.dao.TextDao;

import app.collections.g_2;

import u0.b_2;

import x0.j_2;

public abstract class AppDatabase extends RoomDatabase {
    public static final Companion Companion = new Companion(null);
    private static final String DATABASE_NAME = "app_database";

    public abstract CategoryDao textDao();

    public abstract TextDao categoryDao();

    private static AppDatabase instance;

    public static final String getDatabaseName() {
        return DATABASE_NAME;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(g_2 marker) {
            this();
        }

        public final String getDatabaseName() {
            return AppDatabase.getDatabaseName();
        }

        /**
         * Lazily builds one shared instance. It is synchronized so two callers can't open two
         * databases at once, and the application context is used so the instance holds no
         * Activity.
         */
        public final synchronized AppDatabase getDatabase(Context context) {
            eb.j_2.f(context, "context");
            Migration2To3 mig = new Migration2To3();
            if (AppDatabase.getInstance() == null) {
                AppDatabase.setInstance((AppDatabase) Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, getDatabaseName()).b(mig).d());
            }
            AppDatabase appDatabase = AppDatabase.getInstance();
            eb.j_2.c(appDatabase);
            return appDatabase;
        }

        /**
         * Upgrades schema version 2 to 3. The columns added here must match the validation in
         * AppDatabase_Impl, or opening fails after the upgrade.
         */
        static final class Migration2To3 extends b_2 {
            Migration2To3() {
                super(2, 3);
            }

            @Override
            public void a(j_2 database) {
                eb.j_2.f(database, "database");
                database.H("ALTER TABLE category_table ADD COLUMN name TEXT");
                // SQLite rejects adding a NOT NULL column without a default; existing rows get
                // orderPin 0.
                database.H("ALTER TABLE text_table ADD COLUMN orderPin INTEGER NOT NULL DEFAULT 0");
                Cursor query = database.t0("SELECT " + BackupRestoreManager.companion.getCategoryNameKey() + " FROM category_table");
                // Copies each row's key into the new name column, so a category keyed "Work" gets
                // name "Work". An empty table leaves the loop with nothing to do.
                while (query.moveToNext()) {
                    BackupRestoreManager.Companion companion = BackupRestoreManager.companion;
                    String string = query.getString(query.getColumnIndex(companion.getCategoryNameKey()));
                    database.h0("UPDATE category_table SET name=? WHERE " + companion.getCategoryNameKey() + " =?", new String[]{string, string});
                }
            }
        }
    }

    public static final AppDatabase getInstance() {
        return instance;
    }

    public static final void setInstance(AppDatabase appDatabase) {
        instance = appDatabase;
    }
}
