package com.example.alapchari.home

import kotlin.collections.Grouping

// Groups reaction strings by their own value.
class ReactionGrouping(private val source: Iterable<String>) : Grouping<String, String> {
    override fun sourceIterator(): Iterator<String> = source.iterator()
    /**
     * Identity key, so eachCount on Like, Love, Like gives Like=2, Love=1.
     */
    override fun keyOf(element: String): String = element
}
