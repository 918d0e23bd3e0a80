/*
 * Shows the signed-in user's chat partners in a RecyclerView, puts a banner-ad row after every
 * four people, and keeps each row's last-message preview live. getItemViewType, getRealUserIndex
 * and getItemCount share one pattern: every fifth adapter position is an ad, and every other
 * position maps back to an index in userList. Binding a person row opens a Firestore snapshot
 * listener on the newest message of the pair's chat room and styles the row as unread or read from
 * that message. The listener registration is kept in the holder and removed on rebind and on
 * recycle. Tapping a row resets its style, shows a StartApp ad and passes the User to onItemClick.
 */
package com.example.alapchari.chat

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.alapchari.R
import com.example.alapchari.databinding.ItemChatUserBinding
import com.example.alapchari.friend.User
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.startapp.sdk.adsbase.StartAppAd

class ChatListAdapter(
    private val context: Context,
    private val userList: List<User>,
    private val onItemClick: (User) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read once, when the adapter is built. If no one is signed in at that moment, no row ever
     * gets a live last-message listener.
     */
    private val currentUserId = FirebaseAuth.getInstance().currentUser?.uid
    private val firestore = FirebaseFirestore.getInstance()

    private val VIEW_TYPE_USER = 1
    private val VIEW_TYPE_AD = 2

    inner class ChatListViewHolder(val binding: ItemChatUserBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Holds the snapshot listener for the row's current friend, so it can be removed before
         * the holder shows someone else.
         */
        var lastMessageListener: ListenerRegistration? = null
    }
    class AdViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemViewType(position: Int): Int {
        /**
         * Adapter positions 4, 9 and 14 are ads, because (4+1)%5, (9+1)%5 and (14+1)%5 are all 0.
         */
        return if ((position + 1) % 5 == 0) {
            VIEW_TYPE_AD
        } else {
            VIEW_TYPE_USER
        }
    }

    private fun getRealUserIndex(position: Int): Int {
        // Subtracts the number of ad slots before this position. For example, position 8 gives
        // 8-1=7 and position 10 gives 10-2=8. It is only correct for non-ad positions.
        return position - (position / 5)
    }

    override fun getItemCount(): Int {
        val userCount = userList.size
        if (userCount == 0) return 0
        // Adds one ad for each full group of four users. For example, 6 users give 7 rows, with
        // the ad at position 4. 8 users give 10 rows, and the last row, at position 9, is an ad.
        val adCount = userCount / 4
        return userCount + adCount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_AD) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_banner_ad, parent, false)
            AdViewHolder(view)
        } else {
            val binding = ItemChatUserBinding.inflate(LayoutInflater.from(context), parent, false)
            ChatListViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ChatListViewHolder) {
            val actualPosition = getRealUserIndex(position)

            // Skips binding when the mapped index falls past the end of the list, so
            // userList[actualPosition] cannot throw.
            if (actualPosition >= userList.size) return

            val friend = userList[actualPosition]
            // Stops the previous friend's listener first; otherwise two listeners would write into
            // the same recycled views.
            holder.lastMessageListener?.remove()
            // The tag records which friend this holder currently shows. The snapshot callback
            // compares against it and drops results meant for a friend the holder no longer shows.
            holder.binding.root.tag = friend.uid

            holder.binding.tvChatListName.text = friend.fullName

            if (friend.isOnline) {
                holder.binding.viewOnlineDot.visibility = View.VISIBLE
            } else {
                holder.binding.viewOnlineDot.visibility = View.GONE
            }

            if (friend.profileImageUrl.isNotEmpty()) {
                Glide.with(context).load(friend.profileImageUrl)
                    .circleCrop()
                    .placeholder(R.drawable.ic_default_user)
                    .error(R.drawable.ic_default_user)
                    .into(holder.binding.ivChatListAvatar)
            } else {
                holder.binding.ivChatListAvatar.setImageResource(R.drawable.ic_default_user)
            }

            // --- LIVE LAST MESSAGE LOGIC ---
            if (currentUserId != null) {
                // Orders the two uids by string comparison, so both users build the same id. For
                // example, uids "a1" and "b2" give "a1_b2" from either side.
                val chatRoomId = if (currentUserId < friend.uid) {
                    "${currentUserId}_${friend.uid}"
                } else {
                    "${friend.uid}_${currentUserId}"
                }

                // Listens to only the single newest message, ordered by timestamp descending, so
                // each change in the room rebinds just the preview.
                holder.lastMessageListener = firestore.collection("chats")
                    .document(chatRoomId)
                    .collection("messages")
                    .orderBy("timestamp", Query.Direction.DESCENDING)
                    .limit(1)
                    .addSnapshotListener { snapshots, error ->

                        if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION || holder.binding.root.tag != friend.uid) return@addSnapshotListener
                        // A null snapshot, such as when the listener reports an error, leaves the
                        // row as it is.
                        if (snapshots == null) return@addSnapshotListener

                        if (!snapshots.isEmpty) {
                            val lastMessageDoc = snapshots.documents[0]
                            val text = lastMessageDoc.getString("messageText") ?: ""
                            val senderId = lastMessageDoc.getString("senderId") ?: ""
                            // A missing status counts as "sent". A missing senderId becomes "",
                            // which never matches the signed-in uid, so such a message reads as
                            // unread unless its status is "seen".
                            val status = lastMessageDoc.getString("status") ?: "sent"

                            holder.binding.tvLastMessage.text = text

                            // Check if message is unread (sent by them and hasn't been seen by you)
                            val isUnread = (senderId != currentUserId && status != "seen")

                            if (isUnread) {
                                // Apply UNREAD Background (Light Blue) and WHITE Text
                                holder.binding.root.setCardBackgroundColor(ContextCompat.getColor(context, android.R.color.holo_blue_light))
                                holder.binding.tvChatListName.setTextColor(ContextCompat.getColor(context, android.R.color.white))
                                holder.binding.tvLastMessage.setTextColor(ContextCompat.getColor(context, android.R.color.white))

                                // Make text bold
                                holder.binding.tvChatListName.setTypeface(null, Typeface.BOLD)
                                holder.binding.tvLastMessage.setTypeface(null, Typeface.BOLD)
                            } else {
                                // Apply READ Background (White) and BLACK Text
                                holder.binding.root.setCardBackgroundColor(ContextCompat.getColor(context, android.R.color.white))
                                holder.binding.tvChatListName.setTextColor(ContextCompat.getColor(context, android.R.color.black))
                                holder.binding.tvLastMessage.setTextColor(ContextCompat.getColor(context, android.R.color.darker_gray))

                                // Make text normal
                                holder.binding.tvChatListName.setTypeface(null, Typeface.NORMAL)
                                holder.binding.tvLastMessage.setTypeface(null, Typeface.NORMAL)
                            }
                        } else {
                            // An empty room shows presence text instead of a message, taken from
                            // the friend's isOnline flag at bind time.
                            holder.binding.tvLastMessage.text = if (friend.isOnline) "Active now" else "Tap to chat"

                            // Default style if no messages
                            holder.binding.root.setCardBackgroundColor(ContextCompat.getColor(context, android.R.color.white))
                            holder.binding.tvChatListName.setTextColor(ContextCompat.getColor(context, android.R.color.black))
                            holder.binding.tvLastMessage.setTextColor(ContextCompat.getColor(context, android.R.color.darker_gray))
                            holder.binding.tvChatListName.setTypeface(null, Typeface.NORMAL)
                            holder.binding.tvLastMessage.setTypeface(null, Typeface.NORMAL)
                        }
                    }
            }

            // When clicked, reset background color to normal and show Ads
            holder.binding.root.setOnClickListener {
                // Only the local views are reset. The listener stays attached, so a later snapshot
                // whose status is still not "seen" applies the unread style again.
                holder.binding.root.setCardBackgroundColor(ContextCompat.getColor(context, android.R.color.white))
                holder.binding.tvChatListName.setTextColor(ContextCompat.getColor(context, android.R.color.black))
                holder.binding.tvLastMessage.setTextColor(ContextCompat.getColor(context, android.R.color.darker_gray))
                holder.binding.tvChatListName.setTypeface(null, Typeface.NORMAL)
                holder.binding.tvLastMessage.setTypeface(null, Typeface.NORMAL)

                // The ad is shown before onItemClick runs, on every tap of a person row.
                StartAppAd.showAd(context)
                onItemClick(friend)
            }

        } else if (holder is AdViewHolder) {
            // Ad rows have nothing to bind beyond making the inflated banner layout visible.
            holder.itemView.visibility = View.VISIBLE
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Releases the Firestore listener when the row leaves the screen, so off-screen rows stop
        // receiving updates.
        if (holder is ChatListViewHolder) holder.lastMessageListener?.remove()
    }
}
