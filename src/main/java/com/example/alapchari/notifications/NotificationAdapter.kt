/*
 * Lays out notifications with an ad slot after every three. The item count, the view type and the
 * position-to-index mapping are separate formulas that must agree. Positions 3, 7, 11 are ads, and
 * the rest map to list indexes 0, 1, 2, 3 and on. A tap on a row opens a post or the sender's
 * profile.
 */
package com.example.alapchari.notifications

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.alapchari.R
import com.example.alapchari.databinding.ItemNotificationBinding
import com.example.alapchari.profile.VisitProfileActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * notifList is read on every count and bind, so its owner can change its contents in place and
 * then notify the adapter.
 */
class NotificationAdapter(
    private val context: Context,
    private val notifList: List<NotificationModel>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val VIEW_TYPE_NOTIF = 1
    private val VIEW_TYPE_AD = 2

    override fun getItemViewType(position: Int): Int {
        // Positions past the end fall back to the notification type. Otherwise, for zero-based
        // positions, (position + 1) % 4 == 0 picks 3, 7, 11, so an ad follows each run of three
        // rows.
        if (position >= itemCount) return VIEW_TYPE_NOTIF
        // Every fourth slot is an ad
        return if ((position + 1) % 4 == 0) {
            VIEW_TYPE_AD
        } else {
            VIEW_TYPE_NOTIF
        }
    }

    private fun getRealNotifIndex(position: Int): Int {
        // Subtracts the ads placed before the position. Position 6 has 6 / 4 = 1 ad before it and
        // maps to index 5, and position 4 maps to index 3.
        return position - (position / 4)
    }

    override fun getItemCount(): Int {
        val notifCount = notifList.size
        if (notifCount == 0) return 0
        // Only full runs of three earn an ad, so 5 notifications give 5 + 1 = 6 items with no ad
        // after the last partial run.
        val adCount = notifCount / 3

        return notifCount + adCount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_AD) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_banner_ad, parent, false)
            AdViewHolder(view)
        } else {
            val binding = ItemNotificationBinding.inflate(LayoutInflater.from(context), parent, false)
            NotifViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NotifViewHolder) {
            val realIndex = getRealNotifIndex(position)
            // Returns without binding when the index is past the end of the list.
            if (realIndex >= notifList.size) return

            val notif = notifList[realIndex]
            holder.binding.tvNotifText.text = notif.message
            // Formats the epoch-millisecond timestamp as day, short month and 12-hour time with an
            // AM/PM marker, in the device's default locale.
            val sdf = SimpleDateFormat("dd MMM, hh:mm a", Locale.getDefault())
            holder.binding.tvNotifTime.text = sdf.format(Date(notif.timestamp))

            if (notif.senderAvatar.isNotEmpty()) {
                Glide.with(context)
                    .load(notif.senderAvatar)
                    .circleCrop()
                    .placeholder(R.drawable.ic_default_user)
                    .error(R.drawable.ic_default_user)
                    .into(holder.binding.ivNotifAvatar)
            } else {
                // Setting the default image explicitly keeps a recycled row from showing an
                // earlier sender's avatar.
                holder.binding.ivNotifAvatar.setImageResource(R.drawable.ic_default_user)
            }

            // --- THE ROUTING LOGIC ---
            holder.itemView.setOnClickListener {
                // A non-empty postId wins. Only when it is empty does the tap open the sender's
                // profile, and it passes senderId even if that is empty.
                if (notif.postId.isNotEmpty()) {
                    // Route to the post, passing the comment ID when there is one
                    val intent = Intent(context, PostDetailActivity::class.java)
                    intent.putExtra("postId", notif.postId)
                    if (notif.commentId.isNotEmpty()) {
                        intent.putExtra("commentId", notif.commentId)
                    }
                    context.startActivity(intent)
                } else {
                    // Route to the sender's profile
                    val intent = Intent(context, VisitProfileActivity::class.java)
                    intent.putExtra("visitedUserId", notif.senderId)
                    context.startActivity(intent)
                }
            }

        } else if (holder is AdViewHolder) {
            // Make the ad slot visible
            holder.itemView.visibility = View.VISIBLE
        }
    }

    inner class NotifViewHolder(val binding: ItemNotificationBinding) : RecyclerView.ViewHolder(binding.root)
    class AdViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
