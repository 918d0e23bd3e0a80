package com.example.alapchari

import java.util.Comparator

import kotlin.comparisons.compareValues

// Orders map entries by their Int value, highest first
class ReactionCountDescendingComparator<T> : Comparator<T> {
    /**
     * Entries with a null value sort last. A value that is not an Int throws ClassCastException.
     */
    override fun compare(a: T, b: T): Int =
        compareValues((b as Map.Entry<*, *>).value as Int?, (a as Map.Entry<*, *>).value as Int?)
}
