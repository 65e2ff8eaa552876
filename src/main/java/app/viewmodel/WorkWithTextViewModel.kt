/*
 * Loads categories and their texts from the Room database on the IO dispatcher and publishes
 * results on the main thread through LiveData. `requestAllCategory` must complete before
 * `requestAllText` is called, because it is what assigns the lateinit `categoryTexts`. Each entry
 * in `categoryTexts` holds the texts of the category at the same index in `categories`.
 */
package app.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.Category
import app.model.TextEntity
import com.dravezo.clipboard.RoomDatabase.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WorkWithTextViewModel : ViewModel() {

    val categories = MutableLiveData<List<Category>>()
    lateinit var categoryTexts: List<MutableLiveData<List<TextEntity>>>
    val texts = MutableLiveData<List<TextEntity>>()

    fun requestAllCategory(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            val allCategory = AppDatabase.getInstance(context).textDao().getAll()
            // Rebuilt on every call with one fresh LiveData per category, so observers must
            // re-attach to the new entries.
            categoryTexts = allCategory.map { MutableLiveData<List<TextEntity>>() }
            withContext(Dispatchers.Main) {
                categories.value = allCategory
            }
        }
    }

    fun requestAllText(context: Context, category: String?, index: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val allText = AppDatabase.getInstance(context).categoryDao().getTextsByCategory(category)
            withContext(Dispatchers.Main) {
                // An index outside the current list is ignored without error.
                categoryTexts.getOrNull(index)?.value = allText
            }
        }
    }

    fun requestTextIfContinue(context: Context, text: String?) {
        if (text != null) {
            viewModelScope.launch(Dispatchers.IO)
            {
                val textIfContinue = AppDatabase.getInstance(context).categoryDao().getTextsIfContinue(text)
                withContext(Dispatchers.Main) {
                    texts.value = textIfContinue
                }
            }
        } else {
            // Set synchronously, so a null `text` must be passed on the main thread.
            texts.value = null
        }
    }
}
