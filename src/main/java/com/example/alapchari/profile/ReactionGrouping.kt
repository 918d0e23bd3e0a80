/*
 * Groups strings by their own value, so Grouping operations such as eachCount tally each distinct
 * string.
 */
package com.example.alapchari.profile

import kotlin.collections.Grouping

class ReactionGrouping(private val source: Iterable<String>) : Grouping<String, String> {
    override fun sourceIterator(): Iterator<String> {
        return source.iterator()
    }

    override fun keyOf(element: String): String {
        return element
    }
}
