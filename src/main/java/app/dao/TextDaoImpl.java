package app.dao;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.model.TextEntity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TextDaoImpl implements TextDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TextEntity> __insertionAdapterOfTextEntity;

  private final EntityDeletionOrUpdateAdapter<TextEntity> __deletionAdapterOfTextEntity;

  private final EntityDeletionOrUpdateAdapter<TextEntity> __updateAdapterOfTextEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTexts;

  public TextDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTextEntity = new EntityInsertionAdapter<TextEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif: an id of 0 is stored as NULL, so SQLite gives the row a new id.
        return "INSERT OR ABORT INTO `text_table` (`id`,`time`,`textTitle`,`textContent`,`category`,`orderPin`,`isUploaded`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TextEntity value) {
        bindTextEntity(stmt, value);
      }
    };
    this.__deletionAdapterOfTextEntity = new EntityDeletionOrUpdateAdapter<TextEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `text_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TextEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfTextEntity = new EntityDeletionOrUpdateAdapter<TextEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `text_table` SET `id` = ?,`time` = ?,`textTitle` = ?,`textContent` = ?,`category` = ?,`orderPin` = ?,`isUploaded` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TextEntity value) {
        bindTextEntity(stmt, value);
        stmt.bindLong(8, value.getId());
      }
    };
    this.__preparedStmtOfDeleteTexts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM text_table WHERE category = ?";
        return _query;
      }
    };
  }

  private static void bindTextEntity(SupportSQLiteStatement stmt, TextEntity value) {
    stmt.bindLong(1, value.getId());
    stmt.bindLong(2, value.getTime());
    if (value.getTextTitle() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getTextTitle());
    }
    if (value.getTextContent() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getTextContent());
    }
    if (value.getCategory() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getCategory());
    }
    stmt.bindLong(6, value.getOrderPin());
    final int _tmp = value.isUploaded() ? 1 : 0;
    stmt.bindLong(7, _tmp);
  }

  @Override
  public void insert(final TextEntity text) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTextEntity.insert(text);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final TextEntity text) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTextEntity.handle(text);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TextEntity text) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTextEntity.handle(text);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTexts(final String category) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTexts.acquire();
    int _argIndex = 1;
    if (category == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, category);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTexts.release(_stmt);
    }
  }

  @Override
  public List<TextEntity> getAll() {
    final String _sql = "SELECT * FROM text_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return query(_statement);
  }

  @Override
  public List<TextEntity> getTextsByCategory(final String category) {
    final String _sql = "SELECT * FROM text_table WHERE category = ? ORDER BY orderPin DESC, id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    return query(_statement);
  }

  @Override
  public List<TextEntity> getTextsIfContinue(final String pattern) {
    final String _sql = "SELECT * FROM text_table WHERE textContent LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pattern == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pattern);
    }
    return query(_statement);
  }

  @Override
  public long getMaxPinOrder(final String category) {
    final String _sql = "SELECT MAX(orderPin) FROM text_table WHERE category = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The rows of a SELECT * FROM text_table query, read as Room reads them.
  private List<TextEntity> query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTextTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "textTitle");
      final int _cursorIndexOfTextContent = CursorUtil.getColumnIndexOrThrow(_cursor, "textContent");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfOrderPin = CursorUtil.getColumnIndexOrThrow(_cursor, "orderPin");
      final int _cursorIndexOfIsUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploaded");
      final List<TextEntity> _result = new ArrayList<TextEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TextEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final String _tmpTextTitle;
        if (_cursor.isNull(_cursorIndexOfTextTitle)) {
          _tmpTextTitle = null;
        } else {
          _tmpTextTitle = _cursor.getString(_cursorIndexOfTextTitle);
        }
        final String _tmpTextContent;
        if (_cursor.isNull(_cursorIndexOfTextContent)) {
          _tmpTextContent = null;
        } else {
          _tmpTextContent = _cursor.getString(_cursorIndexOfTextContent);
        }
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final long _tmpOrderPin;
        _tmpOrderPin = _cursor.getLong(_cursorIndexOfOrderPin);
        final boolean _tmpIsUploaded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsUploaded);
        _tmpIsUploaded = _tmp != 0;
        _item = new TextEntity(_tmpId,_tmpTime,_tmpTextTitle,_tmpTextContent,_tmpCategory,_tmpOrderPin,_tmpIsUploaded);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
