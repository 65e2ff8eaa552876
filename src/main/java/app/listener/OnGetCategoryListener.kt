package app.listener

import app.model.Category

/**
 * Gets the category saved by AddOrChangeCategoryDialog; isNew is true when it was added.
 */
interface OnGetCategoryListener {
    fun onGetCategory(category: Category, isNew: Boolean)
}
