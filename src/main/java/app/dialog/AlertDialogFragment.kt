/*
 * Shows a dialog built from a text resource, a button text resource and a link, with a required
 * negative callback and an optional positive one. newInstance packs these values into the
 * arguments Bundle. onCreate reads them back into fields, onViewCreated binds the texts and click
 * handlers, and onSaveInstanceState writes the same keys out again. The listeners are Serializable
 * so they can travel inside those Bundles. The data binding is created lazily from the fragment's
 * root view, so it can only be used after onCreateView has returned a view.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.binding.QuadTextBindingBase
import com.dravezo.clipboard.MyApplication
import com.dravezo.clipboard.R
import java.io.Serializable

class AlertDialogFragment : DialogFragment() {
    private var btnTextRes = 0
    private var textRes = 0
    private lateinit var uri: String
    private var onPositiveClickListener: OnMyAlertDialogClickListener? = null
    private lateinit var onNegativeClickListener: OnMyAlertDialogClickListener
    /**
     * Binds to the root view that onCreateView already inflated instead of inflating a new one;
     * the non-null assertion throws if bind yields null.
     */
    private val bindingDelegate by lazy { DataBindingUtil.bind<QuadTextBindingBase>(requireView())!! }
    private val binding get() = bindingDelegate

    /**
     * Opens the stored uri through the application's link helper and leaves the dialog open.
     */
    private fun onLinkClicked(view: View) {
        val context = requireContext()
        MyApplication.openLink(context, uri)
    }

    /**
     * Runs the negative callback first and only then closes the dialog.
     */
    private fun onNegativeClicked(view: View) {
        onNegativeClickListener.onClick(view)
        dismiss()
    }

    private fun onPositiveClicked(view: View) {
        onPositiveClickListener?.onClick(view)
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment recreated from saved state is dismissed at once, but the fields below are
        // still filled so the later lifecycle calls find them set.
        if (savedInstanceState != null) dismiss()
        // Arguments take priority; saved state is read only when there are no arguments, and it
        // must then be non-null or this throws.
        val bundle = arguments ?: savedInstanceState!!
        btnTextRes = bundle.getInt("btnTextRes")
        textRes = bundle.getInt("textRes")
        // uri and the negative listener must be present: a missing uri fails this assertion, and a
        // missing negative listener fails the cast to a non-null type.
        uri = bundle.getString("uri")!!
        onPositiveClickListener = bundle.getSerializable("onPositiveClickListener") as OnMyAlertDialogClickListener?
        onNegativeClickListener = bundle.getSerializable("onNegativeClickListener") as OnMyAlertDialogClickListener
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        // Inflates the layout without a parent and ignores the passed inflater and container.
        return layoutInflater.inflate(R.layout.dialog_alert, null)
    }

    override fun onDismiss(dialog: DialogInterface) {
        onPositiveClickListener?.onClick(binding.firstText)
        super.onDismiss(dialog)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("uri", uri)
        outState.putInt("textRes", textRes)
        outState.putInt("btnTextRes", btnTextRes)
        outState.putSerializable("onNegativeClickListener", onNegativeClickListener)
        outState.putSerializable("onPositiveClickListener", onPositiveClickListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Turns off cancelling by back press or outside touch, so the dialog closes only through
        // the click handlers.
        isCancelable = false
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            fourthText.setText(textRes)
            thirdText.setOnClickListener(this@AlertDialogFragment::onLinkClicked)
            secondText.setText(btnTextRes)
            secondText.setOnClickListener(this@AlertDialogFragment::onNegativeClicked)
            firstText.setOnClickListener(this@AlertDialogFragment::onPositiveClicked)
        }
    }

    /**
     * Extends Serializable so that instances can be stored in a Bundle with putSerializable.
     */
    fun interface OnMyAlertDialogClickListener : Serializable {
        fun onClick(view: View?)
    }

    companion object {
        /**
         * The positive listener may be null, but the negative one is required because onCreate
         * casts it to a non-null type.
         */
        fun newInstance(uri: String,
                        textRes: Int, btnTextRes: Int,
                        onNegativeClickListener: OnMyAlertDialogClickListener,
                        onPositiveClickListener: OnMyAlertDialogClickListener?): AlertDialogFragment {
            val fragment = AlertDialogFragment()
            val arguments = Bundle()
            arguments.putString("uri", uri)
            arguments.putInt("textRes", textRes)
            arguments.putInt("btnTextRes", btnTextRes)
            arguments.putSerializable("onNegativeClickListener", onNegativeClickListener)
            arguments.putSerializable("onPositiveClickListener", onPositiveClickListener)
            fragment.arguments = arguments
            return fragment
        }
    }
}
