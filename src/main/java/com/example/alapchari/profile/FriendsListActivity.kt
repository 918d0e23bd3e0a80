/*
 * Lists the signed-in user's friends. onCreate connects the RecyclerView to an adapter that shares
 * the friendsList instance, then calls loadFriends. That method reads the ids under
 * users/{uid}/friends and fetches each friend's profile separately. Each result appends a
 * FriendModel and refreshes the adapter, so rows appear in the order the lookups finish, not in
 * document order.
 */
package com.example.alapchari.profile

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.alapchari.R
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore

class FriendsListActivity : AppCompatActivity() {

    private lateinit var adapter: FriendsListAdapter
    private val firestore = FirebaseFirestore.getInstance()
    /**
     * This is an empty string when no one is signed in.
     */
    private val currentUserId = FirebaseAuth.getInstance().currentUser?.uid ?: ""

    /**
     * The adapter holds this same list, so adding to it and then notifying is enough to show a
     * row.
     */
    private val friendsList = mutableListOf<FriendModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_friends_list)

        findViewById<ImageView>(R.id.btnBack).setOnClickListener { finish() }

        val rvFriendsList = findViewById<RecyclerView>(R.id.rvFriendsList)
        rvFriendsList.layoutManager = LinearLayoutManager(this)
        adapter = FriendsListAdapter(this, friendsList)
        rvFriendsList.adapter = adapter

        loadFriends()
    }

    private fun loadFriends() {
        firestore.collection("users").document(currentUserId).collection("friends").get()
            .addOnSuccessListener { documents ->
                friendsList.clear()
                for (doc in documents) {
                    // The friend document's id is taken as the friend's user id, and its fields
                    // are not read.
                    val friendUid = doc.id

                    firestore.collection("users").document(friendUid).get().addOnSuccessListener { userDoc ->
                        if (userDoc.exists()) {
                            // A missing name falls back to "User". A missing image becomes an
                            // empty string, which the adapter shows as the default icon.
                            val name = userDoc.getString("fullName") ?: "User"
                            val image = userDoc.getString("profileImageUrl") ?: ""
                            friendsList.add(FriendModel(friendUid, name, image))
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
    }
}
