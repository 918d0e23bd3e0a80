package com.example.alapchari

import com.example.alapchari.home.Post

// ৫: স্কোর + টাইমস্ট্যাম্পও যদি এক হয়, তবে বেশি রিঅ্যাকশন পাওয়াটা উপরে যাবে
    class ThenByReactionCountDescendingComparator<T>(private val baseComparator: Comparator<T>) : Comparator<T> {
        /**
         * Applied only on a tie from the base comparator. A post with more reactions comes first.
         */
        override fun compare(a: T, b: T): Int {
            val previousCompare = baseComparator.compare(a, b)
            return if (previousCompare != 0) previousCompare
            else compareValues((b as Post).reactions.size, (a as Post).reactions.size)
        }
    }
