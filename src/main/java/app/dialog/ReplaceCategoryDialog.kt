/*
 * A dialog that cannot be cancelled and collects a text to find, its replacement and an only-first
 * flag. Submitting passes all three to the host activity and closes. The dismiss view or a long
 * press closes it without submitting.
 */
package app.dialog

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.binding.ReplaceTextBindingBase
import com.dravezo.clipboard.R

class ReplaceCategoryDialog : DialogFragment(R.layout.view_replace_category) {

    private var binding: ReplaceTextBindingBase? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        if (bundle != null)
            dismiss()
        // Back and outside taps do nothing; only the dismiss view, a long press or submit close
        // it.
        isCancelable = false
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        dialog!!.window!!
            .setBackgroundDrawableResource(android.R.color.transparent)
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

        // Binding the inflated view to ReplaceTextBindingBase; a null result fails at the
        // assignment below.
        DataBindingUtil.bind<ReplaceTextBindingBase>(view)?.also {
            it.dismissDialogView.setOnClickListener(::dismissOnClick)
            it.replacedInput.requestFocus()
            it.replaceButton.setOnClickListener { button -> submitReplacement(it, button) }
            it.replacedInput.requestFocus()
        }.also { binding = it!! }

        view.setOnLongClickListener(::dismissOnLongClick)
    }

    private fun dismissOnClick(view: View) {
        dismiss()
    }

    // The host activity receives the text to replace, its replacement and the checkbox state.
    @Suppress("UNUSED_PARAMETER")
    private fun submitReplacement(binding: ReplaceTextBindingBase, view: View) {
        (activity as (String,String,Boolean)->Unit)(
            binding.replacedInput.text.toString(),
            binding.replacedToInput.text.toString(),
            binding.onlyFirstCheckBox.isChecked
        )
        // Closes only after the host has received the values.
        dismiss()
    }

    private fun dismissOnLongClick(view: View) =
        true.also { dismiss() }

    companion object {
        fun newInstance() = ReplaceCategoryDialog()
    }
}
