/*
 * Holds one chat message; every field has a default, giving a no-argument constructor.
 */
package com.example.alapchari.chat

data class Message(
    val messageId: String = "",
    val senderId: String = "",
    val receiverId: String = "",
    val messageText: String = "",
    val timestamp: Long = 0L,
    val status: String = "sent"
)
