/*
 * Holds one friend's user id, display name and profile image URL.
 */
package com.example.alapchari.profile

data class FriendModel(
    val uid: String,
    val name: String,
    val image: String
)
