/*
 * Interleaves ad rows into a RecyclerView list of items of type T, with every row count and type
 * gated by adsEnabled. getItemCount adds the computed ad rows and an optional trailing ad to the
 * item count. getItemViewType marks every adInterval-th position, starting at 0, as a native ad
 * and the last row as the trailing ad. toDataPosition maps an adapter row back to an item index.
 */
package app.ads.recycler

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import app.ads.AdsManager

import com.ads.appAds.Ads.AdsController
import com.dravezo.clipboard.R

/**
 * A reusable adapter base that inserts ads into the content list.
 */
abstract class AdInterleavingAdapter<T : Any>(
    protected val context: Context,
    private val adInterval: Int,
    private val nativeAdLayoutId: Int,
    private var hasTrailingAd: Boolean,
    private val placeholderId: Int?,
    private var adsEnabled: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null list counts as zero items.
     */
    var items: List<T>? = null
        private set
    private val adViewType: Int = 2
    private val nativeAdViewType: Int

    protected val contentViewType: Int = 0

    val isAdsEnabled: Boolean
        get() = adsEnabled

    /**
     * No notify call is made, so the new flag only takes effect when the adapter is next queried
     * or refreshed.
     */
    fun setAdsEnabled(adsEnabled: Boolean) {
        this.adsEnabled = adsEnabled
    }

    fun setItems(items: List<T>?) {
        this.items = items
        // A full refresh is needed because ad positions depend on the list size.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        val baseCount = items?.size ?: 0
        val totalAds = if (adsEnabled) countTotalAds(baseCount) else 0
        var count = baseCount + totalAds

        // For example, interval 5, 10 items and a trailing ad give 10 + 3 + 1 = 14 rows.
        if (hasTrailingAd && adsEnabled) {
            count += 1
        }

        return count
    }

    override fun getItemViewType(position: Int): Int {
        // This check runs first, so the last row stays the trailing ad even when its position is a
        // multiple of adInterval.
        if (hasTrailingAd && itemCount == position + 1 && adsEnabled) {
            return adViewType
        }
        return if (position % adInterval == 0 && adsEnabled) nativeAdViewType else contentViewType
    }

    /**
     * Converts an adapter position to the corresponding position in the source items list.
     */
    fun toDataPosition(adapterPosition: Int): Int {
        // For example, interval 5 and adapter position 7 give 7 / 5 + 1 = 2 ads before it, so the
        // data position is 5.
        val adsBeforePosition = if (adsEnabled) countAdsBefore(adapterPosition) else 0
        return adapterPosition - adsBeforePosition
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val adHolder = holder as AdInterleavingAdapter<*>.AdViewHolder
        if (adHolder.itemViewType == nativeAdViewType) {
            Log.d("sample_ads", "request ad")
            // The lambda shows an AdsManager ad in the same container.
            AdsController.getInstance((context as AppCompatActivity), adsEnabled)
                .showNative(adHolder.adContainer, nativeAdLayoutId) {
                    AdsManager.getInstance(context)
                        .showAd(adHolder.adContainer, placeholderId!!)
                }
        } else {
            // placeholderId must be non-null here, or the !! throws.
            AdsManager.getInstance(context).showAd(adHolder.adContainer, placeholderId!!)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_ad, parent, false)
        return AdViewHolder(view)
    }

    private fun countAdsBefore(position: Int): Int {
        // The + 1 counts the ad at position 0.
        return (position / adInterval) + 1
    }

    // Ads needed for the given item count, including the rows the ads themselves add.
    private fun countTotalAds(baseItemCount: Int): Int {
        // The ad rows are added to the length and counted again until the count holds, e.g.
        // interval 5 and 10 items: countAdsBefore(10) = 3, then countAdsBefore(13) = 3.
        var ads = countAdsBefore(baseItemCount)
        while (countAdsBefore(baseItemCount + ads) > ads) ads = countAdsBefore(baseItemCount + ads)
        return ads
    }

    inner class AdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Ads are placed in the first child of the inflated ad layout.
         */
        val adContainer: ViewGroup = (view as ViewGroup).children.first() as ViewGroup
    }

    init {
        // The value 1 keeps native ads distinct from content rows (0) and the trailing ad (2).
        nativeAdViewType = 1
    }
}
