package dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.binding.RatingItemBinding
import com.dravezo.clipboard.MyApplication
import com.dravezo.clipboard.R
import helpers.getRateAppLink

/**
 * Asks for a rating. Any rating is remembered under rateKey, so the main toolbar stops offering
 * the prompt; four stars or more open the app's store page.
 */
class RateDialog : DialogFragment() {

    companion object {
        const val rateKey = "rate_app"
        fun newInstance() = RateDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_rate, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DataBindingUtil.bind<RatingItemBinding>(view)!!.ratingBar.setOnRatingBarChangeListener { _, rating, fromUser ->
            if (!fromUser) return@setOnRatingBarChangeListener
            requireContext().getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE).edit().putBoolean(rateKey, true).apply()
            if (rating >= 4) MyApplication.openLink(requireContext(), getRateAppLink(requireContext()))
            dismiss()
        }
    }
}
