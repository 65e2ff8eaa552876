/*
 * Offers to unlock something by watching an ad, in a dialog that back press and outside touches
 * cannot cancel. On view creation it asks AdsController to load a rewarded ad. The load result
 * decides whether the watch area becomes clickable or whether the dialog closes itself 15 seconds
 * after it was built. A tap on the watch area shows an ad, and a tap on the purchase layout
 * dismisses and reports a confirm.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.binding.PurchaseDialogBindingBase
import com.ads.appAds.Ads.AdsController
import com.dravezo.clipboard.R
import java.util.concurrent.TimeUnit

class RewardedAdDialog() : DialogFragment(), View.OnClickListener {

    companion object {
        fun newInstance(
            textDescription: String,
            onClickListener: RewardListener,
        ): RewardedAdDialog {
            return RewardedAdDialog(textDescription, onClickListener)
        }
    }

    private val binding: PurchaseDialogBindingBase by lazy {
        DataBindingUtil.bind<PurchaseDialogBindingBase>(requireView())!!
    }

    /**
     * Tied to the looper of the thread that first reads it, in scheduleHide or onDismiss; that
     * thread must have a looper.
     */
    private val mainHandler: Handler by lazy { Handler(Looper.myLooper()!!) }

    /**
     * Fetched again on each access, and the host context must be an AppCompatActivity.
     */
    private val adsController: AdsController
        get() = AdsController.getInstance3(context as AppCompatActivity, true)

    private val hideRunnable: Runnable by lazy { Runnable { hideIfAttached() } }
    /**
     * Set when the object is built, so the 15-second limit counts from construction, not from when
     * the view appears.
     */
    private val startTime: Long = System.currentTimeMillis()
    private lateinit var listener: RewardListener
    private lateinit var textDescription: String

    constructor(textDescription: String, listener: RewardListener) : this() {
        this.textDescription = textDescription
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        // A restored instance lacks the text and listener that are held only in fields, so it
        // closes at once.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.view_watch_rewarded_ad, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Removes a pending auto-hide so the listener gets no onSkip after the dialog is gone.
        mainHandler.removeCallbacks(hideRunnable)
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        adsController.loadRewardedDefault(AdsController.ResultListener {
            onAdResult(it)
        })
        binding.descriptionText.text = textDescription
        binding.purchaseLayout.setOnClickListener(::onWatchClicked)
        binding.actionButton.setOnClickListener(::onCloseClicked)

    }

    override fun onClick(view: View?) {
        // Error code 1 reports a skip first, and any error closes the dialog.
        val errorListener: AdsController.ErrorListener = AdsController.ErrorListener {
            if (it == 1) listener.onSkip()
            dismiss()
        }

        if (adsController.isNativeReady()) {
            adsController.showInterstitialOrRewarded(errorListener)
        } else {
            adsController.showInterstitial(errorListener)
        }
    }

    private fun onAdResult(isNewAd: Boolean) {

        if (isNewAd) {
            binding.progressBar.visibility = View.GONE
            binding.stateIcon.visibility = View.VISIBLE
            binding.stateIcon.setImageResource(R.drawable.ic_round_check_circle_outline_24)
            binding.watchAdLayout.setOnClickListener(this)
        } else {
            // When no new ad arrived but one is already loaded, the watch area is enabled without
            // the check icon.
            if (adsController.isAnyAdLoaded()) {
                binding.progressBar.visibility = View.GONE
                binding.watchAdLayout.setOnClickListener(this)
            } else {
                //if not loaded hide after 15 seconds
                scheduleHide()
            }
        }

    }

    private fun scheduleHide() {

        val currentTime: Long = System.currentTimeMillis()
        val targetTime: Long = startTime + TimeUnit.SECONDS.toMillis(15)
        // This is the time left until the deadline. Built at 1000 ms and called at 4000 ms, the
        // target is 16000 and the delay is 12000 ms.
        val delayMillis: Long = (currentTime - targetTime) * -1
        mainHandler.postDelayed(hideRunnable, delayMillis)
    }

    private fun hideIfAttached() {
        // Once the fragment is detached, neither the callback nor the dismissal runs.
        if (!isDetached) {
            listener.onSkip()
            dismiss()
        }
    }


    private fun onWatchClicked(view: View) {
        dismiss()
        listener.onConfirm()
    }


    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * onConfirm follows a tap on the purchase layout; onSkip follows ad error code 1 or the
     * automatic hide.
     */
    interface RewardListener {
        fun onConfirm()
        fun onSkip()
    }
}
