// Stands in for Cloud Firestore as the house ads read it. No server is reached: every read ends
// in a failed task. Members under the short names the app calls: a = collection / document,
// g = get; g_2 is a DocumentSnapshot, d = getData.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import java.io.IOException

class FirebaseFirestore private constructor() {
    fun a(collectionPath: String) = CollectionReference(collectionPath)

    companion object {
        private val instance = FirebaseFirestore()
        fun getInstance() = instance
    }
}

class CollectionReference(val path: String) {
    fun a(documentPath: String) = DocumentReference("$path/$documentPath")
}

class DocumentReference(val path: String) {
    fun g() = Task.forException(IOException("Failed to get document $path: the server cannot be reached"))
}

class g_2(private val data: Map<String, Any>?) {
    fun d() = data
}
