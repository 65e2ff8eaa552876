package listeners

import androidx.fragment.app.DialogFragment
import java.io.Serializable

/**
 * Gets the password typed in UnlockCategoryDialog, with the dialog, which it dismisses itself.
 */
fun interface OnPositiveClick : Serializable {
    fun onPositiveClick(pass: String, dialog: DialogFragment)
}
