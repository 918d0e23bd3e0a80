/*
 * Shows the signed-in user's list of chat partners and keeps it live. A listener on the user's
 * recent_chats subcollection collects partner IDs with their timestamps. Each of its snapshots
 * replaces a second listener on the whole users collection, which picks those partners' profiles
 * and sorts them newest first. The result goes through the search-box filter into userList, the
 * same list object the adapter reads. Both callbacks return early once _binding is null, and
 * onDestroyView removes both listeners.
 */
package com.example.alapchari.chat

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.alapchari.databinding.FragmentMessagesBinding
import com.example.alapchari.friend.User
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import java.util.Locale

class MessagesFragment : Fragment() {

    private var _binding: FragmentMessagesBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so callbacks check _binding
     * before touching views.
     */
    private val binding get() = _binding!!

    private lateinit var auth: FirebaseAuth
    private lateinit var firestore: FirebaseFirestore

    private lateinit var chatListAdapter: ChatListAdapter

    // userList শুধু ডিসপ্লে করা ইউজারদের রাখবে (যারা সার্চ ফিল্টার এবং রিসেন্ট মেসেজ পাস করবে)
    private lateinit var userList: MutableList<User>
    // fullUserList এ যাদের সাথে ইতিমধ্যে মেসেজ হয়েছে তাদের সবাই থাকবে
    private lateinit var fullUserList: MutableList<User>

    private var recentChatsListener: ListenerRegistration? = null
    private var usersListener: ListenerRegistration? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMessagesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        auth = FirebaseAuth.getInstance()
        firestore = FirebaseFirestore.getInstance()

        userList = mutableListOf()
        fullUserList = mutableListOf()

        // The adapter keeps this exact userList reference, so later code must change it in place
        // rather than reassign it. A tap opens ChatActivity with the partner's uid, name and
        // avatar URL as extras.
        chatListAdapter = ChatListAdapter(requireContext(), userList) { selectedUser ->
            val intent = Intent(requireContext(), ChatActivity::class.java)
            intent.putExtra("RECEIVER_ID", selectedUser.uid)
            intent.putExtra("RECEIVER_NAME", selectedUser.fullName)
            intent.putExtra("RECEIVER_AVATAR", selectedUser.profileImageUrl)
            startActivity(intent)
        }

        binding.recyclerViewChatList.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerViewChatList.adapter = chatListAdapter

        // Real-time Firestore Listener for Chat List
        loadChatUsers()

        binding.etSearchChat.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                filterChatList(s.toString())
            }
            override fun afterTextChanged(s: Editable?) {}
        })

    }

    private fun loadChatUsers() {
        // With no signed-in user, no listener is attached and the list simply stays empty.
        val currentUserId = auth.currentUser?.uid ?: return

        // Recent Chats ডাটাবেজ থেকে ডাটা আনা হচ্ছে
        val recentChatsRef = firestore.collection("users")
            .document(currentUserId)
            .collection("recent_chats")
            // ✅ নতুন এবং লেটেস্ট চ্যাট উপরে দেখানোর জন্য Latest Timestamp ধরে সর্ট করা হচ্ছে
            .orderBy("timestamp", Query.Direction.DESCENDING)

        recentChatsListener = recentChatsRef.addSnapshotListener { recentChatsSnapshot, e ->
            if (e != null || _binding == null) return@addSnapshotListener

            // Each document ID is treated as the partner's uid and is later matched against
            // User.uid. A document with a null or empty lastMessage is skipped, and a missing
            // timestamp counts as 0.
            val chatUsersMap = java.util.LinkedHashMap<String, Long>() // ID এবং Timestamp সেভ করে রাখবো নিচে সর্ট করার জন্য
            recentChatsSnapshot?.documents?.forEach { doc ->
                val lastMsg = doc.getString("lastMessage")
                val ts = doc.getLong("timestamp") ?: 0L
                if (!lastMsg.isNullOrEmpty()) {
                    chatUsersMap[doc.id] = ts
                }
            }

            // The old users listener is removed here so that a late callback cannot refill the
            // list after every chat is gone.
            if (chatUsersMap.isEmpty()) {
                usersListener?.remove()
                fullUserList.clear()
                userList.clear()
                chatListAdapter.notifyDataSetChanged()
                binding.tvEmptyChat.visibility = View.VISIBLE
                return@addSnapshotListener
            }

            // তাদের ফুল প্রোফাইল Firestore থেকে আনা হচ্ছে
            usersListener?.remove()
            usersListener = firestore.collection("users")
                .addSnapshotListener { usersSnapshot, _ ->
                    if (usersSnapshot == null || _binding == null) return@addSnapshotListener

                    fullUserList.clear()
                    // Every user document is downloaded, and only those whose uid is a key in
                    // chatUsersMap are kept.
                    for (doc in usersSnapshot) {
                        val appUser = doc.toObject(User::class.java)
                        if (chatUsersMap.containsKey(appUser.uid)) {
                            fullUserList.add(appUser)
                        }
                    }

                    // ✅ এখানে ইউজারদের লেটেস্ট মেসেজের সময় অনুযায়ী (Timestamp descending) সর্ট করে নেওয়া হচ্ছে যাতে সবার ওপরে নতুনগুলো থাকে
                    fullUserList.sortByDescending { chatUsersMap[it.uid] ?: 0L }

                    // ফিল্টার করে ডিসপ্লে করবো
                    filterChatList(binding.etSearchChat.text.toString())
                }
        }
    }

    /**
     * Rebuilds userList from fullUserList with a case-insensitive substring match on fullName in
     * the default locale. For example, "ra" matches "Rahim", and an empty query shows everyone.
     */
    private fun filterChatList(query: String) {
        userList.clear()
        if (query.isEmpty()) {
            userList.addAll(fullUserList)
        } else {
            val lowerCaseQuery = query.lowercase(Locale.getDefault())
            for (user in fullUserList) {
                if (user.fullName.lowercase(Locale.getDefault()).contains(lowerCaseQuery)) {
                    userList.add(user)
                }
            }
        }
        chatListAdapter.notifyDataSetChanged()

        // The empty-state text covers both cases: no chats at all, or no name matching the query.
        if (userList.isEmpty()) {
            binding.tvEmptyChat.visibility = View.VISIBLE
        } else {
            binding.tvEmptyChat.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners are removed before _binding is cleared, and the adapter is detached while
        // binding is still readable.
        recentChatsListener?.remove()
        usersListener?.remove()
        binding.recyclerViewChatList.adapter = null
        _binding = null
    }
}
