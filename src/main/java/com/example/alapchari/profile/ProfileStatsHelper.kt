/*
 * Keeps two TextViews showing live counts for one user: documents in the user's friends
 * subcollection, and posts whose userId field matches. Each method attaches a Firestore snapshot
 * listener and returns its registration, which the caller removes to stop updates; with an empty
 * user id nothing is attached and null comes back.
 */
package com.example.alapchari.profile

import android.widget.TextView

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration

class ProfileStatsHelper(private val currentUserId: String) {
    private val firestore = FirebaseFirestore.getInstance()

    fun loadTotalFriends(tvTotalFriends: TextView): ListenerRegistration? {
        if (currentUserId.isEmpty()) return null
        return firestore.collection("users").document(currentUserId).collection("friends")
            .addSnapshotListener { snapshot, error ->
                if (error != null || snapshot == null) return@addSnapshotListener
                // Errors and null snapshots are skipped, so the last shown count stays; a snapshot
                // of 3 documents sets the text to "3".
                tvTotalFriends.text = snapshot.size().toString()
            }
    }

    fun loadTotalPosts(tvTotalPosts: TextView): ListenerRegistration? {
        if (currentUserId.isEmpty()) return null
        return firestore.collection("posts").whereEqualTo("userId", currentUserId)
            .addSnapshotListener { snapshot, error ->
                if (error != null || snapshot == null) return@addSnapshotListener
                tvTotalPosts.text = snapshot.size().toString()
            }
    }
}
