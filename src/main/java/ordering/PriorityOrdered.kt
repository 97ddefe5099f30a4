package ordering

public abstract class PriorityOrdered : Comparable<PriorityOrdered> {
   abstract val priority: Priority
    abstract val isStable: Boolean

    public open fun compareWith(other: PriorityOrdered): Int {
        // Priority decides first; stability is looked at only when priorities compare equal.
        var cmp = priority.compareTo(other.priority)
        if (cmp == 0 && isStable != other.isStable) {
            // on equal priority a stable entry sorts before a non-stable one
            cmp = if (isStable) -1 else 1
        }
        return cmp
    }

   override fun compareTo(other: PriorityOrdered): Int = compareWith(other)
}
