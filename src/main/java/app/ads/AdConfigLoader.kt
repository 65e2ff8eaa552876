/*
 * Fetches the ad list for the device language from a Firestore document in the "ads" collection
 * and turns each map field into an AppAd. It drops disabled entries and the one linking to the
 * running app, then keeps the rest sorted by id, highest first. load sets the loading flag before
 * the request. The completion listener clears that flag on failure or an empty result, and
 * otherwise publishes the list through ads and calls the optional callback.
 */
package app.ads

import android.content.Context
import android.util.Log
import com.google.firebase.firestore.DocumentSnapshot
import java.util.Locale

internal class AdConfigLoader {
    /**
     * Stays null until a load yields at least one ad, and a failed request resets it to null.
     */
    var ads: ArrayList<AppAd>? = null
        private set
    private var loading = false
    val isLoading get() = loading
    private val adsKey = "ads"
    private val samsungAdsKey = "samsungAds"
    private val huaweiAdsKey = "huaweiAds"

    fun load(context: Context, callback: (() -> Unit)?) {
        loading = true
        val lang = Locale.getDefault().language

        FirebaseProvider.getInstance(context)
            .firestore.collection(adsKey)
            .document(arrayOf("ar","sk","en").let {
                if(lang in it) lang else "en"
            })
            .get().addOnCompleteListener { task ->
                if (task.exception!=null) {
                    ads = null
                    loading = false
                    return@addOnCompleteListener
                }
                val list = ArrayList<AppAd>()
                (task.result as DocumentSnapshot?)?.data?.forEach { entry ->
                    val m = entry.value as Map<String, *>
                    // An entry whose key is not numeric, or that throws while being mapped, is
                    // skipped without stopping the rest.
                    try {
                        val urlApp = m["urlApp"].toString()
                        // Skip the ad that points to this app itself
                        val notOwnApp = !urlApp.contains(context.packageName)
                        // A missing isEnabled counts as enabled, and any value other than "true"
                        // (case ignored) disables the ad, so "yes" does too.
                        val disabled = m["isEnabled"]?.toString()?.let {
                            !it.toBoolean()
                        } ?: false
                        if (!disabled && notOwnApp)
                            list.add(
                                AppAd(
                                    id = entry.key.toString().toLong(),
                                    name = m["nameApp"].toString(),
                                    description = m["decApp"].toString(),
                                    link = urlApp,
                                    imageUrl = m["urlImageApp"].toString(),
                                    videoUrl = m["urlVideoApp"].toString(),
                                    buttonText = m["btnOpText"].toString(),
                                )
                            )
                    } catch (_: Exception) {}
                }
                // An empty result leaves ads as it was and skips the callback; a later nextAd
                // loads again.
                if (list.isEmpty()) { loading = false; return@addOnCompleteListener }
                // Order the ads by id, highest first
                for (i in 0 until list.size) {
                    // Swaps whenever a later entry has a higher id, so ids 3, 7, 5 become 7, 3, 5
                    // after the first pass and 7, 5, 3 after the second.
                    for (j in i + 1 until list.size) {
                        if (list[i].id < list[j].id) {
                            val swapped = list[i]
                            list[i] = list[j]
                            list[j] = swapped
                        }
                    }
                }
                ads = list
                // The callback runs only on this non-empty success path.
                callback?.let { _ ->
                    callback()
                }
                Log.d("sample_ads",(callback==null).toString())
            }
    }
}
