/*
 * Walks an array front to back, with the read position exposed as a public mutable index.
 */
package api.iter

import java.util.NoSuchElementException

class ArrayIterator<T>(@JvmField val items: Array<T>) : Iterator<T> {
    @JvmField
    var index: Int = 0

    override fun hasNext(): Boolean {
        return index < items.size
    }

    override fun next(): T {
        try {
            return items[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Rolls back the increment so that after a failed next the index stays equal to
            // items.size.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
