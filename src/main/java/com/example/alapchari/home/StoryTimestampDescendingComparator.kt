package com.example.alapchari.home

import kotlin.comparisons.compareValues

// Orders stories newest first by timestamp.
class StoryTimestampDescendingComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // Arguments are swapped for newest first; non-Story elements throw ClassCastException.
        return compareValues((b as Story).timestamp, (a as Story).timestamp)
    }
}
