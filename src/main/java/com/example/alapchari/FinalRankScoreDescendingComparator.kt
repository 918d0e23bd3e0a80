package com.example.alapchari

import com.example.alapchari.home.Post

// ৩: finalRankScore অনুযায়ী সাজানো
    class FinalRankScoreDescendingComparator<T> : Comparator<T> {
        /**
         * Both arguments are cast to Post, so any other element type throws ClassCastException.
         */
        override fun compare(a: T, b: T): Int {
            // যার ফাইনাল স্কোর বেশি, সে উপরে যাবে
            return compareValues((b as Post).finalRankScore, (a as Post).finalRankScore)
        }
    }
