// Stands in for the Fetch download manager, under the short names the app uses: e_2 is
// FetchConfiguration (a_2 its Builder: b = setDownloadConcurrentLimit, a = build), d_2 is Fetch
// (d_2.a.a = getInstance, a = delete, b = enqueue), q_2 is a Request (u = setPriority,
// p = setNetworkType), o_2 is Priority and n_2 NetworkType. There is no network here, so a queued
// request is never downloaded.
package k9

import android.content.Context

enum class o_2 { HIGH }

enum class n_2 { ALL }

class e_2 private constructor(val context: Context, val concurrentLimit: Int) {
    class a_2(private val context: Context) {
        private var concurrentLimit = 1
        fun b(limit: Int) = apply { concurrentLimit = limit }
        fun a() = e_2(context.applicationContext, concurrentLimit)
    }
}

class q_2(val url: String, val file: String) {
    val id: Int = url.hashCode() * 31 + file.hashCode()
    var priority: o_2? = null
        private set
    var networkType: n_2? = null
        private set

    fun u(priority: o_2) {
        this.priority = priority
    }

    fun p(networkType: n_2) {
        this.networkType = networkType
    }
}

class d_2 private constructor(val configuration: e_2) {
    private val queue = LinkedHashMap<Int, q_2>()

    fun a(id: Int) {
        queue.remove(id)
    }

    fun b(request: q_2) {
        queue[request.id] = request
    }

    object a {
        private var instance: d_2? = null
        fun a(configuration: e_2) = instance ?: d_2(configuration).also { instance = it }
    }
}
