/*
 * Keeps the signed-in user's friend request list live. It listens to their friend_requests
 * collection and, for the current sender ids, to the users collection. The fragment owns the
 * MutableList given to RequestAdapter: it rebuilds that list inside the users listener and then
 * calls notifyDataSetChanged. onDestroyView removes both listeners.
 */
package com.example.alapchari.friend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.alapchari.databinding.FragmentRequestsBinding
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration

class RequestsFragment : Fragment() {

    private var _binding: FragmentRequestsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it after _binding is cleared
     * throws.
     */
    private val binding get() = _binding!!

    private lateinit var auth: FirebaseAuth
    private lateinit var firestore: FirebaseFirestore
    private lateinit var requestAdapter: RequestAdapter
    private lateinit var requestList: MutableList<FriendRequest>
    /**
     * Kept so the users registration can be replaced on each new request snapshot and so both can
     * be removed when the view is destroyed.
     */
    private var requestsListener: ListenerRegistration? = null
    private var usersListener: ListenerRegistration? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRequestsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        auth = FirebaseAuth.getInstance()
        firestore = FirebaseFirestore.getInstance()

        requestList = mutableListOf()
        // The adapter receives this same list object, so clearing and refilling it here changes
        // what the adapter shows once it is notified.
        requestAdapter = RequestAdapter(requireContext(), requestList)

        binding.recyclerViewRequests.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerViewRequests.adapter = requestAdapter

        loadFriendRequests()
    }

    private fun loadFriendRequests() {
        val currentUserId = auth.currentUser?.uid ?: return

        // Realtime requests সরাসরি firestore থেকে আনি
        requestsListener = firestore.collection("users").document(currentUserId)
            .collection("friend_requests")
            .addSnapshotListener { snapshot, e ->
                if (e != null) return@addSnapshotListener
                if (snapshot == null) return@addSnapshotListener

                // Request document ids are treated as sender ids.
                val senderIds = snapshot.documents.map { it.id }
                usersListener?.remove() // one users listener at a time, with the latest senderIds

                // যদি কোনো request না থাকে
                if (senderIds.isEmpty()) {
                    requestList.clear()
                    requestAdapter.notifyDataSetChanged()
                    return@addSnapshotListener
                }

                // এখন senderId গুলো থেকে user master data আনি
                usersListener = firestore.collection("users")
                    .addSnapshotListener { usersSnap, _ ->
                        if (usersSnap == null) return@addSnapshotListener

                        requestList.clear()
                        usersSnap.forEach { doc ->
                            val user = doc.toObject(User::class.java)
                            if (senderIds.contains(user.uid)) {
                                val req = FriendRequest(
                                    requestId = user.uid,
                                    senderId = user.uid,
                                    senderName = user.fullName,
                                    senderAvatar = user.profileImageUrl
                                )
                                requestList.add(req)
                            }
                        }

                        requestAdapter.notifyDataSetChanged()
                    }
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops both callbacks from changing requestList or notifying the adapter after the view
        // is gone.
        requestsListener?.remove()
        usersListener?.remove()
        _binding = null
    }
}
