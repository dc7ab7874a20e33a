/*
 * Walks a ShortArray from index 0, with a holding the next index. Reading past the end throws
 * NoSuchElementException.
 */
package kotlin.jvm.internal

import java.util.NoSuchElementException

internal class k(private val b: ShortArray) : ShortIterator() {
    private var a = 0

    override fun nextShort(): Short  {
        try {
            return b[a++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the increment, so a stays equal to the array size after a failed read.
            a--
            throw NoSuchElementException(e.message)
        }
    }

    override fun hasNext(): Boolean {
        return a < b.size
    }
}
