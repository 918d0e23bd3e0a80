/*
 * Groups strings by their own value, so Grouping operations like eachCount tally each repeated
 * string.
 */
package com.example.alapchari

import kotlin.collections.Grouping

class ReactionGrouping(
    private val source: Iterable<String>
) : Grouping<String, String> {

    override fun sourceIterator() = source.iterator()

    override fun keyOf(element: String) = element
}
