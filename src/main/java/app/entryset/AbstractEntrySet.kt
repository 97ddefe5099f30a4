package app.entryset

// Membership checks of the entry set are answered by containsEntry.
abstract class AbstractEntrySet<K : Any, V : Any> : AbstractMutableSet<MutableMap.MutableEntry<K, V>>() {

    /**
     * Final, so every membership check goes through containsEntry.
     */
    final override fun contains(element: MutableMap.MutableEntry<K, V>): Boolean = containsEntry(element)

    override fun remove(element: MutableMap.MutableEntry<K, V>): Boolean = super.remove(element)

    /**
     * Takes a read-only Map.Entry.
     */
    abstract fun containsEntry(element: Map.Entry<K, V>): Boolean
}
