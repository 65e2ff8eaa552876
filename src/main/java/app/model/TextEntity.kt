package app.model

import java.io.Serializable

/** A row of text_table: a note of a category; a non-zero orderPin means pinned. */
data class TextEntity(
    val id: Int = 0,
    val time: Long,
    val textTitle: String?,
    val textContent: String,
    val category: String,
    var orderPin: Long = 0L,
    val isUploaded: Boolean = false
) : Serializable
