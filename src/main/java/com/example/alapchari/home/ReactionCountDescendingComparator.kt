package com.example.alapchari.home

import kotlin.comparisons.compareValues

// Orders reaction count entries from highest to lowest count.
class ReactionCountDescendingComparator<T> : Comparator<T> {
    /**
     * Any element that is not a Map.Entry with a non-null Int value throws.
     */
    override fun compare(a: T, b: T): Int {
        return compareValues((b as Map.Entry<*, *>).value as Int, (a as Map.Entry<*, *>).value as Int)
    }
}
