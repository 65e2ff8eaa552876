/*
 * Holds an optional Fetch observer and a flag, both fixed at construction to null and false.
 */
package app.download

import com.tonyodev.fetch2core.FetchObserver

class ActiveDownloadInfo() {

    val fetchObserver: FetchObserver<Boolean>? = null

    val includeAddedDownloads = false

    /**
     * Equality and hashCode consider only fetchObserver, so includeAddedDownloads never affects
     * comparison.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ActiveDownloadInfo
        if (fetchObserver != other.fetchObserver) return false
        return true
    }

    override fun hashCode(): Int {
        return fetchObserver?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ActiveDownloadInfo(fetchObserver=$fetchObserver, includeAddedDownloads=$includeAddedDownloads)"
    }
}
