/*
 * Presents a BackingMap as a mutable set of its entries. Size, emptiness, membership, iteration,
 * clearing and single-entry removal all delegate directly to the map. Adding entries is not
 * supported. Bulk removal and retention first check that the map is writable and then use the
 * generic AbstractEntrySet logic.
 */
package unnamed

import kotlin.collections.Map.Entry

internal class MapEntryCollection<K, V> constructor(private val backingMap: BackingMap<K, V>) :
    AbstractEntrySet<Entry<K, V>, K, V>() {
    override val size: Int
        get() = backingMap.size

    override fun clear() {
        backingMap.clear()
    }

    /**
     * New entries cannot be added through this view, only through the map itself.
     */
    override fun add(element: Entry<K, V>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun addAll(elements: Collection<Entry<K, V>>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun containsAll(elements: Collection<Any?>): Boolean {
        return backingMap.containsAllEntries(elements)
    }

    override fun isEmpty(): Boolean {
        return backingMap.isEmpty()
    }

    override fun iterator(): MutableIterator<Entry<K, V>> {
        return backingMap.entryIterator()
    }

    override fun contains(element: Entry<K, V>): Boolean {
        return backingMap.containsEntry(element)
    }

    override fun remove(element: Entry<*, *>): Boolean {
        return backingMap.removeEntry(element)
    }

    /**
     * The read-only check comes first, so a read-only map fails before any entry is examined.
     */
    override fun removeAll(elements: Collection<Any?>): Boolean {
        backingMap.throwIfReadOnly()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<Any?>): Boolean {
        backingMap.throwIfReadOnly()
        return super.retainAll(elements)
    }

}
