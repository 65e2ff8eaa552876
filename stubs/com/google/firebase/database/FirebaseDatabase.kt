// Stands in for the Firebase Realtime Database as the house ads count clicks in it. No server is
// reached: every read and write ends in a failed task. Members under the short names the app
// calls: d = getReference; b_2 is a DatabaseReference (a = get, h = updateChildren); a_2 is a
// DataSnapshot (g = exists, a = child, e = getValue).
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import java.io.IOException

class FirebaseDatabase private constructor() {
    fun d(path: String) = b_2(path)

    companion object {
        private val instance = FirebaseDatabase()
        fun getInstance() = instance
    }
}

class b_2(val path: String) {
    fun a() = unreachable()

    fun h(update: Map<String, Any>) = unreachable()

    private fun unreachable() = Task.forException(IOException("$path: the server cannot be reached"))
}

class a_2(private val value: Any?) {
    fun g() = value != null

    fun a(path: String) = a_2((value as? Map<*, *>)?.get(path))

    fun e() = value
}
