/*
 * Plain data holder for a blocked user's id, name and profile image.
 */
package com.example.alapchari.home

data class BlockedUserModel(
    val blockedUserId: String = "",
    val blockedUserName: String = "",
    val blockedUserProfileImage: String = ""
)
