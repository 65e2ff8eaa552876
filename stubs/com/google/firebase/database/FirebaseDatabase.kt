// Stands in for the Firebase Realtime Database as the house ads count clicks in it. No server is
// reached: every read and write ends in a failed task.
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import java.io.IOException

class FirebaseDatabase private constructor() {
    fun getReference(path: String) = DatabaseReference(path)

    companion object {
        private val instance = FirebaseDatabase()
        fun getInstance() = instance
    }
}

class DatabaseReference(val path: String) {
    fun get() = unreachable()

    fun updateChildren(update: Map<String, Any>) = unreachable()

    private fun unreachable() = Task.forException(IOException("$path: the server cannot be reached"))
}

class DataSnapshot(val value: Any?) {
    fun exists() = value != null

    fun child(path: String) = DataSnapshot((value as? Map<*, *>)?.get(path))
}
