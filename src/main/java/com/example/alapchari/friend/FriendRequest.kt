/*
 * Firestore-mappable friend request record; its defaults allow construction without arguments.
 */
package com.example.alapchari.friend

data class FriendRequest(
    val requestId: String = "",
    val senderId: String = "",
    val receiverId: String = "",
    val status: String = "",
    val timestamp: Long = 0L,
    var senderName: String = "",
    var senderAvatar: String = ""
)
