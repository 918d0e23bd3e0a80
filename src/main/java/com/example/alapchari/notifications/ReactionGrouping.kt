package com.example.alapchari.notifications

/**
 * Each distinct string is one group; eachCount on Like, Like, Haha gives Like=2, Haha=1.
 */
class ReactionGrouping(private val source: Iterable<String>) : Grouping<String, String> {
    // Tells it how to iterate through our list
    override fun sourceIterator(): Iterator<String> = source.iterator()

    // Uses each element itself as the group key
    override fun keyOf(element: String): String = element
}
