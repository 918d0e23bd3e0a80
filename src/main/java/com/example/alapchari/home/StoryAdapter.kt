/*
 * Feeds a RecyclerView with one fixed "create story" tile followed by one tile per Story in
 * storyList. getItemViewType marks position 0 as the create tile, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder fills it, shifting every later position back by
 * one to index storyList. The create tile loads the signed-in user's profile image from the
 * Firestore "users" collection on each bind and opens CreateStoryActivity. Story tiles show text
 * or image content and open ViewStoryActivity with the story's fields as Intent extras.
 */
package com.example.alapchari.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.example.alapchari.R
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore

class StoryAdapter(
    private val context: Context,
    private val storyList: List<Story>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids returned by getItemViewType and compared in onCreateViewHolder; they only need
     * to differ from each other.
     */
    private var VIEW_TYPE_CREATE = 0
    private val VIEW_TYPE_STORY = 1

    private val auth = FirebaseAuth.getInstance()
    private val firestore = FirebaseFirestore.getInstance()
    /**
     * Read once when the adapter is built, so a later sign-in change is not picked up; it is empty
     * when nobody is signed in.
     */
    private val currentUserId = auth.currentUser?.uid ?: ""

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) VIEW_TYPE_CREATE else VIEW_TYPE_STORY
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_CREATE) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_story_create, parent, false)
            CreateStoryViewHolder(view)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.item_story, parent, false)
            StoryViewHolder(view)
        }
    }

    /**
     * The holder's class, not the position, picks the branch; this matches because
     * onCreateViewHolder built each holder from the type chosen for its position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The avatar arrives asynchronously, and the listener drops the result when the hosting
        // Activity is finishing or destroyed, since Glide cannot start a load for a destroyed
        // Activity.
        if (holder is CreateStoryViewHolder) {

            // Current user's avatar on the "Create Story" item
            firestore.collection("users").document(currentUserId).get()
                .addOnSuccessListener { snapshot ->
                    if (context is Activity && (context.isFinishing || context.isDestroyed)) return@addOnSuccessListener
                    val imageUrl = snapshot.getString("profileImageUrl")

                    // With no URL, the avatar image from the layout stays in place.
                    if (!imageUrl.isNullOrEmpty()) {
                        Glide.with(context)
                            .load(imageUrl)
                            .centerCrop()
                            .placeholder(R.drawable.ic_default_user)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate()
                            .into(holder.ivMyAvatar)
                    }
                }

            holder.itemView.setOnClickListener {
                val intent = Intent(context, CreateStoryActivity::class.java)
                context.startActivity(intent)
            }

        } else if (holder is StoryViewHolder) {
            // Position 0 is the create tile, so story tiles are offset by one: with three stories,
            // position 3 shows storyList[2].
            val story = storyList[position - 1]

            holder.tvStoryUserName.text = story.userName

            // Story avatar
            Glide.with(context)
                .load(story.userProfileImage)
                .circleCrop()
                .placeholder(R.drawable.ic_default_user)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(holder.ivStoryUserAvatar)

            // Any storyType other than "text" is treated as an image story. Views are recycled, so
            // both visibilities are set on every bind to clear what the previous story left
            // behind.
            if (story.storyType == "text") {
                holder.ivStoryImage.visibility = View.GONE
                holder.viewStoryBg.visibility = View.VISIBLE
                try {
                    // Color.parseColor throws on a malformed value such as "#12345", which falls
                    // back to the fixed blue below.
                    holder.viewStoryBg.setBackgroundColor(Color.parseColor(story.bgColor))
                } catch (e: Exception) {
                    holder.viewStoryBg.setBackgroundColor(Color.parseColor("#1877F2"))
                }
            } else {
                holder.ivStoryImage.visibility = View.VISIBLE
                holder.viewStoryBg.visibility = View.GONE


                Glide.with(context)
                    .load(story.imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .centerCrop()
                    .into(holder.ivStoryImage)
            }

            // Applies to both story types, so an image story can also carry a caption.
            if (story.storyText.isNotEmpty()) {
                holder.tvStoryTextPreview.visibility = View.VISIBLE
                holder.tvStoryTextPreview.text = story.storyText
            } else {
                holder.tvStoryTextPreview.visibility = View.GONE
            }

            // These extra keys must match the names ViewStoryActivity reads in onCreate.
            holder.itemView.setOnClickListener {
                val intent = Intent(context, ViewStoryActivity::class.java)
                intent.putExtra("userName", story.userName)
                intent.putExtra("userProfileImage", story.userProfileImage)
                intent.putExtra("storyType", story.storyType)
                intent.putExtra("imageUrl", story.imageUrl)
                intent.putExtra("storyText", story.storyText)
                intent.putExtra("bgColor", story.bgColor)
                context.startActivity(intent)
            }
        }
    }

    override fun getItemCount(): Int {
        // One extra item for the create tile, so an empty list still shows it.
        return storyList.size + 1
    }

    class CreateStoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivMyAvatar: ImageView = itemView.findViewById(R.id.ivMyAvatar)
    }

    class StoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val viewStoryBg: View = itemView.findViewById(R.id.viewStoryBg)
        val ivStoryImage: ImageView = itemView.findViewById(R.id.ivStoryImage)
        val tvStoryTextPreview: TextView = itemView.findViewById(R.id.tvStoryTextPreview)
        val ivStoryUserAvatar: ImageView = itemView.findViewById(R.id.ivStoryUserAvatar)
        val tvStoryUserName: TextView = itemView.findViewById(R.id.tvStoryUserName)
    }
}
