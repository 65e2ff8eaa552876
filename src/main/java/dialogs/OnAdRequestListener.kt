package dialogs

/**
 * A host that shows an interstitial when show is true, then runs runnable.
 */
interface OnAdRequestListener {
    fun onAdRequest(show: Boolean?, runnable: Runnable?)
}
