/*
 * Shows the signed-in user's blocked users from their blocked_users subcollection and lets the
 * user unblock each one. onCreate wires the adapter to the shared blockedList and fetches the list
 * once. The unblock callback deletes the Firestore document, then removes the row from that same
 * list in place without reloading. An empty list swaps the RecyclerView for the no-blocked-users
 * text.
 */
package com.example.alapchari.home

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.alapchari.R
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore

class BlockedListActivity : AppCompatActivity() {

    private lateinit var db: FirebaseFirestore
    private lateinit var auth: FirebaseAuth

    private var currentUserId: String = ""

    private lateinit var recyclerView: RecyclerView
    private lateinit var tvNoBlockedUsers: TextView

    private lateinit var blockedList: ArrayList<BlockedUserModel>
    private lateinit var adapter: BlockedUserAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blocked_list)

        db = FirebaseFirestore.getInstance()
        auth = FirebaseAuth.getInstance()

        // An empty string marks that no user is signed in; in that case nothing is loaded.
        currentUserId = auth.currentUser?.uid ?: ""

        recyclerView = findViewById(R.id.recyclerViewBlocked)
        tvNoBlockedUsers = findViewById(R.id.tvNoBlockedUsers)

        val btnBack = findViewById<ImageView>(R.id.btnBack)
        btnBack.setOnClickListener { finish() }

        recyclerView.layoutManager = LinearLayoutManager(this)

        // The adapter holds this same list instance, so clear, add and removeAt here change what
        // it displays once it is notified.
        blockedList = ArrayList()

        // Pass userId + position to adapter
        adapter = BlockedUserAdapter(this, blockedList) { blockedUserId, position ->
            unblockUser(blockedUserId, position)
        }

        recyclerView.adapter = adapter

        if (currentUserId.isNotEmpty()) {
            loadBlockedUsers()
        }
    }


    private fun loadBlockedUsers() {

        // A one-time read, not a listener, so changes made elsewhere only show after the screen is
        // reopened.
        db.collection("users")
            .document(currentUserId)
            .collection("blocked_users")
            .get()
            .addOnSuccessListener { documents ->

                blockedList.clear()

                for (doc in documents) {
                    // Missing fields fall back to defaults: the name becomes "Unknown User" and
                    // the image an empty string.
                    val userId = doc.getString("blockedUserId") ?: ""
                    val userName = doc.getString("blockedUserName") ?: "Unknown User"
                    val image = doc.getString("blockedUserProfileImage") ?: ""

                    // Validation: Only add if userId is present
                    if (userId.isNotEmpty()) {
                        blockedList.add(
                            BlockedUserModel(
                                blockedUserId = userId,
                                blockedUserName = userName,
                                blockedUserProfileImage = image
                            )
                        )
                    }
                }

                // Every load toggles between the empty message and the list.
                if (blockedList.isEmpty()) {
                    tvNoBlockedUsers.visibility = View.VISIBLE
                    recyclerView.visibility = View.GONE
                } else {
                    tvNoBlockedUsers.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE
                }

                // The whole list was rebuilt, so all rows are refreshed.
                adapter.notifyDataSetChanged()
            }
            .addOnFailureListener {
                Toast.makeText(this, "Failed to load blocked list.", Toast.LENGTH_SHORT).show()
            }
    }


    private fun unblockUser(blockedUserId: String, position: Int) {

        // Deletes the document whose id is the blocked user's id; the entry is only removed from
        // the screen after the delete succeeds.
        db.collection("users")
            .document(currentUserId)
            .collection("blocked_users")
            .document(blockedUserId)
            .delete()
            .addOnSuccessListener {
                Toast.makeText(this, "User unblocked successfully", Toast.LENGTH_SHORT).show()

                // Update local list and UI without refetching data.
                if (position < blockedList.size) { // Safety check
                    // For example, with three rows, removing position 0 leaves two;
                    // notifyItemRangeChanged(0, 2) then rebinds them so their click handlers pass
                    // 0 and 1 instead of the old 1 and 2.
                    blockedList.removeAt(position)
                    adapter.notifyItemRemoved(position)
                    // Rebind the following items so their stored positions stay correct
                    adapter.notifyItemRangeChanged(position, blockedList.size)
                }

                // Only the change to an empty list is handled here; a non-empty list already shows
                // the RecyclerView.
                if (blockedList.isEmpty()) {
                    tvNoBlockedUsers.visibility = View.VISIBLE
                    recyclerView.visibility = View.GONE
                }
            }
            .addOnFailureListener {
                Toast.makeText(this, "Failed to unblock. Try again.", Toast.LENGTH_SHORT).show()
            }
    }
}
