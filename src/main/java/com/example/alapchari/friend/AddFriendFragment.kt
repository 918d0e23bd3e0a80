/*
 * Shows the other users whom the signed-in user can send a friend request to, and sends that
 * request along with a notification. onViewCreated sets up a UserAdapter over a shared mutable
 * userList. loadValidUsers then nests three Firestore snapshot listeners: friends, then incoming
 * requests, then all users. Each inner listener is rebuilt whenever its outer one fires. A
 * remaining user is shown only after a one-off read finds no pending request from the current user
 * to them.
 */
package com.example.alapchari.friend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.alapchari.databinding.FragmentAddFriendBinding
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration

class AddFriendFragment : Fragment() {

    private var _binding: FragmentAddFriendBinding? = null
    /**
     * Non-null accessor that works only between onCreateView and onDestroyView; outside that
     * window it throws.
     */
    private val binding get() = _binding!!

    private lateinit var auth: FirebaseAuth
    private lateinit var firestore: FirebaseFirestore
    private lateinit var userAdapter: UserAdapter
    /**
     * The same list instance is handed to UserAdapter, so changing it here and calling
     * notifyDataSetChanged updates the rows.
     */
    private lateinit var userList: MutableList<User>
    /**
     * Kept so the nested listeners can be removed or replaced later.
     */
    private var friendsListener: ListenerRegistration? = null
    private var requestsListener: ListenerRegistration? = null
    private var usersListener: ListenerRegistration? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAddFriendBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        auth = FirebaseAuth.getInstance()
        firestore = FirebaseFirestore.getInstance()

        userList = mutableListOf()
        // The row click callback passes the tapped User to sendFriendRequest.
        userAdapter = UserAdapter(requireContext(), userList) { targetUser ->
            sendFriendRequest(targetUser)
        }

        binding.recyclerViewUsers.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerViewUsers.adapter = userAdapter

        loadValidUsers()
    }

    private fun loadValidUsers() {
        // With no signed-in user nothing is loaded and the list stays empty.
        val currentUserId = auth.currentUser?.uid ?: return

        // 1. Fetch current friends to hide them
        friendsListener = firestore.collection("users").document(currentUserId).collection("friends")
            .addSnapshotListener { friendsSnap, _ ->
                if (friendsSnap == null) return@addSnapshotListener
                // Friend document ids are compared with user uids, so friends are keyed by uid.
                // The inner listeners capture this snapshot's ids until the friends listener fires
                // again.
                val friendIds = friendsSnap.documents.map { it.id }

                // 2. Fetch Incoming requests to hide them (they were sent TO you FROM them)
                requestsListener?.remove() // one inner listener at a time, with the latest ids
                requestsListener = firestore.collection("users").document(currentUserId).collection("friend_requests")
                    .addSnapshotListener { requestsSnap, _ ->
                        if (requestsSnap == null) return@addSnapshotListener
                        val incomingRequestIds = requestsSnap.documents.map { it.id }

                        // 3. Fetch all users
                        usersListener?.remove()
                        // Replaced the same way as the requests listener, so only one users
                        // listener exists at a time.
                        usersListener = firestore.collection("users")
                            .addSnapshotListener { usersSnap, _ ->
                                if (usersSnap == null) return@addSnapshotListener
                                // Each users snapshot rebuilds the list from scratch; rows are
                                // added back one by one by the async reads below.
                                userList.clear()
                                userAdapter.notifyDataSetChanged()

                                // Example: with users A (me), B (a friend), C (who requested me)
                                // and D, only D reaches the per-user request check.
                                usersSnap.forEach { doc ->
                                    val user = doc.toObject(User::class.java)

                                    // Check if this user is a friend or sent a request
                                    val isFriend = friendIds.contains(user.uid)
                                    val isRequester = incomingRequestIds.contains(user.uid)

                                    // Show them in Add Friend only if they are NOT me, NOT a friend, and haven't requested me
                                    if (user.uid != currentUserId && !isFriend && !isRequester) {

                                        // 4. Check if YOU already sent them a request (and they haven't responded yet)
                                        firestore.collection("users").document(user.uid)
                                            .collection("friend_requests").document(currentUserId)
                                            .get().addOnSuccessListener { reqDoc ->
                                                if (!reqDoc.exists()) { // If NO pending request from me to them, show them
                                                    // Prevents duplicates, because async reads from an
                                                    // earlier pass can finish after this user has
                                                    // already been added.
                                                    if (userList.none { it.uid == user.uid }) {
                                                        userList.add(user)
                                                        userAdapter.notifyDataSetChanged()
                                                    }
                                                }
                                            }
                                    }
                                }
                            }
                    }
            }
    }

    private fun sendFriendRequest(targetUser: User) {
        val currentUserId = auth.currentUser?.uid ?: return
        val currentUser = auth.currentUser

        // Saved under the target's friend_requests with the sender's uid as the document id, so a
        // repeated send overwrites one document; this is the document that step 4 looks for.
        val requestMap = mapOf(
            "senderId" to currentUserId,
            "timestamp" to System.currentTimeMillis()
        )

        // Save the request to the target user's collection
        firestore.collection("users").document(targetUser.uid)
            .collection("friend_requests")
            .document(currentUserId)
            .set(requestMap)
            .addOnSuccessListener {

                // Send a notification to the Person you Want to Add
                firestore.collection("users").document(currentUserId).get()
                    .addOnSuccessListener { myDoc ->
                        val myName = myDoc.getString("fullName") ?: currentUser?.displayName ?: "Someone"
                        // Name and avatar come first from the Firestore profile, then from the
                        // auth profile, then from a fixed fallback.
                        val myAvatar = myDoc.getString("profileImageUrl") ?: currentUser?.photoUrl?.toString() ?: ""

                        // Calling document() with no path makes a new id locally; the same id is
                        // also stored in the map as notificationId.
                        val notifId = firestore.collection("users").document(targetUser.uid)
                            .collection("notifications").document().id

                        val notifMap = mapOf(
                            "notificationId" to notifId,
                            "senderId" to currentUserId,
                            "senderName" to myName,
                            "senderAvatar" to myAvatar,
                            "message" to "$myName sent you a friend request.",
                            "timestamp" to System.currentTimeMillis()
                        )

                        firestore.collection("users").document(targetUser.uid)
                            .collection("notifications").document(notifId).set(notifMap)
                    }

                // Shown as soon as the request is saved, without waiting for the notification
                // write; skipped if the fragment is detached.
                Toast.makeText(context ?: return@addOnSuccessListener, "Friend Request Sent to ${targetUser.fullName}", Toast.LENGTH_SHORT).show()
            }
            .addOnFailureListener { e ->
                Toast.makeText(context ?: return@addOnFailureListener, "Failed to send request: ${e.message}", Toast.LENGTH_SHORT).show()
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops all three listeners so that no callback touches userList or the adapter after the
        // view is gone.
        friendsListener?.remove()
        requestsListener?.remove()
        usersListener?.remove()
        binding.recyclerViewUsers.adapter = null // recycles the rows, which removes their listeners
        _binding = null
    }
}
