// Stands in for the maker's ads library: an activity that wants to hear when the app-open ad
// shown over it has been closed.
package t1

interface OnCompleteShowOpenAd {
    fun onComplete()
}
