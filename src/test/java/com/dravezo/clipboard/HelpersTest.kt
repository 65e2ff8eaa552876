/*
 * Checks three helpers under Robolectric, which supplies a working Parcel: turning a collection
 * into an object array, building read-only maps, and moving a DownloadBlock through a Parcel. Each
 * test builds its input, runs one helper and compares the result.
 */
package com.dravezo.clipboard

import android.os.Parcel
import app.collections.toObjectArray
import app.collections.toObjectArrayInto
import app.collections2.EmptyMap
import app.collections2.mapOf
import app.collections2.toMap
import download.DownloadBlock
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    /** A collection whose size is not what its iterator gives, as a concurrently changed one. */
    private fun lying(size: Int, vararg items: String) = object : AbstractCollection<String>() {
        // Fixed when built, so it differs from the item count unless the caller passes items.size.
        override val size = size
        override fun iterator() = items.iterator()
    }

    @Test
    fun arraysFollowWhatTheIteratorGives() {
        // Size 2 but three items: the array grows to hold all three.
        assertArrayEquals(arrayOf<Any?>("a", "b", "c"), lying(2, "a", "b", "c").toObjectArray())
        // Size 3 but one item: the array is cut to one slot rather than padded with nulls.
        assertArrayEquals(arrayOf<Any?>("a"), lying(3, "a").toObjectArray())
        // Filled with "x" so untouched slots show: a big enough array is returned itself, with
        // null just after the last item and later slots left alone.
        val into = arrayOfNulls<Any?>(4).also { it.fill("x") }
        assertSame(into, listOf("a", "b").toObjectArrayInto(into))
        assertArrayEquals(arrayOf<Any?>("a", "b", null, "x"), into)
    }

    @Test
    fun readOnlyMapsKeepOrderAndTheLastValueOfAKey() {
        // Key "b" comes twice: it keeps its first place and takes its last value, 3.
        val map = mapOf("b" to 1, "a" to 2, "b" to 3)
        assertEquals(listOf("b" to 3, "a" to 2), map.toList())
        // No pairs give the shared EmptyMap object itself, not a new map.
        assertSame(EmptyMap, toMap(emptyList<Pair<String, Int>>()))
        assertEquals(java.util.Collections.singletonMap("k", 1), toMap(listOf("k" to 1)))
        assertEquals(EmptyMap, HashMap<String, Int>())
    }

    @Test
    fun aDownloadBlockTravelsThroughAParcel() {
        val block = DownloadBlock().apply { downloadId = 7; blockPosition = 2; startByte = 100; endByte = 199; downloadedBytes = 50 }
        val parcel = Parcel.obtain()
        block.writeToParcel(parcel, 0)
        // Writing leaves the position at the end, so reading must start again from 0.
        parcel.setDataPosition(0)
        val copy = DownloadBlock.CREATOR.createFromParcel(parcel)
        assertEquals(block, copy)
        assertEquals(50L, copy.downloadedBytes)
        assertNull(DownloadBlock.CREATOR.newArray(2)[1])
    }
}
