package app.collections2

/**
 * Returns a new array of the given [size] with the runtime component type of [reference], filled with nulls.
 */
@Suppress("UNCHECKED_CAST")
fun <T> arrayOfNulls(reference: Array<T>, size: Int): Array<T> {
    // T is erased at runtime, so the component type is taken from reference. A String array
    // reference gives a String array of size nulls.
    return java.lang.reflect.Array.newInstance(reference.javaClass.componentType, size) as Array<T>
}
