package dialog

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.binding.SeekDialogBindingBase
import app.helpers.AppHelper
import com.dravezo.clipboard.R
import listener.SettingsListener

/**
 * Picks the seconds after which the floating icon hides. MyReceiver reads them under
 * AppHelper.getAutoHideAfterTimeKey().
 */
class IconSizeDialog : DialogFragment(), SeekBar.OnSeekBarChangeListener {

    companion object {
        fun create() = IconSizeDialog()
    }

    private val preferences: SharedPreferences
        get() = requireContext().getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE)

    private val binding by lazy { DataBindingUtil.bind<SeekDialogBindingBase>(requireView())!! }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance closes itself.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.dialog_change_hide_time, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Defaults to 10 seconds, as MyReceiver does. The listener comes after, so opening stores
        // nothing.
        binding.seekBar.progress = preferences.getInt(AppHelper.getAutoHideAfterTimeKey(), 10)
        showSeconds(binding.seekBar.progress)
        binding.seekBar.setOnSeekBarChangeListener(this)
        binding.actionButton.setOnClickListener { dismiss() }
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        preferences.edit().putInt(AppHelper.getAutoHideAfterTimeKey(), progress).apply()
        showSeconds(progress)
        (activity as? SettingsListener)?.updateBubbleIconTime()
    }

    private fun showSeconds(seconds: Int) {
        binding.descriptionText.text =
            getString(R.string.remove_bubble_icon_time) + " " + seconds + " " + getString(R.string.seconds)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
