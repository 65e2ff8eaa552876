package app.collections2

/**
 * Creates a new read-only map with the given [pair] as its single entry.
 */
private fun <K, V> mapOf(pair: Pair<K, V>): Map<K, V> =
    java.util.Collections.singletonMap(pair.first, pair.second)

/**
 * Empty and one-entry maps are swapped for the shared empty map or a singleton. Larger maps are
 * returned as they are, not copied.
 */
fun <K, V> optimizeReadOnlyMap(map_: Map<K, V>) : Map<K, V> =
    when (map_.size) {
        0 -> emptyMap_()
        // toSingleEntryMap reads the first entry, so it is only reached when the size is exactly
        // 1.
        1 -> map_.toSingleEntryMap()
        else -> map_
    }

/**
 * A later pair with an existing key overwrites the earlier value, so duplicate keys keep the last
 * value.
 */
fun <K, V> MutableMap<in K, in V>.putAllPairs(pairs: Iterable<Pair<K, V>>): Unit {
    for ((k, v) in pairs) put(k, v)
}

fun <K, V> MutableMap<in K, in V>.putAllPairs(
    pairs: Array<out Pair<K, V>>) {
    for (i in pairs.indices) {
        val (k, v) = pairs[i]
        put(k, v)
    }
}

/**
 * Entries are added to destination, which is itself returned. Its existing entries stay unless a
 * pair overwrites them.
 */
fun <K, V, M : MutableMap<in K, in V>> Iterable<Pair<K, V>>.toMap(destination: M): M {
    destination.putAllPairs(this)
    return destination
}

fun <K, V, M : MutableMap<in K, in V>> Array<out Pair<K, V>>.toMap(destination: M): M {
    destination.putAllPairs(this)
    return destination
}

/**
 * Returns an empty read-only map of specified type [K], [V].
 */
@Suppress("UNCHECKED_CAST")
fun <K, V> emptyMap_() : Map<K, V> = EmptyMap as Map<K, V>

/**
 * Precondition: the map is not empty, because iterator().next() throws NoSuchElementException on
 * an empty map.
 */
private fun <K, V> Map<out K, V>.toSingleEntryMap(): Map<K, V> {
    val entry = entries.iterator().next()
    return java.util.Collections.singletonMap(entry.key, entry.value)
}

/**
 * Returns a new read-only map out of the given [pairs]. The specified pairs occur in the resulting map in order of their occurrence
 * in [pairs] argument.
 */
fun <K, V> mapOf(vararg pairs: Pair<K, V>): Map<K, V> =
    if (pairs.size > 0) pairs.toMap(LinkedHashMap(mapCapacity(pairs.size))) else emptyMap_()

/**
 * A Collection can be sized up front. Other iterables have no known size, so they are filled first
 * and then reduced by optimizeReadOnlyMap.
 */
fun <K, V> toMap(pairs: Iterable<Pair<K, V>>): Map<K, V> =
    when {
        pairs is Collection<Pair<K, V>> -> when (pairs.size) {
            0 -> emptyMap_()
            1 -> mapOf(if (pairs is List<Pair<K, V>>) pairs[0] else pairs.iterator().next())
            else -> pairs.toMap(LinkedHashMap(mapCapacity(pairs.size)))
        }
        else -> optimizeReadOnlyMap(pairs.toMap(LinkedHashMap()))
    }

/**
 * Returns a [Map] containing all key-value pairs from the given [pairs] map.
 *
 * The returned map preserves the entry iteration order of the original map.
 */
fun <K, V> toMap(pairs: Map<out K, V>): Map<K, V> =
    when(pairs.size) {
        0 -> emptyMap_()
        1 -> pairs.toSingleEntryMap()
        else -> pairs.toMutableMap()
    }

/**
 * Returns a [MutableMap] filled with all entries of this map.
 *
 * The returned map preserves the entry iteration order of the original map.
 */
fun <K, V> Map<out K, V>.toMutableMap() : MutableMap<K, V> {
    // The copy keeps the source's iteration order, and later changes to it do not affect the
    // source.
    return LinkedHashMap(this)
}

/**
 * The one shared empty read-only map that emptyMap_ hands out for every key and value type.
 */
object EmptyMap : Map<Any?, Nothing>, java.io.Serializable {
    private const val serialVersionUID: Long = 8246714829545688274

    override fun equals(other: Any?): Boolean = other is Map<*, *> && other.isEmpty()
    override fun hashCode(): Int = 0
    override fun toString(): String = "{}"

    override val size: Int get() = 0
    override fun isEmpty(): Boolean = true

    override fun containsKey(key: Any?): Boolean = false
    override fun containsValue(value: Nothing): Boolean = false
    override fun get(key: Any?): Nothing? = null
    override val entries: Set<Map.Entry<Any?, Nothing>> get() = emptySet()
    override val keys: Set<Any?> get() = emptySet()
    override val values: Collection<Nothing> get() = emptyList()

    // Deserialising gives back this same instance.
    private fun readResolve(): Any = EmptyMap
}

/**
 * The initial capacity that lets a LinkedHashMap hold expectedSize entries at the default load
 * factor of 0.75 without growing, e.g. 4 entries give 6.
 */
fun mapCapacity(expectedSize: Int): Int = when {
    expectedSize < 0 -> expectedSize
    expectedSize < 3 -> expectedSize + 1
    expectedSize < (1 shl (Int.SIZE_BITS - 2)) -> ((expectedSize / 0.75F) + 1.0F).toInt()
    else -> Int.MAX_VALUE
}
