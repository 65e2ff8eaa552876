package download

/**
 * The byte range of one block of a download and how much of it has arrived.
 */
interface DownloadBlockInfo {
    val downloadId: Int
    val blockPosition: Int
    val startByte: Long
    val endByte: Long
    val downloadedBytes: Long
}
