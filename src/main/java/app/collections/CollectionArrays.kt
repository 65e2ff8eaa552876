/*
 * Copies a collection's elements into an `Array<Any?>` by walking its iterator rather than
 * trusting `size` alone. The array starts at the reported size, is trimmed if the iterator yields
 * fewer elements and grows by half if it yields more. `toObjectArray` always allocates its result.
 * `toObjectArrayInto` reuses the caller's array when it is large enough and marks the end of the
 * data with a null.
 */
package app.collections

/**
 * One shared zero-length instance returned for every empty result.
 */
private val emptyArray = arrayOf<Any?>()
fun <T> Collection<T>.toObjectArray(): Array<Any?> {
    val result: Array<Any?>
    when (size) {
        0 -> result = emptyArray
        else -> {
            val iterator = iterator()
            // `size` was nonzero but the iterator yields nothing, so the result is still empty.
            if (!iterator.hasNext()) result = emptyArray
            else {
                var i = 0
                var tmp = arrayOfNulls<Any?>(size)
                while (true) {
                    tmp[i++] = iterator.next()
                    if (i >= tmp.size) {
                        if (!iterator.hasNext()) { result = tmp; break }
                        // More elements than the reported size: grow by half
                        var newSize = (tmp.size * 3 + 1) ushr 1
                        // When growth fails to pass `i`, the size is capped at `Int.MAX_VALUE -
                        // 2`. A collection already at that cap throws `OutOfMemoryError`.
                        if (newSize <= i) {
                            if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                            newSize = Int.MAX_VALUE - 2
                        }
                        tmp = tmp.copyOf(newSize)
                    } else {
                        // Fewer elements than `size`: trim to the count read, e.g. size 5 with 3
                        // yielded gives a copy of length 3.
                        if (!iterator.hasNext()) {tmp = tmp.copyOf(i); result = tmp; break }
                    }
                }
            }
        }
    }
    return result
}

/**
 * The caller's `arr` is filled and returned when it holds at least `size` slots. Otherwise a new
 * array of the same component type is built. When `arr` is returned with spare room, the slot
 * after the last element is set to null.
 */
fun <T> Collection<T>.toObjectArrayInto(arr: Array<Any?>): Array<Any?> {
    val result: Array<Any?>
    when (size) {
        0 -> {
            // Empty collection: only `arr[0]` is nulled, and later slots keep their old contents.
            if (arr.isNotEmpty()) arr[0] = null
            result = arr
        }
        else -> {
            val iterator = iterator()
            if (!iterator.hasNext()) {
                if (arr.isNotEmpty()) arr[0] = null
                result = arr
            }
            else {
                var i = 0
                @Suppress("UNCHECKED_CAST")
                var tmp = if (size <= arr.size) {
                    arr
                } else {
                    // Built by reflection so the runtime element type matches `arr`, not plain
                    // `Object[]`.
                    java.lang.reflect.Array.newInstance(arr.javaClass.componentType, size) as Array<Any?>
                }
                while (true) {
                    tmp[i++] = iterator.next()
                    if (i >= tmp.size) {
                        if (!iterator.hasNext()) { result = tmp; break }
                        // More elements than the reported size: grow by half
                        var newSize = (tmp.size * 3 + 1) ushr 1
                        if (newSize <= i) {
                            if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                            newSize = Int.MAX_VALUE - 2
                        }
                        // After growing, `tmp` is a copy and no longer `arr`, so the trim path at
                        // the end returns the copy.
                        tmp = tmp.copyOf(newSize)
                    } else {
                        if (!iterator.hasNext()) {
                            // For example, `arr` of length 5 and 3 elements gives `arr[0..2]`
                            // filled, `arr[3] = null` and `arr[4]` untouched.
                            if (tmp === arr) { arr[i] = null; result = arr }
                            else {tmp = tmp.copyOf(i); result = tmp }
                            break
                        }
                    }
                }
            }
        }
    }
    return result
}
