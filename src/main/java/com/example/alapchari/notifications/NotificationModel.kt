package com.example.alapchari.notifications

/**
 * Defaults give Firestore's toObject a no-argument constructor; empty strings mean "absent".
 */
data class NotificationModel(
    val notificationId: String = "",
    val receiverId: String = "",
    val senderId: String = "",
    val senderName: String = "",
    val senderAvatar: String = "",
    val message: String = "",
    val timestamp: Long = 0L,
    val type: String = "",
    val postId: String = "", // The ID of the post the notification refers to
    val commentId: String = ""

)
