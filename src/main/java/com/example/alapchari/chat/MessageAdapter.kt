/*
 * Binds each Message into a single item layout that holds both a right-hand and a left-hand
 * bubble. Messages whose senderId equals the signed-in uid use the right-hand bubble, with a
 * status label. All others use the left-hand bubble, with the receiver's avatar. Each bind sets
 * both visibilities, because holders are reused between the two kinds.
 */
package com.example.alapchari.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.alapchari.R
import com.example.alapchari.databinding.ItemMessageBinding
import com.google.firebase.auth.FirebaseAuth
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MessageAdapter(
    private val context: Context,
    private val messageList: List<Message>,
    private val receiverAvatarUrl: String
) : RecyclerView.Adapter<MessageAdapter.MessageViewHolder>() {

    /**
     * Read once, when the adapter is built. If it is null, no non-null senderId can match it, so
     * every message is drawn on the left.
     */
    private val currentUserId = FirebaseAuth.getInstance().currentUser?.uid

    inner class MessageViewHolder(val binding: ItemMessageBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val binding = ItemMessageBinding.inflate(LayoutInflater.from(context), parent, false)
        return MessageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val message = messageList[position]

        // Builds a new formatter on each bind. The timestamp is treated as epoch milliseconds in
        // local time, so a default of 0 shows the epoch's clock time.
        val sdf = SimpleDateFormat("hh:mm a", Locale.getDefault())
        val timeString = sdf.format(Date(message.timestamp))

        if (message.senderId == currentUserId) {
            // ME: Show RIGHT layout, Hide LEFT layout
            holder.binding.layoutLeft.visibility = View.GONE
            holder.binding.layoutRight.visibility = View.VISIBLE
            holder.binding.tvRightMessage.text = message.messageText
            holder.binding.tvRightTime.text = timeString

            // Set Status Text (Seen / Delivered / Sent)
            holder.binding.tvMessageStatus.text = when (message.status) {
                "seen" -> "Seen"
                "delivered" -> "Delivered"
                else -> "Sent"
            }
        } else {
            // THEM: Show LEFT layout, Hide RIGHT layout
            holder.binding.layoutRight.visibility = View.GONE
            holder.binding.layoutLeft.visibility = View.VISIBLE
            holder.binding.tvLeftMessage.text = message.messageText
            holder.binding.tvLeftTime.text = timeString

            // Load Receiver Avatar
            if (receiverAvatarUrl.isNotEmpty()) {
                Glide.with(context)
                    .load(receiverAvatarUrl)
                    .circleCrop()
                    .placeholder(R.drawable.ic_default_user)
                    .error(R.drawable.ic_default_user)
                    .into(holder.binding.ivReceiverAvatar)
            } else {
                holder.binding.ivReceiverAvatar.setImageResource(R.drawable.ic_default_user)
            }
        }
    }

    /**
     * One row per message, with no extra rows mixed in.
     */
    override fun getItemCount(): Int = messageList.size
}
