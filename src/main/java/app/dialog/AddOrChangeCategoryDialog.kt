/*
 * A bottom sheet for creating a Category, or editing the one passed in arguments. A new or
 * unprotected category opens straight into editable fields. A category with a password first shows
 * a password prompt, and only a match with its pass reveals the fields through setupEditListeners
 * and populateFields. Submit checks the name, and the password when the private box is ticked. It
 * then hands a fresh Category to the host's OnGetCategoryListener with a flag that is true when
 * creating. The category survives recreation through arguments and saved state.
 */
package app.dialog

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import app.binding.CategoryEditBinding
import app.listener.OnGetCategoryListener
import app.model.Category
import com.dravezo.clipboard.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class AddOrChangeCategoryDialog : BottomSheetDialogFragment(), View.OnClickListener,
    TextView.OnEditorActionListener {

    private val listener: OnGetCategoryListener by lazy { requireActivity() as OnGetCategoryListener }
    private val bindingLazy: CategoryEditBinding by lazy { DataBindingUtil.bind<CategoryEditBinding>(requireView())!! }

    /**
     * Null means create mode; non-null means the dialog edits that category.
     */
    private var category: Category? = null

    /**
     * Runs only once the fields are visible: from onViewCreated for new or unprotected categories,
     * or from onClick after the password matched.
     */
    private fun setupEditListeners() {
        val binding = bindingLazy
        binding.privateCheckbox.setOnCheckedChangeListener { button, isChecked ->
            binding.onCheckedChanged(button, isChecked)
        }
        binding.addOrEditButton.setOnClickListener(this)
        binding.nameInput.requestFocus()
        requireView().setOnLongClickListener(::onLongClickDismiss)
    }

    private fun CategoryEditBinding.onCheckedChanged(
        button: CompoundButton?,
        isChecked: Boolean
    ) {
        // Unticking private hides the change-password switch, then disables and clears the
        // password so a public category carries none.
        if(switchChangePassword.isVisible && !isChecked)
            switchChangePassword.visibility = View.GONE
        passwordInput.run {
            isEnabled = isChecked
            if(!isChecked) setText("")
        }
    }

    /**
     * Returns true so the long click is consumed after closing.
     */
    private fun onLongClickDismiss(view: View) = true
        .also { dismiss() }

    /**
     * Either toggle of the switch unlocks the password field and hides the switch, so it works
     * only once.
     */
    private fun CategoryEditBinding.onEditCheckedChanged(
        button: CompoundButton,
        isChecked: Boolean
    ) {
        passwordInput.isEnabled = true
        switchChangePassword.visibility = View.GONE
    }

    private fun populateFields() {
        val binding = bindingLazy
        binding.addOrEditButton.text = getString(R.string.text_edit)
        // Throws if category is null; callers only reach this in edit mode.
        val current by lazy { category!! }
        binding.nameInput.run {
            setText(current.name)
            requestFocus()
            selectAll()
        }
        binding.passwordInput.setText(current.pass)
        // On the password path the checked listener is already attached, so this may run
        // onCheckedChanged and enable the password field; onClick then disables it again.
        binding.privateCheckbox.isChecked = current.isLocked
    }

    override fun onClick(view: View) {
        val binding = bindingLazy
        when (view.id) {
            R.id.btn_add_or_edit_category -> {
                val checked = binding.privateCheckbox.isChecked
                val name = binding.nameInput.text.toString()
                if (name.isEmpty()) {
                    Toast.makeText(context, R.string.please_input_name_category, Toast.LENGTH_SHORT)
                        .show()
                    binding.nameInput.requestFocus()
                    return
                }

                val password = binding.passwordInput.text

                // A password is required only for private categories.
                if (checked && (password == null || password.isEmpty())) {
                    Toast.makeText(context, R.string.please_input_pass_category, Toast.LENGTH_SHORT)
                        .show()
                    binding.passwordInput.requestFocus()
                    return
                }

                // Editing keeps the categoryName and order; creating uses the current millisecond
                // time as the name and order 0. A public category always gets an empty password.
                // The second argument is true only when creating.
                listener
                    .onGetCategory(
                        Category(
                            category?.categoryName
                                ?: System.currentTimeMillis().toString(),
                            category?.order ?: 0,
                            checked,
                            if(checked) password!!.toString() else "",
                            name
                        ), category == null
                    )
                dismiss()
            }
            R.id.btn_ok_input -> {
                // The OK button is only wired when category has a password, so category is
                // non-null here.
                if (binding.passwordChangeInput.text.toString() == category!!.pass) {
                    setupEditListeners()
                    populateFields()
                    binding.passwordInputLayout.visibility = View.GONE
                    binding.categoryDetailsLayout.visibility = View.VISIBLE
                    // Stays disabled until the change-password switch is toggled.
                    binding.passwordInput.isEnabled = false

                    binding.switchChangePassword
                        .run {
                            visibility = View.VISIBLE
                            setOnCheckedChangeListener { button, isChecked ->
                                binding.onEditCheckedChanged(button, isChecked)
                            }
                        }
                } else {
                    Toast.makeText(context, R.string.err_pass, Toast.LENGTH_SHORT).show()
                    binding.passwordChangeInput.selectAll()
                }
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        if (bundle != null)
            dismiss()
        // newInstance always sets arguments, so the saved bundle is only a fallback.
        category = ((arguments ?: bundle!!).getSerializable("category") as Category?)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.view_add_or_change_categroy, container, false)

    /**
     * Done on the password prompt acts like tapping OK; every editor action is reported as
     * handled.
     */
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?) = true
        .also {
            if (actionId == EditorInfo.IME_ACTION_DONE)
                onClick(bindingLazy.okInputButton)
        }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.apply {
            // Uses the same key as the arguments, so onCreate can read either source.
            putSerializable("category", category)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        dialog!!.window!!
            .setBackgroundDrawableResource(android.R.color.transparent)
        // Keeps the keyboard open for the name or password field.
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        if (category != null) {
            if (category!!.pass.isNullOrEmpty()) {
                populateFields()

            } else {
                // A protected category asks for its password before it can be edited.
                bindingLazy.passwordInputLayout.visibility = View.VISIBLE
                bindingLazy.categoryDetailsLayout.visibility = View.GONE

                bindingLazy.okInputButton.setOnClickListener(this)
                bindingLazy.passwordChangeInput.setOnEditorActionListener(this)
                bindingLazy.passwordChangeInput.requestFocus()
                // Skips setupEditListeners until the password is confirmed in onClick.
                return
            }
        }
        setupEditListeners()
    }
    companion object {

		/**
		 * Pass null to create a new category.
		 */
		fun newInstance(category: Category?) = AddOrChangeCategoryDialog()
            .apply {
                arguments = Bundle()
                    .apply {
                        putSerializable("category", category)
                    }
            }
    }
}
