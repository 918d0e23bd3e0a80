/*
 * Shows the signed-in user's notifications, newest first, and keeps them live through a Firestore
 * snapshot listener. The fragment owns a mutable list that the adapter reads directly, and each
 * snapshot refills that list and notifies the adapter. The listener lives from view setup until
 * onDestroyView.
 */
package com.example.alapchari.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.alapchari.databinding.FragmentNotificationsBinding
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query

class NotificationsFragment : Fragment() {

    private var _binding: FragmentNotificationsBinding? = null
    /**
     * Throws once onDestroyView has cleared _binding, so late callbacks check _binding instead.
     */
    private val binding get() = _binding!!

    private lateinit var auth: FirebaseAuth
    private lateinit var firestore: FirebaseFirestore

    private lateinit var notificationAdapter: NotificationAdapter
    private lateinit var notificationList: MutableList<NotificationModel>

    private var notifListener: ListenerRegistration? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNotificationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        auth = FirebaseAuth.getInstance()
        firestore = FirebaseFirestore.getInstance()

        // Setup the RecyclerView
        notificationList = mutableListOf()
        // The adapter keeps this same list, so it must exist before the adapter and be mutated in
        // place, never replaced.
        notificationAdapter = NotificationAdapter(requireContext(), notificationList)

        binding.recyclerViewNotifications.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerViewNotifications.adapter = notificationAdapter

        loadNotifications()
    }

    private fun loadNotifications() {
        // With no signed-in user, no listener is added and the adapter reports zero items.
        val currentUserId = auth.currentUser?.uid ?: return

        // Fetch this user's notifications, sort so that the newest alerts are at the top!
        notifListener = firestore.collection("users").document(currentUserId)
            .collection("notifications")
            .orderBy("timestamp", Query.Direction.DESCENDING)
            .addSnapshotListener { snapshots, error ->
                if (error != null && _binding != null) Toast.makeText(requireContext(), "Failed to load notifications: ${error.message}", Toast.LENGTH_SHORT).show()
                // Callbacks can arrive after the view is gone, so both the toast and the list
                // update require a live binding.
                if (error != null || _binding == null) return@addSnapshotListener

                if (snapshots != null) {
                    notificationList.clear()
                    for (doc in snapshots) {
                        val notif = doc.toObject(NotificationModel::class.java)
                        notificationList.add(notif)
                        // A missing isRead field counts as unread. The update changes a document
                        // in this query, so the listener can fire again. On that pass the field is
                        // true and no further write is made.
                        if (doc.getBoolean("isRead") != true) doc.reference.update("isRead", true)
                    }
                    notificationAdapter.notifyDataSetChanged()
                }
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the registration stops further snapshot callbacks once the view and its adapter
        // are gone.
        notifListener?.remove()
        _binding = null
    }
}
