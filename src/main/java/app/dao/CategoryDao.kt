package app.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.model.Category

/** The rows of category_table; AppDatabase.textDao() returns it. */
@Dao
interface CategoryDao {
    @Query("SELECT * FROM category_table ORDER BY `order`")
    fun getAll(): List<Category>

    @Insert
    fun insert(category: Category)

    @Update
    fun update(category: Category)

    @Update
    fun updateAll(categories: List<Category>)

    @Delete
    fun delete(category: Category)
}
