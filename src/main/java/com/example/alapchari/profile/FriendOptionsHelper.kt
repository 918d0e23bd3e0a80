/*
 * Shows a bottom sheet with Unfriend and Block actions for one visited user and writes the
 * matching Firestore changes for the signed-in user. Unfriending deletes the friendship document
 * on both sides, under users/{current}/friends/{visited} and users/{visited}/friends/{current}.
 * Blocking reads the visited user's profile, copies the name and image into a blocked_users entry,
 * and also unfriends. No listener waits for any write to finish before its toast appears.
 */
package com.example.alapchari.profile

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.Toast
import com.example.alapchari.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.firestore.FirebaseFirestore

class FriendOptionsHelper(
    private val context: Context,
    private val currentUserId: String,
    private val visitedUserId: String
) {

    private val firestore = FirebaseFirestore.getInstance()

    fun showOptions() {
        val bottomSheetDialog = BottomSheetDialog(context)
        val view = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_friend_options, null)
        bottomSheetDialog.setContentView(view)

        // Each option runs its action and then dismisses the sheet.
        view.findViewById<LinearLayout>(R.id.btnUnfriend).setOnClickListener {
            unfriendUser()
            bottomSheetDialog.dismiss()
        }

        view.findViewById<LinearLayout>(R.id.btnBlock).setOnClickListener {
            blockUser()
            bottomSheetDialog.dismiss()
        }

        bottomSheetDialog.show()
    }

    private fun unfriendUser() {
        firestore.collection("users").document(currentUserId)
            .collection("friends").document(visitedUserId).delete()

        firestore.collection("users").document(visitedUserId)
            .collection("friends").document(currentUserId).delete()

        Toast.makeText(context, "Unfriended successfully", Toast.LENGTH_SHORT).show()
    }

    fun blockUser() {
        // The blocked_users record is written only after this profile read succeeds, and a missing
        // name or image is stored as an empty string.
        firestore.collection("users").document(visitedUserId).get().addOnSuccessListener { userDoc ->
            val blockData = mapOf(
                "blockedUserId" to visitedUserId,
                "blockedUserName" to (userDoc.getString("fullName") ?: ""),
                "blockedUserProfileImage" to (userDoc.getString("profileImageUrl") ?: ""),
                "timestamp" to System.currentTimeMillis()
            )
            firestore.collection("users").document(currentUserId)
                .collection("blocked_users").document(visitedUserId)
                .set(blockData)
        }

        // This runs at once without waiting for the read above, so the friendship is removed even
        // if the profile lookup fails. Block also shows both the "Unfriended successfully" and the
        // "User blocked" toasts.
        unfriendUser()
        Toast.makeText(context, "User blocked", Toast.LENGTH_SHORT).show()
    }
}
