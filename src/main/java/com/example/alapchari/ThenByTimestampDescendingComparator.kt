package com.example.alapchari

import com.example.alapchari.home.Post

// ৪: আগের সব ম্যাচ করলে, তখন টাইমস্ট্যাম্প দেখবে (যেটা নতুন সেটা উপরে যাবে)
    class ThenByTimestampDescendingComparator<T>(private val baseComparator: Comparator<T>) : Comparator<T> {
        /**
         * Applied only when the base comparator ties. A larger timestamp, meaning a newer post,
         * comes first.
         */
        override fun compare(a: T, b: T): Int {
            val previousCompare = baseComparator.compare(a, b)
            return if (previousCompare != 0) previousCompare
            else compareValues((b as Post).timestamp, (a as Post).timestamp)
        }
    }
