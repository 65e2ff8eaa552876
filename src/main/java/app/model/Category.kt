package app.model

import java.io.Serializable

/** A row of category_table; categoryName is its key, name what the tabs show. */
data class Category(
    val categoryName: String,
    var order: Int,
    var isLocked: Boolean,
    var pass: String,
    var name: String?
) : Serializable
