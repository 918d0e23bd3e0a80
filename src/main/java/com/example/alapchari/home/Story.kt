package com.example.alapchari.home

/**
 * Every property has a default, so a Story can be built with no arguments at all.
 */
data class Story(
    val storyId: String = "",
    val userId: String = "",
    val userName: String = "",
    val userProfileImage: String = "", // Profile image of the story's author
    val storyType: String = "image",   // Can be "image" or "text"
    val imageUrl: String = "",         // Used if it's an image story
    val storyText: String = "",        // Used if it's a text story
    val bgColor: String = "#1877F2",   // Used for text story background
    val timestamp: Long = 0L
)
