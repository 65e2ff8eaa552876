package app.ads

/**
 * One house ad as AdConfigLoader reads it from the ad list: the app it advertises and what the ad
 * shows for it.
 */
data class AppAd(
    val id: Long,
    val name: String,
    val description: String,
    val link: String,
    val imageUrl: String,
    val videoUrl: String,
    val buttonText: String,
)
