/*
 * Lets the user pick the floating bubble's size with a seek bar and previews it live. Each
 * progress change is written to shared preferences and then read back to resize the preview
 * bubble. Releasing the seek bar clears the current floating views and starts FloatingIconService
 * again so that it can use the stored value. The dialog closes at once when it is restored from
 * saved state.
 */
package app.dialog

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.binding.SeekBubbleBindingBase
import app.helpers.AppHelper
import com.dravezo.clipboard.R
import com.dravezo.clipboard.Service.FloatingIconService

class BubbleSizeDialog : DialogFragment(), SeekBar.OnSeekBarChangeListener {

    companion object {
        fun newInstance(): BubbleSizeDialog {
            return BubbleSizeDialog().apply { arguments = Bundle() }
        }
    }

    /**
     * Looked up on each access, so each read sees the latest stored value.
     */
    private val preferences: SharedPreferences
        get() = requireContext().getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE)

    /**
     * Each access creates a new editor, so a put only takes effect when it is applied in that same
     * expression.
     */
    private val editor: SharedPreferences.Editor get() = preferences.edit()

    private val binding by lazy { DataBindingUtil.bind<SeekBubbleBindingBase>(requireView())!! }
    /**
     * Falls back to 100 when nothing has been stored yet.
     */
    private val savedBubbleSize: Int
        get() = preferences.getInt(
            AppHelper.getBubbleSizeKey(), 100
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The next statement throws unless arguments or the saved state is non-null; newInstance
        // meets this by setting an empty Bundle.
        if (savedInstanceState != null) {
            dismiss()
        }
        // the dialog requires arguments or a saved state
        (arguments ?: savedInstanceState)!!
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        return layoutInflater.inflate(R.layout.dialog_change_bubble_size, null)
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // fromUser is not checked, so progress set from code is stored as well.
        editor.putInt(AppHelper.getBubbleSizeKey(), progress).apply()
        updateBubbleSize()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Marks the service as running before it is started again.
        editor.putBoolean(FloatingIconService.getServiceRunningKey(), true).apply()
        FloatingIconService.getFloatingViewManager()?.removeAllViews()
        ContextCompat.startForegroundService(
            requireContext(), Intent(
                requireContext(), FloatingIconService::class.java
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.seekBar.setOnSeekBarChangeListener(this)
        // The listener is registered first, so when this assignment changes the progress it runs
        // onProgressChanged and sizes the preview.
        binding.seekBar.progress = savedBubbleSize
        binding.actionButton.setOnClickListener(::onCloseClicked)


    }


    private fun onCloseClicked(view: View) {
        dismiss()
    }


    /**
     * For example, a stored size of 100 gives a 100 by 100 bubble, and each card gets a corner
     * radius of 10.
     */
    private fun updateBubbleSize() {
        val bubbleSize = savedBubbleSize
        val param = binding.bubble.layoutParams as RelativeLayout.LayoutParams
        param.height = bubbleSize
        param.width = bubbleSize
        binding.bubble.layoutParams = param
        binding.bubble.findViewById<CardView>(R.id.card1).radius = bubbleSize.toFloat() / 10
        binding.bubble.findViewById<CardView>(R.id.card2).radius = bubbleSize.toFloat() / 10

    }
}
