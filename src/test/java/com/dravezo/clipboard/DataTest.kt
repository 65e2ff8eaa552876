/*
 * Tests the Room data layer directly through its DAOs, along with the string cipher used for
 * backups. The cases are note ordering, pinning and search, the upgrade of a hand-built version-2
 * database, and decryption needing the encrypting key. Here textDao stores categories and
 * categoryDao stores notes.
 */
package com.dravezo.clipboard

import android.database.sqlite.SQLiteDatabase
import app.model.Category
import app.model.TextEntity
import com.dravezo.clipboard.RoomDatabase.AppDatabase
import com.dravezo.clipboard.TestSupport.app
import com.dravezo.clipboard.TestSupport.db
import crypto.StringCipher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataTest {
    @After fun tearDown() = TestSupport.closeDatabase()

    @Test
    fun notesGetNewIdsListPinnedFirstAndMatchASearchPattern() {
        TestSupport.awaitSeeded()
        val notes = db {
            textDao().insert(Category("work", 1, false, "", "Work"))
            categoryDao().insert(TextEntity(time = 1, textTitle = null, textContent = "Call Bob", category = "work"))
            categoryDao().insert(TextEntity(time = 2, textTitle = "t", textContent = "buy milk", category = "work"))
            categoryDao().getTextsByCategory("work")
        }
        // Notes list newest first, so time 2 comes before time 1.
        assertEquals(listOf("buy milk", "Call Bob"), notes.map { it.textContent })
        assertNotEquals(0, notes[0].id)
        assertEquals(null, notes[1].textTitle)

        // With no pins in "work" the highest pin order is 0, so this note gets 1. A pinned note
        // lists before unpinned ones whatever its time.
        val pinned = notes[1].apply { orderPin = db { categoryDao().getMaxPinOrder("work") } + 1 }
        db { categoryDao().update(pinned) }
        assertEquals(listOf("Call Bob", "buy milk"), db { categoryDao().getTextsByCategory("work") }.map { it.textContent })
        assertEquals(1L, db { categoryDao().getMaxPinOrder("work") })

        // The LIKE pattern matches "Call Bob" although the case differs.
        assertEquals(listOf("Call Bob"), db { categoryDao().getTextsIfContinue("%bob%") }.map { it.textContent })
        assertEquals(listOf("Work", app.getString(R.string.clipboard)).sorted(), db { textDao().getAll() }.map { it.name!! }.sorted())
        assertEquals("Work", db { textDao().getAll() }.last().name) // in their order
    }

    @Test
    fun aVersion2DatabaseIsUpgradedKeepingItsNotes() {
        TestSupport.awaitSeeded()
        // The database is closed and deleted so the next open finds only the hand-built file
        // below.
        TestSupport.closeDatabase()
        app.deleteDatabase(AppDatabase.getDatabaseName())
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(AppDatabase.getDatabaseName()), null).use {
            // In the version-2 schema, notes have no pin order and categories lack their fifth
            // field.
            it.execSQL("CREATE TABLE `text_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `textTitle` TEXT, `textContent` TEXT NOT NULL, `category` TEXT NOT NULL, `isUploaded` INTEGER NOT NULL, FOREIGN KEY(`category`) REFERENCES `category_table`(`categoryName`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
            it.execSQL("CREATE TABLE `category_table` (`categoryName` TEXT NOT NULL, `order` INTEGER NOT NULL, `isLocked` INTEGER NOT NULL, `pass` TEXT NOT NULL, PRIMARY KEY(`categoryName`))")
            it.execSQL("INSERT INTO category_table VALUES ('Work', 0, 0, '')")
            it.execSQL("INSERT INTO text_table (time, textTitle, textContent, category, isUploaded) VALUES (1, 'a', 'old note', 'Work', 0)")
            // Stamped as version 2, so opening it through the app's database runs the upgrade to
            // the current schema.
            it.version = 2
        }
        // After the upgrade, the category's added field holds its name, here "Work".
        assertEquals(listOf(Category("Work", 0, false, "", "Work")), db { textDao().getAll() })
        val note = db { categoryDao().getTextsByCategory("Work") }.single()
        assertEquals("old note", note.textContent)
        // The added pin order starts at 0, which means unpinned.
        assertEquals(0L, note.orderPin)
    }

    @Test
    fun theBackupCipherNeedsTheSameKey() {
        // Non-ASCII characters check that the round trip keeps every character.
        val text = "{\"notes\": \"é ✓\"}"
        val encrypted = StringCipher.getDefault("YourKey", "YourSalt", ByteArray(16)).encrypt(text)
        assertTrue(!encrypted.contains("notes"))
        assertEquals(text, StringCipher.getDefault("YourKey", "YourSalt", ByteArray(16)).decrypt(encrypted))
        // A different key may throw or return other text, but either way the original text must
        // not come back.
        val wrong = runCatching { StringCipher.getDefault("OtherKey", "YourSalt", ByteArray(16)).decrypt(encrypted) }
        assertTrue(wrong.isFailure || wrong.getOrNull() != text)
    }
}
