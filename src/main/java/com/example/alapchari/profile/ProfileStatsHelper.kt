package com.example.alapchari.profile

import android.widget.TextView

import com.google.firebase.firestore.FirebaseFirestore

class ProfileStatsHelper(private val currentUserId: String) {
    private val firestore = FirebaseFirestore.getInstance()

    fun loadTotalFriends(tvTotalFriends: TextView) {
        if (currentUserId.isEmpty()) return
        firestore.collection("users").document(currentUserId).collection("friends")
            .addSnapshotListener { snapshot, error ->
                if (error != null || snapshot == null) return@addSnapshotListener
                tvTotalFriends.text = snapshot.size().toString()
            }
    }

    fun loadTotalPosts(tvTotalPosts: TextView) {
        if (currentUserId.isEmpty()) return
        firestore.collection("posts").whereEqualTo("userId", currentUserId)
            .addSnapshotListener { snapshot, error ->
                if (error != null || snapshot == null) return@addSnapshotListener
                tvTotalPosts.text = snapshot.size().toString()
            }
    }
}
