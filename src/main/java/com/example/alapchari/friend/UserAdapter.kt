/*
 * Feeds a RecyclerView of users in which every fifth row is a banner ad slot, and maps list
 * positions back to indices in userList. Each user row shows a name and avatar. Tapping the row
 * opens the signed-in user's own profile or another user's profile. A friend-status button on each
 * row is kept live by Firestore snapshot listeners. The listener registrations live on each
 * UserViewHolder: onBindViewHolder drops the old pair before attaching new ones, and
 * onViewRecycled drops them when the row leaves use. A tap on the button acts on its current
 * label, so the labels the listeners write must match the ones the click handler tests.
 */
package com.example.alapchari.friend

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.alapchari.R
import com.example.alapchari.databinding.ItemUserBinding
import com.example.alapchari.profile.ProfileActivity
import com.example.alapchari.profile.VisitProfileActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration

class UserAdapter(
    private val context: Context,
    private val userList: List<User>,
    private val onAddFriendClick: (User) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read once when the adapter is built; if no one is signed in it stays null, and the
     * friend-status listeners and the cancel action are skipped.
     */
    private val currentUserId = FirebaseAuth.getInstance().currentUser?.uid
    private val firestore = FirebaseFirestore.getInstance()

    private val VIEW_TYPE_USER = 1
    private val VIEW_TYPE_AD = 2

    /**
     * Positions 4, 9, 14 and so on, where (position + 1) is a multiple of 5, become ad rows; all
     * other positions are user rows.
     */
    override fun getItemViewType(position: Int): Int {
        return if ((position + 1) % 5 == 0) VIEW_TYPE_AD else VIEW_TYPE_USER
    }

    // Helper function to convert UI position to Real User List index
    private fun getRealUserIndex(position: Int): Int {
        // Subtracts the number of ad slots before this position. For example, position 6 has one
        // ad before it (6 / 5 = 1), so it maps to user index 5. The mapping only holds for user
        // positions, and it is only called for those.
        return position - (position / 5)
    }

    /**
     * One ad follows every four users. For example, 8 users give 8 + 2 = 10 rows, with ads at
     * positions 4 and 9. A user count that is a multiple of four therefore ends with an ad row.
     */
    override fun getItemCount(): Int {
        val usersCount = userList.size
        // With no users there are no rows at all, not even an ad.
        if (usersCount == 0) return 0
        return usersCount + (usersCount / 4)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_AD) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_banner_ad, parent, false)
            AdViewHolder(view)
        } else {
            val binding = ItemUserBinding.inflate(LayoutInflater.from(context), parent, false)
            UserViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // ====================================================
        // A. BIND USER DATA
        // ====================================================
        if (holder is UserViewHolder) {
            val realIndex = getRealUserIndex(position)
            // Guard against a position that maps past the end of the list.
            if (realIndex >= userList.size) return

            val user = userList[realIndex]

            holder.binding.tvUserName.text = user.fullName
            if (user.profileImageUrl.isNotEmpty()) {
                Glide.with(context)
                    .load(user.profileImageUrl)
                    .circleCrop()
                    .placeholder(R.drawable.ic_default_user)
                    .error(R.drawable.ic_default_user)
                    .into(holder.binding.ivUserAvatar)
            } else {
                holder.binding.ivUserAvatar.setImageResource(R.drawable.ic_default_user)
            }

            // One listener shared by the name and the avatar. It opens the own-profile screen when
            // the row is the signed-in user, otherwise the visitor screen with the user's uid
            // under "visitedUserId".
            val profileClickListener = View.OnClickListener {
                if (user.uid == currentUserId) {
                    val intent = Intent(context, ProfileActivity::class.java)
                    context.startActivity(intent)
                } else {
                    val intent = Intent(context, VisitProfileActivity::class.java)
                    intent.putExtra("visitedUserId", user.uid)
                    context.startActivity(intent)
                }
            }

            holder.binding.tvUserName.setOnClickListener(profileClickListener)
            holder.binding.ivUserAvatar.setOnClickListener(profileClickListener)

            // Realtime friend status check
            if (currentUserId != null) {
                // One listener pair per row, for the user it shows now
                removeListeners(holder)
                // Check if current user has sent a request to this user
                holder.requestListener = firestore.collection("users").document(user.uid)
                    .collection("friend_requests")
                    .document(currentUserId)
                    .addSnapshotListener { snapshot, _ ->
                        holder.friendListener?.remove()
                        // Because the friends listener was just removed, each request snapshot
                        // re-decides the button. A pending request document wins over friendship,
                        // and the friends document is only watched when there is no request.
                        if (snapshot != null && snapshot.exists()) {
                            // Request sent → show Cancel button
                            holder.binding.btnSendRequest.text = "Cancel"
                            holder.binding.btnSendRequest.isEnabled = true
                        } else {
                            // Check if already friends
                            holder.friendListener = firestore.collection("users").document(currentUserId)
                                .collection("friends")
                                .document(user.uid)
                                .addSnapshotListener { friendSnap, _ ->
                                    if (friendSnap != null && friendSnap.exists()) {
                                        // Friend → show Friends button
                                        holder.binding.btnSendRequest.text = "Friends"
                                        // A friend cannot be acted on from this row, so the button
                                        // is disabled.
                                        holder.binding.btnSendRequest.isEnabled = false
                                    } else {
                                        holder.binding.btnSendRequest.text = "Add Friend"
                                        holder.binding.btnSendRequest.isEnabled = true
                                    }
                                }
                        }
                    }
            }

            // Button click handler
            holder.binding.btnSendRequest.setOnClickListener {
                // A tap acts on the label the listeners last wrote; any other label, such as
                // "Friends", does nothing.
                if (holder.binding.btnSendRequest.text == "Add Friend") {
                    // Sending the request is delegated to the callback passed into the adapter.
                    onAddFriendClick(user)
                } else if (holder.binding.btnSendRequest.text == "Cancel") {
                    // Cancel request
                    if (currentUserId != null) {
                        // Deleting the request document makes the request listener fire with a
                        // missing snapshot, which re-attaches the friends check and resets the
                        // label.
                        firestore.collection("users").document(user.uid)
                            .collection("friend_requests")
                            .document(currentUserId)
                            .delete()
                    }
                }
            }
        }



        // ====================================================
        // B. BIND BANNER AD
        // ====================================================
        else if (holder is AdViewHolder) {
            // Ad rows carry no data; binding only makes the row visible.
            holder.itemView.visibility = View.VISIBLE
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Stops the Firestore listeners of a row that is going back to the pool, so they no longer
        // write into a view that will show another user.
        if (holder is UserViewHolder) removeListeners(holder)
    }

    private fun removeListeners(holder: UserViewHolder) {
        holder.requestListener?.remove()
        holder.friendListener?.remove()
    }

    inner class UserViewHolder(val binding: ItemUserBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Registrations for this row's request and friends listeners; the adapter creates and
         * removes them.
         */
        var requestListener: ListenerRegistration? = null
        var friendListener: ListenerRegistration? = null
    }
    class AdViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
