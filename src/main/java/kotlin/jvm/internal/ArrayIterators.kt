@file:JvmName("i")

package kotlin.jvm.internal

/**
 * Returns an [Iterator] for iterating over the elements of the array.
 */
public fun a(array: ByteArray): ByteIterator = ArrayByteIterator(array)

/**
 * Returns an [Iterator] for iterating over the elements of the array.
 */
public fun a(array: CharArray): CharIterator = ArrayCharIterator(array)

/**
 * Returns an [Iterator] for iterating over the elements of the array.
 */
public fun a(array: ShortArray): ShortIterator = k(array)

/**
 * Returns an [Iterator] for iterating over the elements of the array.
 */
public fun a(array: IntArray): IntIterator = ArrayIntIterator(array)

/**
 * Returns an [Iterator] for iterating over the elements of the array.
 */
public fun a(array: LongArray): LongIterator = ArrayLongIterator(array)

/**
 * Returns an [Iterator] for iterating over the elements of the array.
 */
public fun a(array: FloatArray): FloatIterator = ArrayFloatIterator(array)

/**
 * Returns an [Iterator] for iterating over the elements of the array.
 */
public fun a(array: DoubleArray): DoubleIterator = ArrayDoubleIterator(array)

/**
 * Returns an [Iterator] for iterating over the elements of the array.
 */
public fun a(array: BooleanArray): BooleanIterator = ArrayBooleanIterator(array)
