@file:JvmName("AppLinks")

package helpers

import android.content.Context

// The two store links: the developer's other apps, and this app's own page (to rate or share it).
fun getMyAppLink(context: Context): String = "https://play.google.com/store/apps/developer?id=SampleDeveloper"

fun getRateAppLink(context: Context): String = "https://play.google.com/store/apps/details?id=${context.packageName}"
