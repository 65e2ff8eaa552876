// Stands in for Google Play services' Task as the Firebase stand-ins return it: an operation that
// has already settled, whose listeners run on the main thread. Members under the short names the
// app calls: c = addOnCompleteListener, g = addOnSuccessListener, l = getException, m = getResult.
package com.google.android.gms.tasks

import android.os.Handler
import android.os.Looper

class Task private constructor(private val result: Any?, private val exception: Exception?) {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun c(listener: (Task) -> Unit) = apply { mainHandler.post { listener(this) } }

    fun g(listener: (Any?) -> Unit) = apply {
        if (exception == null) mainHandler.post { listener(result) }
    }

    fun l(): Exception? = exception

    fun m(): Any? = result

    companion object {
        fun forException(exception: Exception) = Task(null, exception)
    }
}
