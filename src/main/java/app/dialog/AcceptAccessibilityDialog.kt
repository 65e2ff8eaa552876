/*
 * Shows a policy dialog that the user must accept by ticking a checkbox before continuing.
 * Continue with the box ticked stores true under POLICY_KEY in the "SHARED_NAME" preferences,
 * notifies the host activity through AcceptDialogClickListener and closes; with the box unticked
 * it only shows a toast. Cancel just closes. Other code can read the stored flag through KEY.
 */
package app.dialog

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.binding.PolicyBinding
import com.dravezo.clipboard.R
import java.io.Serializable

class AcceptAccessibilityDialog : DialogFragment() {
    /**
     * Cast lazily on first click, so the host activity must implement AcceptDialogClickListener or
     * that click throws.
     */
    private val listener:AcceptDialogClickListener by lazy { requireActivity() as AcceptDialogClickListener }
    /**
     * Binds the already inflated view, so it is only usable once onCreateView has returned.
     */
    private val binding:PolicyBinding by lazy { DataBindingUtil.bind<PolicyBinding>(requireView())!! }

    private val preferences:SharedPreferences
        get() = requireContext().getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE)

    /**
     * Each read calls edit() again, so a put and its apply must be chained on one access, as
     * acceptPolicy does.
     */
    private val preferencesEditor:SharedPreferences.Editor get() = preferences.edit()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // An instance restored from saved state closes itself instead of showing again.
        if (bundle != null)
            dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.view_accept_accessibility, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A transparent window lets only the layout's own background show.
        dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        binding.censalButton.setOnClickListener(::dismissOnClick)
        binding.continueButton.setOnClickListener { view -> acceptPolicy(binding, view) }
    }

    private fun dismissOnClick(view: View) {
        dismiss()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun acceptPolicy(binding:PolicyBinding,view: View) {
        if(binding.acceptPolicy.isChecked){
            preferencesEditor.putBoolean(POLICY_KEY,true).apply()
            listener.onAcceptAccessibilityPermissionClick(view)
            dismiss()
        }
        else
            Toast.makeText(context,R.string.please_accespt_to_contenue,Toast.LENGTH_SHORT).show()
    }

    companion object {
        private const val POLICY_KEY:String = "isAcceptAccessibilityPolicy"
        /**
         * Read-only alias so callers can read the flag without seeing the private constant.
         */
        val KEY:String get() = POLICY_KEY
		fun newInstance() = AcceptAccessibilityDialog()
    }


    interface AcceptDialogClickListener: Serializable {
        fun onAcceptAccessibilityPermissionClick(view: View)
    }
}
