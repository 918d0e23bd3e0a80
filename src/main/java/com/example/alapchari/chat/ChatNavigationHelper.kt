package com.example.alapchari.chat

import android.content.Context
import android.content.Intent

class ChatNavigationHelper(private val context: Context) {

    /**
     * Builds an intent for ChatActivity carrying the receiver's id, name and image.
     */
    fun getInboxIntent(receiverId: String, name: String, image: String): Intent {
        // Each value is stored under several keys. A reader may use any of them, so renaming one
        // key leaves the others intact.
        val intent = Intent(context, ChatActivity::class.java).apply {

            // The same ID under several key variations
            putExtra("RECEIVER_ID", receiverId)
            putExtra("receiverId", receiverId)
            putExtra("userId", receiverId)
            putExtra("uid", receiverId)
            putExtra("friendId", receiverId)

            // Inbox names
            putExtra("RECEIVER_NAME", name)
            putExtra("name", name)
            putExtra("fullName", name)
            putExtra("userName", name)

            // Inbox images
            putExtra("RECEIVER_AVATAR", image)
            putExtra("image", image)
            putExtra("profileImage", image)
            putExtra("profileImageUrl", image)
        }
        return intent
    }
}
