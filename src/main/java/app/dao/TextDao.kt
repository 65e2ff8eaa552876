package app.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.model.TextEntity

/** The rows of text_table; AppDatabase.categoryDao() returns it. */
@Dao
interface TextDao {
    @Query("SELECT * FROM text_table")
    fun getAll(): List<TextEntity>

    @Insert
    fun insert(text: TextEntity)

    @Update
    fun update(text: TextEntity)

    @Delete
    fun delete(text: TextEntity)

    @Query("DELETE FROM text_table WHERE category = :category")
    fun deleteTexts(category: String)

    /** The category's notes, pinned ones first (the latest pin on top), then the newest first. */
    @Query("SELECT * FROM text_table WHERE category = :category ORDER BY orderPin DESC, id DESC")
    fun getTextsByCategory(category: String?): List<TextEntity>

    /** The notes whose text matches pattern, a LIKE pattern such as "%word%". */
    @Query("SELECT * FROM text_table WHERE textContent LIKE :pattern")
    fun getTextsIfContinue(pattern: String): List<TextEntity>

    @Query("SELECT MAX(orderPin) FROM text_table WHERE category = :category")
    fun getMaxPinOrder(category: String): Long
}
