// Stands in for Google Play services' Task as the Firebase stand-ins return it: an operation that
// has already settled, whose listeners run on the main thread.
package com.google.android.gms.tasks

import android.os.Handler
import android.os.Looper

class Task private constructor(val result: Any?, val exception: Exception?) {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun addOnCompleteListener(listener: (Task) -> Unit) = apply { mainHandler.post { listener(this) } }

    fun addOnSuccessListener(listener: (Any?) -> Unit) = apply {
        if (exception == null) mainHandler.post { listener(result) }
    }

    companion object {
        fun forException(exception: Exception) = Task(null, exception)
    }
}
