/*
 * Runs a one-to-one chat screen backed by Firestore, between the signed-in user and a receiver
 * named by the launching intent. onCreate derives a shared room ID from both user IDs and attaches
 * two snapshot listeners: one on the receiver's user document, which drives the header status and
 * isReceiverOnline, and one on the room's messages, which rebuilds the list and scrolls to the
 * newest. Sending writes a message under the room, then updates both users' recent_chats entries,
 * and asks NotificationUtils for a push when the receiver looks offline. onResume and onPause flip
 * the visibility flag and the user's own online status, and onDestroy detaches both listeners.
 */
package com.example.alapchari.chat

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.example.alapchari.NotificationUtils
import com.example.alapchari.R
import com.example.alapchari.databinding.ActivityChatBinding
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.SetOptions
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ChatActivity : AppCompatActivity() {

    private lateinit var binding: ActivityChatBinding
    private lateinit var auth: FirebaseAuth
    private lateinit var firestore: FirebaseFirestore

    private lateinit var messageAdapter: MessageAdapter
    private lateinit var messageList: MutableList<Message>

    /**
     * Stays empty when no intent extra supplies an ID, which makes onCreate close the screen.
     */
    private var receiverId: String = ""
    private var receiverName: String = ""
    private var receiverAvatar: String = ""
    private var senderId: String = ""
    /**
     * Built in onCreate from the two user IDs and read by every message path, so it must be set
     * before loadMessages or sendMessage run.
     */
    private var roomId: String = ""

    // Live status tracking
    private var isReceiverOnline: Boolean = false
    /**
     * Written by onResume and onPause and read inside the messages listener, so incoming messages
     * are marked seen automatically only while this screen is in the foreground.
     */
    private var isActivityVisible: Boolean = false

    // We keep track of the listeners so we can remove them on Destroy
    private var messagesListener: ListenerRegistration? = null
    private var userListener: ListenerRegistration? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatBinding.inflate(layoutInflater)
        setContentView(binding.root)

        auth = FirebaseAuth.getInstance()
        firestore = FirebaseFirestore.getInstance()

        // 1. Get data passed from previous screen
        receiverId = intent.getStringExtra("RECEIVER_ID") ?: intent.getStringExtra("receiverId") ?: intent.getStringExtra("userId") ?: ""
        receiverName = intent.getStringExtra("RECEIVER_NAME") ?: intent.getStringExtra("name") ?: "User"
        receiverAvatar = intent.getStringExtra("RECEIVER_AVATAR") ?: intent.getStringExtra("image") ?: ""

        senderId = auth.currentUser?.uid ?: ""

        // Stops before any Firestore path is built with an empty ID.
        if (receiverId.isEmpty() || senderId.isEmpty()) {
            Toast.makeText(this, "Chat Error: User not found!", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // 2. Generate unique Room ID
        roomId = if (senderId < receiverId) "${senderId}_${receiverId}" else "${receiverId}_${senderId}"

        // setupRecyclerView has to run before loadMessages, because the messages listener fills
        // messageList and notifies messageAdapter, both lateinit fields created there.
        setupUI()
        setupRecyclerView()
        listenToReceiverStatus()
        loadMessages()

        // 3. Setup Send Button
        binding.btnSendMessage.setOnClickListener {
            // Trimmed, so input made only of whitespace sends nothing.
            val text = binding.etMessageInput.text.toString().trim()
            if (text.isNotEmpty()) {
                sendMessage(text)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        isActivityVisible = true
        updateOnlineStatus(true)
        // Covers messages that arrived while the screen was paused, since the listener only marks
        // them when isActivityVisible is true.
        markMessagesAsSeen() // Mark incoming messages as seen when the screen opens
    }

    override fun onPause() {
        super.onPause()
        isActivityVisible = false
        updateOnlineStatus(false) // Updates last active time when they leave the app
    }

    // Remove the Firestore listeners
    override fun onDestroy() {
        super.onDestroy()
        messagesListener?.remove()
        userListener?.remove()
    }

    private fun updateOnlineStatus(isOnline: Boolean) {
        val userId = auth.currentUser?.uid ?: return
        // lastSeen is written on both transitions, so after onPause it holds the time the user
        // left; update changes only an existing user document.
        val updates = mapOf("isOnline" to isOnline, "lastSeen" to System.currentTimeMillis())
        firestore.collection("users").document(userId).update(updates)
    }

    private fun setupUI() {
        binding.tvChatUserName.text = receiverName

        if (receiverAvatar.isNotEmpty()) {
            Glide.with(this)
                .load(receiverAvatar)
                .circleCrop()
                .placeholder(R.drawable.ic_default_user)
                .error(R.drawable.ic_default_user)
                .into(binding.ivChatUserAvatar)
        }
    }

    private fun listenToReceiverStatus() {
        userListener = firestore.collection("users").document(receiverId)
            .addSnapshotListener { snapshot, _ ->
                if (snapshot == null || !snapshot.exists()) return@addSnapshotListener

                isReceiverOnline = snapshot.getBoolean("isOnline") ?: false
                // A lastSeen of 0, from a missing field, selects the plain "Offline" text below.
                val lastSeen = snapshot.getLong("lastSeen") ?: 0L

                if (isReceiverOnline) {
                    binding.tvChatUserStatus.text = "Active now"
                    binding.viewChatOnlineDot.visibility = View.VISIBLE
                } else {
                    binding.viewChatOnlineDot.visibility = View.GONE
                    if (lastSeen > 0L) {
                        // Formatted in the device's default locale as abbreviated month, day and
                        // 12-hour time with AM/PM.
                        val sdf = SimpleDateFormat("MMM dd, hh:mm a", Locale.getDefault())
                        val dateString = sdf.format(Date(lastSeen))
                        binding.tvChatUserStatus.text = "Last active: $dateString"
                    } else {
                        binding.tvChatUserStatus.text = "Offline"
                    }
                }
            }
    }

    private fun setupRecyclerView() {
        messageList = mutableListOf()
        // The adapter is given this list object; loadMessages clears and refills it in place
        // instead of assigning a new list.
        messageAdapter = MessageAdapter(this, messageList, receiverAvatar)

        // Stacks messages from the bottom up
        val layoutManager = LinearLayoutManager(this)
        layoutManager.stackFromEnd = true
        binding.recyclerViewChat.layoutManager = layoutManager
        binding.recyclerViewChat.adapter = messageAdapter
    }

    // When you press "Send"
    private fun sendMessage(text: String) {

        // If the receiver is online, the status is "delivered"; otherwise "sent"
        val initialStatus = if (isReceiverOnline) "delivered" else "sent"

        // Calling document() without a path generates a new random ID locally, so the message can
        // carry its own messageId before it is written.
        val messageId = firestore.collection("chats").document(roomId).collection("messages").document().id
        val message = Message(
            messageId = messageId,
            senderId = senderId,
            receiverId = receiverId,
            messageText = text,
            timestamp = System.currentTimeMillis(),
            status = initialStatus
        )

        firestore.collection("chats").document(roomId).collection("messages")
            .document(messageId).set(message)
            .addOnSuccessListener {
                // Cleared only on success, so a failed send leaves the text in the box for another
                // try.
                binding.etMessageInput.text.clear()

                // Both sides get the same text and time, each keyed by the other user's ID; merge
                // keeps any other fields already on each recent_chats entry.
                val lastMsgData = mapOf("lastMessage" to text, "timestamp" to System.currentTimeMillis())

                // Add/Update sender's recent chat list
                firestore.collection("users").document(senderId).collection("recent_chats")
                    .document(receiverId).set(lastMsgData, SetOptions.merge())

                // Add/Update receiver's recent chat list
                firestore.collection("users").document(receiverId).collection("recent_chats")
                    .document(senderId).set(lastMsgData, SetOptions.merge())

                // If they are offline, send them a push notification
                if (!isReceiverOnline) {
                    // The offline decision uses the last value seen by the receiver status
                    // listener, not a fresh read.
                    NotificationUtils.sendPushNotification(receiverId, "New Message", text)
                }
            }
            .addOnFailureListener {
                Toast.makeText(this, "Failed to send message", Toast.LENGTH_SHORT).show()
            }
    }

    // REAL-TIME LISTENER
    private fun loadMessages() {
        messagesListener = firestore.collection("chats").document(roomId).collection("messages")
            .orderBy("timestamp", Query.Direction.ASCENDING) // Sorts oldest to newest
            .addSnapshotListener { snapshots, error ->
                if (error != null) {
                    Toast.makeText(this, "Failed to load messages: ${error.message}", Toast.LENGTH_SHORT).show()
                    return@addSnapshotListener
                }

                if (snapshots != null) {
                    // Every snapshot carries the full ordered result, so the list is rebuilt from
                    // scratch rather than patched.
                    messageList.clear()
                    for (document in snapshots) {
                        val msg = document.toObject(Message::class.java)
                        messageList.add(msg)
                    }

                    messageAdapter.notifyDataSetChanged()
                    if (messageList.isNotEmpty()) {
                        // Jumps to the newest message, which is last in ascending timestamp order.
                        binding.recyclerViewChat.scrollToPosition(messageList.size - 1)
                    }

                    // If the chat screen is open, mark the messages as seen
                    if (isActivityVisible) {
                        // Marking updates documents in this room, which fires this listener again;
                        // the status check in markMessagesAsSeen makes later passes skip messages
                        // already marked seen.
                        markMessagesAsSeen()
                    }
                }
            }
    }

    /**
     * One-time query, not a listener: it fetches every message in the room addressed to the
     * current user and writes "seen" to each whose status differs, issuing one update per
     * document.
     */
    private fun markMessagesAsSeen() {
        // Find all messages sent TO me and mark those not yet seen
        firestore.collection("chats").document(roomId).collection("messages")
            .whereEqualTo("receiverId", senderId) // Messages sent to ME
            .get()
            .addOnSuccessListener { documents ->
                for (doc in documents) {
                    val currentStatus = doc.getString("status")
                    if (currentStatus != "seen") {
                        doc.reference.update("status", "seen")
                    }
                }
            }
    }
}
