package com.example.alapchari.notifications

/**
 * Sorts entries by Int value, highest first; other element types throw ClassCastException.
 */
class ReactionCountDescendingComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // Cast 'T' to the specific map entry type
        val entryA = a as Map.Entry<*, *>
        val entryB = b as Map.Entry<*, *>

        // Compare the Int values (descending order)
        return compareValues(entryB.value as Int, entryA.value as Int)
    }
}
