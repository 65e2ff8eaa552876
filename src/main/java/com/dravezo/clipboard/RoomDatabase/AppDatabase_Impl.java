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

import v0.g_2;

import x0.j_2;
import x0.k_2;

@SuppressWarnings({"unchecked", "deprecation",
        "all"})
public final class AppDatabase_Impl extends AppDatabase {
  // volatile is required for the double-checked locking below; without it, another thread could
  // see a partly built DAO.
  private volatile CategoryDao _textDao;

  private volatile TextDao _categoryDao;

  @Override
  public CategoryDao textDao() {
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

  // Empties both tables inside one transaction.
  @Override
  public void f() {
    super.c();
    final j_2 _db = super.n().r0();
    try {
      super.e();
      // Foreign key checks are postponed to commit, so rows can be removed in either order without
      // failing mid-transaction.
      _db.H("PRAGMA defer_foreign_keys = TRUE");
      // Rows that reference category_table are removed first.
      _db.H("DELETE FROM `text_table`");
      _db.H("DELETE FROM `category_table`");
      super.C();
    } finally {
      super.k();
      // This runs in finally, so the checkpoint also happens when a delete throws.
      _db.t0("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.T0()) {
        _db.H("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker i() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers are notified only for the tables named here, so a new entity table must be added
    // to this list.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "text_table", "category_table");
  }

  @Override
  protected k_2 j(DatabaseConfiguration config) {
    // 3 is the schema version and must equal the target version of Migration2To3.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void a(j_2 db) {
        // Each text row's category must match an existing categoryName. With NO ACTION on delete,
        // removing a category that is still referenced fails while foreign keys are on.
        db.H("CREATE TABLE IF NOT EXISTS `text_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `textTitle` TEXT, `textContent` TEXT NOT NULL, `category` TEXT NOT NULL, `orderPin` INTEGER NOT NULL, `isUploaded` INTEGER NOT NULL, FOREIGN KEY(`category`) REFERENCES `category_table`(`categoryName`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        db.H("CREATE TABLE IF NOT EXISTS `category_table` (`categoryName` TEXT NOT NULL, `order` INTEGER NOT NULL, `isLocked` INTEGER NOT NULL, `pass` TEXT NOT NULL, `name` TEXT, PRIMARY KEY(`categoryName`))");
        db.H("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored identity hash must equal the first hash passed to RoomOpenHelper below.
        // Changing the schema without updating both makes opening fail.
        db.H("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0ec1e3b9aefd35cfbe36cb750c3ffa7e')");
      }

      @Override
      public void b(j_2 db) {
        // This is a destructive path: all data is dropped before the tables are recreated.
        db.H("DROP TABLE IF EXISTS `text_table`");
        db.H("DROP TABLE IF EXISTS `category_table`");
        if (AppDatabase_Impl.this.h_4 != null) {
          int _size = AppDatabase_Impl.this.h_4.size();
          for (int _i = 0; _i < _size; _i++) {
            RoomDatabase.Callback _callback = AppDatabase_Impl.this.h_4.get(_i);
            _callback.b(db);
          }
        }
      }

      @Override
      protected void c(j_2 db) {
        if (AppDatabase_Impl.this.h_4 != null) {
          int _size = AppDatabase_Impl.this.h_4.size();
          for (int _i = 0; _i < _size; _i++) {
            RoomDatabase.Callback _callback = AppDatabase_Impl.this.h_4.get(_i);
            _callback.a(db);
          }
        }
      }

      @Override
      public void d(j_2 db) {
        AppDatabase_Impl.this.a = db;
        // SQLite leaves foreign key enforcement off per connection, so it is turned on at every
        // open.
        db.H("PRAGMA foreign_keys = ON");
        AppDatabase_Impl.this.v(db);
        if (AppDatabase_Impl.this.h_4 != null) {
          int _size = AppDatabase_Impl.this.h_4.size();
          for (int _i = 0; _i < _size; _i++) {
            RoomDatabase.Callback _callback = AppDatabase_Impl.this.h_4.get(_i);
            _callback.c(db);
          }
        }
      }

      @Override
      public void e(j_2 db) {
      }

      @Override
      public void f(j_2 db) {
        v0.c_2.a(db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult g(j_2 db) {
        // The expected columns must match the real table exactly, including nullability and
        // primary key position. orderPin NOT NULL and the nullable name column mirror what
        // Migration2To3 adds.
        final HashMap<String, g_2.a_2> _columnsText = new HashMap<String, g_2.a_2>(7);
        _columnsText.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsText.put("time", new g_2.a_2("time", "INTEGER", true, 0, null, 1));
        _columnsText.put("textTitle", new g_2.a_2("textTitle", "TEXT", false, 0, null, 1));
        _columnsText.put("textContent", new g_2.a_2("textContent", "TEXT", true, 0, null, 1));
        _columnsText.put("category", new g_2.a_2("category", "TEXT", true, 0, null, 1));
        _columnsText.put("orderPin", new g_2.a_2("orderPin", "INTEGER", true, 0, null, 1));
        _columnsText.put("isUploaded", new g_2.a_2("isUploaded", "INTEGER", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysText = new HashSet<g_2.b_2>(1);
        _foreignKeysText.add(new g_2.b_2("category_table", "NO ACTION", "NO ACTION", Arrays.asList("category"), Arrays.asList("categoryName")));
        final HashSet<g_2.d_2> _indicesText = new HashSet<g_2.d_2>(0);
        final g_2 _infoText = new g_2("text_table", _columnsText, _foreignKeysText, _indicesText);
        final g_2 _existingText = g_2.a(db, "text_table");
        // A mismatch returns a failed result that carries both schemas for the error message.
        if (!_infoText.equals(_existingText)) {
          return new RoomOpenHelper.ValidationResult(false, "text_table(com.dravezo.clipboard.RoomDatabase.Entity.Text).\n"
                  + " Expected:\n" + _infoText + "\n"
                  + " Found:\n" + _existingText);
        }
        final HashMap<String, g_2.a_2> _columnsCategory = new HashMap<String, g_2.a_2>(5);
        _columnsCategory.put("categoryName", new g_2.a_2("categoryName", "TEXT", true, 1, null, 1));
        _columnsCategory.put("order", new g_2.a_2("order", "INTEGER", true, 0, null, 1));
        _columnsCategory.put("isLocked", new g_2.a_2("isLocked", "INTEGER", true, 0, null, 1));
        _columnsCategory.put("pass", new g_2.a_2("pass", "TEXT", true, 0, null, 1));
        _columnsCategory.put("name", new g_2.a_2("name", "TEXT", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysCategory = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesCategory = new HashSet<g_2.d_2>(0);
        final g_2 _infoCategory = new g_2("category_table", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        final g_2 _existingCategory = g_2.a(db, "category_table");
        if (!_infoCategory.equals(_existingCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "category_table(com.dravezo.clipboard.RoomDatabase.Entity.Category).\n"
                  + " Expected:\n" + _infoCategory + "\n"
                  + " Found:\n" + _existingCategory);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0ec1e3b9aefd35cfbe36cb750c3ffa7e", "c9c0b5e9168be85dd5996c45cc4e4f9f");
    final k_2.b_2 _sqliteConfig = k_2.b_2.a(config.b).c(config.c).b(_openCallback).a();
    final k_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<u0.b_2> l(
      Map<Class<? extends u0.a_2>, u0.a_2> autoMigrationSpecs) {
    // There are no automatic migrations; upgrades rely on the manual migration in AppDatabase.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends u0.a_2>> p() {
    final HashSet<Class<? extends u0.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends u0.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> q() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TextDao.class, TextDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CategoryDao.class, CategoryDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
