/*
 * Shows the signed-in user's incoming friend requests in a RecyclerView, with a banner ad row
 * after every four request rows. getItemViewType, getRealRequestIndex and getItemCount all follow
 * the same every-fifth-row layout, so they must change together. Binding a request row sets its
 * name and avatar and wires its clicks: profile navigation, accept through chained Firestore
 * writes, and delete. The adapter only reads requestList; whoever owns the list fills it and calls
 * notify.
 */
package com.example.alapchari.friend

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.alapchari.R
import com.example.alapchari.databinding.ItemFriendRequestBinding
import com.example.alapchari.profile.ProfileActivity
import com.example.alapchari.profile.VisitProfileActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore

class RequestAdapter(
    private val context: Context,
    private val requestList: List<FriendRequest>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val auth = FirebaseAuth.getInstance()
    private val firestore = FirebaseFirestore.getInstance()

    // View types
    private val VIEW_TYPE_REQUEST = 1
    private val VIEW_TYPE_AD = 2

    // 5th position থেকে ad বসবে (0-based index)
    override fun getItemViewType(position: Int): Int {
        // Positions 4, 9, 14 and so on are ads; for position 9, (9 + 1) % 5 == 0.
        return if ((position + 1) % 5 == 0) VIEW_TYPE_AD else VIEW_TYPE_REQUEST
    }

    // actual data index বের করার জন্য
    private fun getRealRequestIndex(position: Int): Int {
        val adsBefore = position / 5
        // Subtracts the ad rows above this position: position 7 has 7 / 5 = 1 ad above it, so it
        // maps to request index 6. The result is meaningful only for non-ad positions.
        return position - adsBefore
    }

    override fun getItemCount(): Int {
        val requestCount = requestList.size
        if (requestCount == 0) return 0

        // 5th item থেকে ad বসবে, তাই মোট item = request_count + (total_items / 5)
        val adsCount = requestCount / 4 // 4টা request এর পর 1টা ad
        return requestCount + adsCount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_AD) {
            // Banner Ad ViewHolder
            val adView = LayoutInflater.from(context)
                .inflate(R.layout.item_banner_ad, parent, false)
            AdViewHolder(adView)
        } else {
            // Request ViewHolder
            val binding = ItemFriendRequestBinding.inflate(LayoutInflater.from(context), parent, false)
            RequestViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RequestViewHolder) {
            // Real request index বের করি
            val realIndex = getRealRequestIndex(position)
            // If the count and the position mapping ever disagree, the row is left unbound instead
            // of indexing past the list.
            if (realIndex >= requestList.size) return

            val request = requestList[realIndex]

            // নাম সেট করো
            holder.binding.tvRequestName.text = request.senderName

            // Profile picture লোড করো
            if (request.senderAvatar.isNotEmpty()) {
                Glide.with(context)
                    .load(request.senderAvatar)
                    .circleCrop()
                    .placeholder(R.drawable.ic_default_user)
                    .error(R.drawable.ic_default_user)
                    .into(holder.binding.ivRequestAvatar)
            } else {
                holder.binding.ivRequestAvatar.setImageResource(R.drawable.ic_default_user)
            }

            // The uid is read once at bind time, so a click compares against the user who was
            // signed in when the row was bound.
            val currentUserId = auth.currentUser?.uid
            // Name and avatar share this one listener. Another user's id is passed to
            // VisitProfileActivity under the "visitedUserId" extra, while a request from oneself
            // opens ProfileActivity with no extras.
            val profileClickListener = View.OnClickListener {
                if (request.senderId == currentUserId) {
                    // নিজের প্রোফাইলে যাবে
                    val intent = Intent(context, ProfileActivity::class.java)
                    context.startActivity(intent)
                } else {
                    // অন্য ইউজারের প্রোফাইলে যাবে
                    val intent = Intent(context, VisitProfileActivity::class.java).apply {
                        putExtra("visitedUserId", request.senderId)
                    }
                    context.startActivity(intent)
                }
            }

            // নাম এবং প্রোফাইল ছবিতে ক্লিক করলে প্রোফাইল খুলবে
            holder.binding.tvRequestName.setOnClickListener(profileClickListener)
            holder.binding.ivRequestAvatar.setOnClickListener(profileClickListener)

            // Accept বাটন
            holder.binding.btnAccept.setOnClickListener {
                acceptFriendRequest(request)
            }

            // Delete বাটন
            holder.binding.btnDelete.setOnClickListener {
                deleteFriendRequest(request.senderId)
            }

        } else if (holder is AdViewHolder) {
            // Ad rows bind no data; the only step is to make them visible.
            holder.itemView.visibility = View.VISIBLE
        }
    }

    /**
     * Returns at once if nobody is signed in. Each write starts only in the success listener of
     * the one before it: first the current user's friends entry, then the sender's friends entry,
     * then deleting the request document. The toast appears only after all three succeed. Both
     * friends documents get the same timestamp map.
     */
    private fun acceptFriendRequest(request: FriendRequest) {
        val currentUserId = auth.currentUser?.uid ?: return
        val senderId = request.senderId

        val friendData = mapOf("timestamp" to System.currentTimeMillis())

        // নিজের currentUser এর friends collection এ যোগ
        firestore.collection("users").document(currentUserId)
            .collection("friends").document(senderId)
            .set(friendData)
            .addOnSuccessListener {
                // সেন্ডারের friends collection এও যোগ করবে
                firestore.collection("users").document(senderId)
                    .collection("friends").document(currentUserId)
                    .set(friendData)
                    .addOnSuccessListener {
                        // friend_requests collection থেকে ডিলেট করবে
                        firestore.collection("users").document(currentUserId)
                            .collection("friend_requests").document(senderId)
                            .delete()
                            .addOnSuccessListener {
                                Toast.makeText(
                                    context,
                                    "You are now friends with ${request.senderName}!",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                    }
            }
    }

    /**
     * Only users/{current uid}/friend_requests/{senderId} is deleted, and the list is not changed
     * here. The row disappears when the list's owner is told that collection changed.
     */
    private fun deleteFriendRequest(senderId: String) {
        val currentUserId = auth.currentUser?.uid ?: return

        // friend_requests থেকে ডিলেট করো
        firestore.collection("users").document(currentUserId)
            .collection("friend_requests").document(senderId)
            .delete()
            .addOnSuccessListener {
                Toast.makeText(context, "Request deleted successfully", Toast.LENGTH_SHORT).show()
            }
            .addOnFailureListener { e ->
                Toast.makeText(context, "Failed: ${e.message}", Toast.LENGTH_SHORT).show()
            }
    }

    // Normal Request ViewHolder
    inner class RequestViewHolder(val binding: ItemFriendRequestBinding) : RecyclerView.ViewHolder(binding.root)

    // Ad ViewHolder
    class AdViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
