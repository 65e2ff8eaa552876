/*
 * Backs up the clipboard database to an encrypted file and restores it. createBackup turns both
 * tables into one JSON object, with each row stored under its list position as a string key. It
 * then encrypts that text and writes it to a stream. restoreBackup decrypts a chosen file, checks
 * for the marker, wipes all tables and reinserts every row that parses. The two launch methods
 * open the system picker and save dialog, whose results return to the hosting activity under the
 * companion's request codes.
 */
package app.backup

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.model.Category
import app.model.TextEntity
import com.dravezo.clipboard.R
import com.dravezo.clipboard.RoomDatabase.AppDatabase
import crypto.StringCipher
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Needs an AppCompatActivity rather than a plain Context because the launchers call
 * startActivityForResult on it.
 */
class BackupRestoreManager(private val context: AppCompatActivity) {

    /**
     * Returns at once; the stream is written and closed later inside the coroutine, so the caller
     * must not close or reuse it.
     */
    fun createBackup(outputStream: OutputStream) {
        val db = AppDatabase.getInstance(context)
        GlobalScope.launch {
            val sc = StringCipher.getDefault("YourKey", "YourSalt", ByteArray(16))
            val json = JSONObject()

            json.put(legacyPassKey, "00000")
            // Marker key that restoreBackup looks for in the decrypted text
            json.put(fileExtension, "true")
            // Here textDao supplies the Category rows and categoryDao the TextEntity rows, the
            // same pairing restoreBackup uses when inserting.
            json.put(categoriesSectionKey, buildCategoriesJson(db.textDao().getAll()))
            json.put(textsSectionKey, buildTextsJson(db.categoryDao().getAll()))

            // The whole JSON is encrypted as one string and written as UTF-8 bytes, which
            // restoreBackup reads back with decodeToString.
            outputStream.write(sc.encrypt(json.toString()).toByteArray())
            outputStream.close()
            // Toast must be shown on the main thread, so the message is posted there after the
            // stream is closed.
            withContext(Dispatchers.Main) {
                Toast
                    .makeText(context, context.getString(R.string.backup_succ), Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    fun restoreBackup(uri: Uri) {

        val inputStream: InputStream? = context.contentResolver.openInputStream(uri)
        try {
            val sc = StringCipher.getDefault("YourKey", "YourSalt", ByteArray(16))
            // A null stream from openInputStream fails here with a NullPointerException and ends
            // in the not_supported_file toast.
            val decrypted = sc.decrypt(inputStream!!.readBytes().decodeToString())
            // The marker check is a plain substring test on the decrypted text, so any text
            // containing it goes on to the JSON parse.
            if (decrypted.contains(fileExtension)) {
                val jsonObject = JSONObject(decrypted)
                // Read before the tables are cleared, so a file without them is refused below.
                val categories = jsonObject.getJSONObject(categoriesSectionKey)
                val textsSection = jsonObject.getJSONObject(textsSectionKey)
                // The surrounding catch covers only work done before launch returns; exceptions
                // thrown inside this coroutine are not handled by it.
                GlobalScope.launch {
                    val db = AppDatabase.getInstance(context)
                    val dao = db.textDao()
                    // Clearing comes before any insert, so a restore replaces everything, and rows
                    // that fail to parse are lost rather than kept from the old data.
                    db.clearAllTables()
                    // Keys are read from "0" up to length minus one: with keys "0" and "2" the
                    // length is 2, so "1" is skipped by has and "2" is never read.
                    for (index in 0 until categories.length()) {
                        if (categories.has("$index")) {
                            val categoryJson = categories.getJSONObject("$index")
                            val category = readCategory(categoryJson)
                            // readCategory returns null for a row with a missing field or wrong
                            // type, and such rows are dropped without notice.
                            if (category != null) {
                                dao.insert(category)
                            }
                        }
                    }
                    val dao2 = db.categoryDao()
                    for (index in 0 until textsSection.length()) {
                        if (textsSection.has("$index")) {
                            val textJson = textsSection.getJSONObject("$index")
                            val text = readText(textJson)
                            if (text != null) {
                                dao2.insert(text)
                            }
                        }
                    }
                    withContext(Dispatchers.Main) {
                        Toast
                            .makeText(context, context.getString(R.string.restore_succ), Toast.LENGTH_LONG)
                            .show()
                    }
                }
            } else {
                // Decryption worked but the marker was absent, so the tables are left untouched.
                Toast.makeText(context, context.getString(R.string.check_file_current), Toast.LENGTH_SHORT)
                    .show()
            }
        } catch (th: Exception) {
            Toast.makeText(context, context.getString(R.string.not_supported_file), Toast.LENGTH_LONG).show()
            th.printStackTrace()
        } finally {
            try {
                // Runs even after the catch; when the stream was null, the second
                // NullPointerException is swallowed here.
                inputStream!!.close()
            } catch (unused: Exception) {
            }
        }
    }


    fun launchRestorePicker() {
        val intent = Intent("android.intent.action.OPEN_DOCUMENT")
        intent.addCategory("android.intent.category.OPENABLE")
        intent.type = "application/octet-stream"
        // The picked document's URI comes back through the activity's onActivityResult, tagged
        // with openRequestCode.
        context.startActivityForResult(intent, openRequestCode)
    }

    fun launchBackupSaver() {
        val date = getDateFromLong()
        val intent = Intent("android.intent.action.CREATE_DOCUMENT")
        intent.addCategory("android.intent.category.OPENABLE")
        intent.type = "application/octet-stream"
        // Gives a suggested name such as clipboard (05-03-2024-02:30).clipZ, which the user may
        // change in the save dialog.
        intent.putExtra("android.intent.extra.TITLE", "clipboard ($date).clipZ")
        context.startActivityForResult(intent, createRequestCode)
    }

    // The current date is formatted with the pattern; the result is then used as a format string for time
    private fun getDateFromLong(
        time: Long = System.currentTimeMillis(),
        pattern: String = "dd-MM-yyyy-hh:mm"
    ): String {
        // hh is the 12-hour clock with no AM/PM marker, so 02:30 and 14:30 both print as 02:30.
        val formattedDate = SimpleDateFormat(pattern, Locale.getDefault()).format(Date())
        // The formatted date holds no % specifiers, so String.format returns it unchanged and the
        // time argument has no effect.
        return formattedDate.format(time)
    }


    /**
     * Each row goes under its list index as a string key, the layout restoreBackup walks by
     * counting up from zero.
     */
    private fun buildTextsJson(texts: List<TextEntity>): JSONObject {
        val json = JSONObject()
        texts.forEachIndexed { index, text ->
            val obj = JSONObject()
            obj.put(keyTextContent, text.textContent)
            obj.put(keyCategory, text.category)
            obj.put(keyId, text.id)
            obj.put(keyIsUploaded, text.isUploaded)
            obj.put(keyTextTitle, text.textTitle)
            obj.put(keyTime, text.time)
            obj.put(keyOrderPin, text.orderPin)
            json.put("$index", obj)
        }
        return json
    }

    private fun buildCategoriesJson(categories: List<Category>): JSONObject {
        val json = JSONObject()
        categories.forEachIndexed { index, cat ->
            val obj = JSONObject()
            obj.put(keyCategoryName, cat.categoryName)
            obj.put(keyName, cat.name)
            obj.put(keyIsLocked, cat.isLocked)
            obj.put(keyOrder, cat.order)
            obj.put(keyPass, cat.pass)
            json.put("$index", obj)
        }
        return json
    }

    /**
     * Arguments follow the TextEntity constructor order; any missing key or type mismatch throws
     * and yields null.
     */
    private fun readText(json: JSONObject): TextEntity? {
        return try {
            TextEntity(
                json.getInt(keyId),
                json.getLong(keyTime),
                json.getString(keyTextTitle),
                json.getString(keyTextContent),
                json.getString(keyCategory),
                json.getLong(keyOrderPin),
                json.getBoolean(keyIsUploaded)
            )
        } catch (e: Exception) {
            null
        }
    }

    private fun readCategory(json: JSONObject): Category? {
        return try {
            Category(
                json.getString(keyCategoryName),
                json.getInt(keyOrder),
                json.getBoolean(keyIsLocked),
                json.getString(keyPass),
                json.getString(keyName)
            )
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        /**
         * Separate request codes let the activity tell the save dialog's result from the picker's.
         */
        val createRequestCode = 1212
        val openRequestCode = 2121

        private const val keyCategoryName = "categoryName"
        /**
         * Public alias of the category-name key for use outside this class.
         */
        val categoryNameKey = keyCategoryName

        private const val keyPass = "pass"
        private const val keyCategory = "category"
        private const val keyName = "name"
        private const val keyIsLocked = "isLocked"
        private const val keyOrder = "order"
        private const val keyTextTitle = "textTitle"
        private const val keyTime = "time"
        private const val keyTextContent = "textContent"
        private const val keyOrderPin = "orderPin"
        private const val keyId = "id"
        private const val keyIsUploaded = "isUploaded"
        /**
         * Same string as keyCategory, but used at the top level, while keyCategory names a field
         * inside each text row, so the two do not clash.
         */
        private const val categoriesSectionKey = "category"
        private const val textsSectionKey = "notes"
        private const val legacyPassKey = "pass"
        /**
         * Written as the marker by createBackup and searched for by restoreBackup; the same text
         * is the suggested file extension.
         */
        private const val fileExtension = "clipZ"
    }
}
