package com.example.alapchari

import com.example.alapchari.home.Post

// ৬: শেষ সিদ্ধান্ত - যদি সব স্কোর এবং সময় একদম অবিকল একই হয়, তবে পোস্ট আইডি অনুযায়ী সাজিয়ে দেবে
    class ThenByPostIdDescendingComparator<T>(private val baseComparator: Comparator<T>) : Comparator<T> {
        /**
         * The postId is used only when every earlier key ties. Ids compare as strings, larger
         * first; for example "9" comes before "10".
         */
        override fun compare(a: T, b: T): Int {
            val previousCompare = baseComparator.compare(a, b)
            return if (previousCompare != 0) previousCompare
            else compareValues((b as Post).postId, (a as Post).postId)
        }
    }
