/*
 * Describes one block of a download: the download it belongs to, its place among the blocks, its
 * byte range and how many bytes are done. All five fields start at -1. writeToParcel and CREATOR
 * write and read them in the same order (int, int, long, long, long). equals and hashCode both use
 * all five fields.
 */
package download

import android.os.Parcel
import android.os.Parcelable

class DownloadBlock() : DownloadBlockInfo, Parcelable {
    override var downloadId: Int = -1
    override var blockPosition: Int = -1
    override var startByte: Long = -1
    override var endByte: Long = -1
    override var downloadedBytes: Long = -1

    /**
     * This order must match createFromParcel exactly. Swapping two longs here would swap their
     * values on read without any error.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(downloadId)
        dest.writeInt(blockPosition)
        dest.writeLong(startByte)
        dest.writeLong(endByte)
        dest.writeLong(downloadedBytes)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so an instance of a subclass never equals a
        // DownloadBlock, even with the same field values.
        if (DownloadBlock::class.java != other?.javaClass) {
            return false
        }

        other as DownloadBlock

        if (downloadId != other.downloadId) return false
        if (blockPosition != other.blockPosition) return false
        if (startByte != other.startByte) return false
        if (endByte != other.endByte) return false
        if (downloadedBytes != other.downloadedBytes) return false

        return true
    }

    override fun hashCode(): Int {
        var result = downloadId
        result = 31 * result + blockPosition
        result = 31 * result + startByte.hashCode()
        result = 31 * result + endByte.hashCode()
        result = 31 * result + downloadedBytes.hashCode()
        return result
    }

    override fun toString(): String {
        return "DownloadBlock(downloadId=$downloadId, blockPosition=$blockPosition, startByte=$startByte, endByte=$endByte, downloadedBytes=$downloadedBytes)"
    }

    companion object CREATOR : Parcelable.Creator<DownloadBlock> {
        override fun createFromParcel(source: Parcel): DownloadBlock {
            // The block starts with the -1 defaults, and each read below overwrites one field in
            // write order.
            val downloadBlock = DownloadBlock()
            downloadBlock.downloadId = source.readInt()
            downloadBlock.blockPosition = source.readInt()
            downloadBlock.startByte = source.readLong()
            downloadBlock.endByte = source.readLong()
            downloadBlock.downloadedBytes = source.readLong()
            return downloadBlock
        }

        override fun newArray(size: Int): Array<DownloadBlock?> {
            return arrayOfNulls(size)
        }

    }
}
