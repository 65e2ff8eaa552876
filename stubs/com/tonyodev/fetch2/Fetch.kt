// Stands in for the Fetch download manager: its configuration, instance, requests and their
// priority and network type. There is no network here, so a queued request is never downloaded.
package com.tonyodev.fetch2

import android.content.Context

enum class Priority { HIGH }

enum class NetworkType { ALL }

class FetchConfiguration private constructor(val context: Context, val concurrentLimit: Int) {
    class Builder(private val context: Context) {
        private var concurrentLimit = 1
        fun setDownloadConcurrentLimit(limit: Int) = apply { concurrentLimit = limit }
        fun build() = FetchConfiguration(context.applicationContext, concurrentLimit)
    }
}

class Request(val url: String, val file: String) {
    val id: Int = url.hashCode() * 31 + file.hashCode()
    var priority: Priority? = null
    var networkType: NetworkType? = null
}

class Fetch private constructor(val configuration: FetchConfiguration) {
    private val queue = LinkedHashMap<Int, Request>()

    fun delete(id: Int) {
        queue.remove(id)
    }

    fun enqueue(request: Request) {
        queue[request.id] = request
    }

    object Impl {
        private var instance: Fetch? = null
        fun getInstance(configuration: FetchConfiguration) = instance ?: Fetch(configuration).also { instance = it }
    }
}
