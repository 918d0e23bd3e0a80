/*
 * Firestore user record read with toObject; all defaults give the no-argument constructor, and
 * unknown fields are ignored.
 */
package com.example.alapchari.friend

import com.google.firebase.firestore.IgnoreExtraProperties

@IgnoreExtraProperties
data class User(
    val uid: String = "",
    val fullName: String = "",
    val email: String = "",
    val profileImageUrl: String = "",

    val isOnline: Boolean = false,
    val lastSeen: Long = 0L,
    val isVerified: Boolean = false //  verified status true/false
)
