// Stands in for Cloud Firestore as the house ads read it. No server is reached: every read ends
// in a failed task.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import java.io.IOException

class FirebaseFirestore private constructor() {
    fun collection(collectionPath: String) = CollectionReference(collectionPath)

    companion object {
        private val instance = FirebaseFirestore()
        fun getInstance() = instance
    }
}

class CollectionReference(val path: String) {
    fun document(documentPath: String) = DocumentReference("$path/$documentPath")
}

class DocumentReference(val path: String) {
    fun get() = Task.forException(IOException("Failed to get document $path: the server cannot be reached"))
}

class DocumentSnapshot(val data: Map<String, Any>?)
