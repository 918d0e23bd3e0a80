/*
 * Describes one feed post with its author details, text, image URLs, privacy, reactions and
 * ranking data, mapped to and from Firestore documents.
 */
package com.example.alapchari.home

import com.google.firebase.firestore.PropertyName

/**
 * Every property has a default, which gives a no-argument constructor for deserialization, and the
 * annotations keep the stored field name isVerified for both reading and writing.
 */
data class Post(
    val postId: String = "",
    val userId: String = "",
    val fullName: String = "",
    val profileImageUrl: String = "",
    val postText: String = "",
    val postImageUrls: List<String> = emptyList(),
    val privacy: String = "Public",
    val timestamp: Long = 0L,
    var reactions: MutableMap<String, String> = mutableMapOf(),
    var commentCount: Int = 0,
    var isSharedPost: Boolean = false,
    var originalPosterName: String = "",
    var finalRankScore: Double = 0.0,

    @get:PropertyName("isVerified")
    @set:PropertyName("isVerified")
    var isVerified: Boolean = false
)
