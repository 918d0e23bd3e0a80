/*
 * Binds FriendModel rows to item_friend views. Each row shows a name and a Glide image or a
 * default icon, opens VisitProfileActivity with visitedUserId when tapped, and has an options menu
 * with Message, Unfriend and Block. Unfriend deletes both friendship documents, and Block also
 * writes a blocked_users entry. Both then remove the row from the list passed in, which the
 * adapter mutates in place, so the adapter and its owner always see the same contents.
 */
package com.example.alapchari.profile

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.alapchari.R
import com.example.alapchari.chat.ChatNavigationHelper
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore

class FriendsListAdapter(
    private val context: Context,
    private val friends: MutableList<FriendModel>
) : RecyclerView.Adapter<FriendsListAdapter.FriendViewHolder>() {

    /**
     * This is the signed-in uid, or an empty string when no one is signed in.
     */
    private val currentUserId = FirebaseAuth.getInstance().currentUser?.uid ?: ""
    private val firestore = FirebaseFirestore.getInstance()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_friend, parent, false)
        return FriendViewHolder(view)
    }

    override fun onBindViewHolder(holder: FriendViewHolder, position: Int) {
        val friend = friends[position]
        holder.tvName.text = friend.name
        // With an empty URL, any pending Glide load is cleared first so that an earlier request on
        // a recycled view cannot later overwrite the default icon.
        if (friend.image.isNotEmpty()) {
            Glide.with(context).load(friend.image).into(holder.ivImage)
        } else {
            Glide.with(context).clear(holder.ivImage)
            holder.ivImage.setImageResource(R.drawable.ic_default_user)
        }

        // The listeners are set again on every bind, so a recycled view always acts on the friend
        // it currently shows.
        holder.itemView.setOnClickListener {
            val intent = Intent(context, VisitProfileActivity::class.java)
            intent.putExtra("visitedUserId", friend.uid)
            context.startActivity(intent)
        }

        holder.ivOptions.setOnClickListener {
            val popup = PopupMenu(context, holder.ivOptions)
            // Item ids 1 to 3 are matched in the when below, and the add order sets the order in
            // which the items are displayed.
            popup.menu.add(Menu.NONE, 1, Menu.NONE, "Message")
            popup.menu.add(Menu.NONE, 2, Menu.NONE, "Unfriend")
            popup.menu.add(Menu.NONE, 3, Menu.NONE, "Block")
            popup.setOnMenuItemClickListener {
                // The bound position goes stale once earlier items are removed
                val currentPosition = holder.adapterPosition
                // Message opens the chat inbox for this friend through ChatNavigationHelper,
                // passing the id, name and image.
                when (it.itemId) {
                    1 -> {
                        val chatHelper = ChatNavigationHelper(context)
                        val chatIntent = chatHelper.getInboxIntent(friend.uid, friend.name, friend.image)
                        context.startActivity(chatIntent)
                    }
                    2 -> unfriendUser(friend.uid, currentPosition)
                    3 -> blockUser(friend, currentPosition)
                }
                // Returning true marks the click as handled.
                true
            }
            popup.show()
        }
    }

    override fun getItemCount() = friends.size

    /**
     * Both deletes are started without waiting for either to finish. Only the local row removal
     * depends on the position. For example, in [A, B, C] after A was removed, unfriending C gives
     * position 1, and removeAt(1) removes C. NO_POSITION skips the local removal, but the deletes
     * still run.
     */
    private fun unfriendUser(friendId: String, position: Int) {
        firestore.collection("users").document(currentUserId).collection("friends").document(friendId).delete()
        firestore.collection("users").document(friendId).collection("friends").document(currentUserId).delete()

        if (position != RecyclerView.NO_POSITION) {
            friends.removeAt(position)
            notifyItemRemoved(position)
        }
        Toast.makeText(context, "Unfriended", Toast.LENGTH_SHORT).show()
    }

    /**
     * Uses the name and image already held in the row rather than reading the profile again.
     * Because it calls unfriendUser, Block shows the "Unfriended" toast and then the "User
     * Blocked" toast.
     */
    private fun blockUser(friend: FriendModel, position: Int) {
        val blockData = mapOf("blockedUserId" to friend.uid, "blockedUserName" to friend.name, "blockedUserProfileImage" to friend.image, "timestamp" to System.currentTimeMillis())
        firestore.collection("users").document(currentUserId).collection("blocked_users").document(friend.uid).set(blockData)
        unfriendUser(friend.uid, position)
        Toast.makeText(context, "User Blocked", Toast.LENGTH_SHORT).show()
    }

    /**
     * The views are looked up once per holder and reused on every bind.
     */
    inner class FriendViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivImage: ImageView = view.findViewById(R.id.ivFriendImage)
        val tvName: TextView = view.findViewById(R.id.tvFriendName)
        val ivOptions: ImageView = view.findViewById(R.id.ivOptions)
    }
}
