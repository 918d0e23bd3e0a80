/*
 * Binds each BlockedUserModel in the list it shares with its activity to a row with a name, an
 * avatar and an Unblock button. Tapping the button hands the user id and the row's position to the
 * onUnblockClick callback, which does the actual unblocking.
 */
package com.example.alapchari.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.alapchari.R

class BlockedUserAdapter(
    private val context: Context,
    private val blockedList: ArrayList<BlockedUserModel>,
    private val onUnblockClick: (String, Int) -> Unit
) : RecyclerView.Adapter<BlockedUserAdapter.ViewHolder>() {

    /**
     * Looks up the row's views once when the holder is created, so rebinding does not search the
     * layout again.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivProfileImage: ImageView = view.findViewById(R.id.ivProfileImage)
        val tvUserName: TextView = view.findViewById(R.id.tvUserName)
        val btnUnblock: Button = view.findViewById(R.id.btnUnblock)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_blocked_user, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val user = blockedList[position]

        holder.tvUserName.text = user.blockedUserName

        // Load image using Glide
        Glide.with(context)
            .load(user.blockedUserProfileImage)
            // Use a default placeholder while loading or if the image is missing
            .placeholder(R.drawable.ic_launcher_background)
            .into(holder.ivProfileImage)


        // The position is captured at bind time, so it only stays correct if the owner rebinds the
        // shifted rows after a removal.
        holder.btnUnblock.setOnClickListener {
            onUnblockClick(user.blockedUserId, position)
        }
    }

    override fun getItemCount(): Int = blockedList.size
}
