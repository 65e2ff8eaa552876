package app.ads

import android.content.Context
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.FirebaseFirestore

/**
 * The Firebase services of the house ads, one of each per process: Firestore holds the ad lists,
 * the Realtime Database the click counts.
 */
class FirebaseProvider private constructor() {
    val firestore: FirebaseFirestore = FirebaseFirestore.getInstance()
    val database: FirebaseDatabase = FirebaseDatabase.getInstance()

    companion object {
        private var instance: FirebaseProvider? = null

        fun getInstance(context: Context): FirebaseProvider =
            instance ?: FirebaseProvider().also { instance = it }
    }
}
