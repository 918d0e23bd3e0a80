/*
 * Orders map entries by their Int value, largest first, by swapping the arguments to
 * compareValues.
 */
package com.example.alapchari.profile

import kotlin.comparisons.compareValues

class ReactionCountDescendingComparator<T> : Comparator<Map.Entry<T, Int>> {
    override fun compare(a: Map.Entry<T, Int>, b: Map.Entry<T, Int>): Int {
        return compareValues(b.value, a.value)
    }
}
