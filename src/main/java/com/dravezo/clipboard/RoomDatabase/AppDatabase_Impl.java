package com.dravezo.clipboard.RoomDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import app.dao.CategoryDao;
import app.dao.CategoryDaoImpl;
import app.dao.TextDao;
import app.dao.TextDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

@SuppressWarnings({"unchecked", "deprecation",
        "all"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile, so the unlocked null check in textDao sees a fully constructed DAO published by
  // another thread.
  private volatile CategoryDao _textDao;

  private volatile TextDao _categoryDao;

  @Override
  public CategoryDao textDao() {
    // Double-checked locking. The fast path reads the volatile field without a lock, and the
    // synchronized block checks again, so at most one CategoryDaoImpl is made per database object.
    if (_textDao != null) {
      return _textDao;
    } else {
      synchronized(this) {
        if(_textDao == null) {
          _textDao = new CategoryDaoImpl(this);
        }
        return _textDao;
      }
    }
  }

  @Override
  public TextDao categoryDao() {
    // Same double-checked pattern, producing the single TextDaoImpl.
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new TextDaoImpl(this);
        }
        return _categoryDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Rejects calls on the main thread, because the deletes, checkpoint and VACUUM below all
    // block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Deferring foreign-key checks to commit means the order of the two DELETEs cannot cause an
      // intermediate violation. With both tables empty at commit, nothing is violated.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `text_table`");
      _db.execSQL("DELETE FROM `category_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs whether the transaction committed or rolled back. A full WAL checkpoint and then
      // VACUUM shrink the file, and VACUUM is skipped while an outer transaction is still open,
      // since SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the two entity tables are tracked. There are no shadow tables or views, so both maps
    // stay empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "text_table", "category_table");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate(3) declares schema version 3. The first string passed after the delegate is the
    // identity hash that createAllTables writes into room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // While foreign keys are on (onOpen turns them on), every text row's category must name an
        // existing categoryName. NO ACTION means a delete or rename that leaves text rows without
        // a category is rejected, not cascaded.
        db.execSQL("CREATE TABLE IF NOT EXISTS `text_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `textTitle` TEXT, `textContent` TEXT NOT NULL, `category` TEXT NOT NULL, `orderPin` INTEGER NOT NULL, `isUploaded` INTEGER NOT NULL, FOREIGN KEY(`category`) REFERENCES `category_table`(`categoryName`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        db.execSQL("CREATE TABLE IF NOT EXISTS `category_table` (`categoryName` TEXT NOT NULL, `order` INTEGER NOT NULL, `isLocked` INTEGER NOT NULL, `pass` TEXT NOT NULL, `name` TEXT, PRIMARY KEY(`categoryName`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash. It has to equal the first hash handed to RoomOpenHelper,
        // or Room treats the file as having a different schema.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0ec1e3b9aefd35cfbe36cb750c3ffa7e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Reached on destructive migration. After both tables are dropped, each registered
        // callback is told through onDestructiveMigration.
        db.execSQL("DROP TABLE IF EXISTS `text_table`");
        db.execSQL("DROP TABLE IF EXISTS `category_table`");
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            RoomDatabase.Callback _callback = AppDatabase_Impl.this.mCallbacks.get(_i);
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            RoomDatabase.Callback _callback = AppDatabase_Impl.this.mCallbacks.get(_i);
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The handle is stored for RoomDatabase first. Then foreign-key enforcement is enabled,
        // which SQLite leaves off per connection, before the invalidation tracker and user
        // callbacks run.
        AppDatabase_Impl.this.mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        AppDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            RoomDatabase.Callback _callback = AppDatabase_Impl.this.mCallbacks.get(_i);
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes full-text-search sync triggers before migrating. This schema declares no such
        // tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Expected text_table columns. Each Column gives the name, SQL type, NOT NULL flag,
        // primary-key position (1 for id, 0 otherwise), default value (none) and origin flag.
        final HashMap<String, TableInfo.Column> _columnsText = new HashMap<String, TableInfo.Column>(7);
        _columnsText.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsText.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        _columnsText.put("textTitle", new TableInfo.Column("textTitle", "TEXT", false, 0, null, 1));
        _columnsText.put("textContent", new TableInfo.Column("textContent", "TEXT", true, 0, null, 1));
        _columnsText.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
        _columnsText.put("orderPin", new TableInfo.Column("orderPin", "INTEGER", true, 0, null, 1));
        _columnsText.put("isUploaded", new TableInfo.Column("isUploaded", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysText = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysText.add(new TableInfo.ForeignKey("category_table", "NO ACTION", "NO ACTION", Arrays.asList("category"), Arrays.asList("categoryName")));
        final HashSet<TableInfo.Index> _indicesText = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoText = new TableInfo("text_table", _columnsText, _foreignKeysText, _indicesText);
        final TableInfo _existingText = TableInfo.read(db, "text_table");
        // Any difference in columns, foreign keys or indices fails validation with an
        // expected-versus-found message, and Room then refuses to open the database.
        if (!_infoText.equals(_existingText)) {
          return new RoomOpenHelper.ValidationResult(false, "text_table(com.dravezo.clipboard.RoomDatabase.Entity.Text).\n"
                  + " Expected:\n" + _infoText + "\n"
                  + " Found:\n" + _existingText);
        }
        final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(5);
        _columnsCategory.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 1, null, 1));
        _columnsCategory.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
        _columnsCategory.put("isLocked", new TableInfo.Column("isLocked", "INTEGER", true, 0, null, 1));
        _columnsCategory.put("pass", new TableInfo.Column("pass", "TEXT", true, 0, null, 1));
        // name is the only nullable category column, matching the way Migration2To3 adds it.
        _columnsCategory.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategory = new TableInfo("category_table", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        final TableInfo _existingCategory = TableInfo.read(db, "category_table");
        if (!_infoCategory.equals(_existingCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "category_table(com.dravezo.clipboard.RoomDatabase.Entity.Category).\n"
                  + " Expected:\n" + _infoCategory + "\n"
                  + " Found:\n" + _existingCategory);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0ec1e3b9aefd35cfbe36cb750c3ffa7e", "c9c0b5e9168be85dd5996c45cc4e4f9f");
    // Builds the platform open helper from Room's configuration, using the factory and the
    // database name that AppDatabase passed to the builder.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations exist, so every version change relies on migrations registered in
    // AppDatabase.getDatabase.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps each DAO interface to the type converters its generated implementation declares.
    _typeConvertersMap.put(TextDao.class, TextDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CategoryDao.class, CategoryDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
