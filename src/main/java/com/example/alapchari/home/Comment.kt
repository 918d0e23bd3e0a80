package com.example.alapchari.home

/**
 * Defaults give Firebase a no-argument constructor; a timestamp of 0 is shown as "Just now" by
 * CommentAdapter.
 */
data class Comment(
    var commentId: String = "",
    var postId: String = "",       // Ekhane holo shei post jeta nia comment kora hoyeche
    var userId: String = "",
    var userName: String = "",
    var userProfileImage: String = "",
    var commentText: String = "",
    var timestamp: Long = 0L

)
