/*
 * A bottom sheet asking for a category password. The OnPositiveClick listener from the arguments
 * receives the typed text and this dialog, and decides what happens next. Submitting never closes
 * the sheet. An optional DismissListener is called on every dismissal. Both listeners travel in
 * the arguments Bundle, so they must be Serializable.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.binding.CoinCategoryDialogBindingBase
import com.dravezo.clipboard.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import listeners.OnPositiveClick
import java.io.Serializable

class UnlockCategoryDialog : BottomSheetDialogFragment(), TextView.OnEditorActionListener {

    /**
     * Optional; null means nobody is told when the sheet closes.
     */
    private var onDismissListener: DismissListener? = null
    /**
     * Set in onCreate; using it before then throws.
     */
    private lateinit var onGetPasswordListener: OnPositiveClick
    /**
     * Set in onViewCreated, so submitPassword works only after the view exists.
     */
    private lateinit var binding: CoinCategoryDialogBindingBase
    private fun onConfirmClick(@Suppress("UNUSED_PARAMETER") view: View) {
        submitPassword()
    }

    private fun onLongClickDismiss(@Suppress("UNUSED_PARAMETER") view: View) =
        true.also { dismiss() }

    private fun submitPassword() {
        binding
            .inputField
            .run{
                // Selecting the text lets a retry after a wrong password overwrite it. The
                // listener gets this dialog so it can close the sheet itself.
                selectAll()
                onGetPasswordListener
                .onPositiveClick(this.text.toString(),this@UnlockCategoryDialog)
            }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // A restored instance closes and returns before the listeners are read, so they stay
        // unset.
        if (bundle != null) {
            dismiss()
            return
        }
        // Non-null cast; newInstance always stores this listener.
        onGetPasswordListener = ((arguments ?: bundle!!).getSerializable("onGetPasswordListener") as OnPositiveClick)
        onDismissListener = ((arguments ?: bundle!!).getSerializable("onDismissListener") as DismissListener?)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.view_unlock_category, container, false)
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        // Runs before the base dismissal for every way the sheet closes.
        onDismissListener?.onDismiss()
        super.onDismiss(dialogInterface)
    }

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if(actionId == EditorInfo.IME_ACTION_DONE)
            submitPassword()
        // Every editor action is consumed; only Done submits.
        return true
    }
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        dialog!!.window!!
            .setBackgroundDrawableResource(android.R.color.transparent)
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

        DataBindingUtil.bind<CoinCategoryDialogBindingBase>(view)?.also {
            it.inputField.requestFocus()
            it.inputField.setOnEditorActionListener(this@UnlockCategoryDialog)
            it.actionButton.setOnClickListener(this@UnlockCategoryDialog::onConfirmClick)
            it.inputField.requestFocus()
        }.also { binding = it!! }
        view.setOnLongClickListener(::onLongClickDismiss)
    }
    companion object {
        fun newInstance(onGetPasswordListener: OnPositiveClick,onDismissListener: DismissListener?) =
            UnlockCategoryDialog()
                .apply{
                    // The lambda is invoked at once, so this just assigns the built Bundle.
                    arguments={
                        Bundle().apply {
                            putSerializable("onGetPasswordListener",onGetPasswordListener)
                            putSerializable("onDismissListener",onDismissListener)
                        }
                    }.invoke()!!
                }
    }

    /**
     * A fun interface, so a lambda can be passed. Serializable, so it can go into the arguments
     * Bundle.
     */
    fun interface DismissListener : Serializable {
        fun onDismiss()
    }
}
