/*
 * Shows a list of posts as RecyclerView rows, each with author, a shared-post banner, linkified
 * text, time, avatar, an image collage and a reaction and comment summary. Likes, reactions,
 * comments and shares are written to the Firestore "posts" collection. Reaction and comment
 * changes first update the in-memory Post, then call notifyItemChanged with the reaction payload.
 * That payload makes the bind below refresh only the summary and the like button, not the whole
 * row. Comments open a bottom sheet with a live listener that is removed on dismiss, and feed
 * sharing copies the post into a new document owned by the current user.
 */
package com.example.alapchari.profile

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.text.format.DateFormat
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.example.alapchari.NotificationUtils
import com.example.alapchari.R
import com.example.alapchari.databinding.BottomSheetCommentsBinding
import com.example.alapchari.databinding.ItemPostBinding
import com.example.alapchari.home.Comment
import com.example.alapchari.home.CommentAdapter
import com.example.alapchari.home.Post
import com.example.alapchari.home.PostOptionsHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query

/**
 * The list itself is read-only, but its Post items are changed in place (their reactions map and
 * commentCount), so the caller's objects show local changes before Firestore confirms them.
 */
class ProfilePostAdapter(
    private val context: Context,
    private val postList: List<Post>
) : RecyclerView.Adapter<ProfilePostAdapter.PostViewHolder>() {

    private val auth = FirebaseAuth.getInstance()
    private val firestore = FirebaseFirestore.getInstance()

    /**
     * The holder only wraps the generated binding, and every view access in this adapter goes
     * through holder.binding.
     */
    class PostViewHolder(val binding: ItemPostBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Token passed to notifyItemChanged; the payload-aware bind checks for it to take the short
     * path.
     */
    private val PAYLOAD_REACTION = "REACTION_UPDATE"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostViewHolder {
        val binding = ItemPostBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PostViewHolder(binding)
    }

    override fun getItemCount(): Int = postList.size

    /**
     * Delegates with an empty payload list, so a plain bind always takes the full path of the
     * overload below.
     */
    override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
        onBindViewHolder(holder, position, mutableListOf())
    }

    /**
     * Has two paths: if any payload equals PAYLOAD_REACTION, only the reaction and comment UI is
     * refreshed; otherwise every view and click listener is bound again.
     */
    override fun onBindViewHolder(holder: PostViewHolder, position: Int, payloads: MutableList<Any>) {
        val post = postList[position]
        val currentUserId = auth.currentUser?.uid ?: ""

        // RecyclerView may merge several payloads into one list, so one matching entry is enough
        // to skip the full bind.
        if (payloads.contains(PAYLOAD_REACTION)) {
            updateReactionUI(holder, post, currentUserId)
            return
        }

        // The options icon is shown on every row; PostOptionsHelper gets both the viewer's and the
        // author's ids and decides the choices itself.
        holder.binding.ivPostOptions.visibility = View.VISIBLE

        holder.binding.ivPostOptions.setOnClickListener {
            val optionsHelper = PostOptionsHelper(
                context = context,
                currentUserId = currentUserId,
                postUserId = post.userId,
                postId = post.postId
            )
            optionsHelper.showOptions()
        }

        holder.binding.tvProfileName.text = post.fullName

        // The banner reads "<sharer> shared <original author>'s post", using this post's fullName
        // as the sharer.
        if (post.isSharedPost) {
            holder.binding.layoutSharedInfo.visibility = View.VISIBLE
            holder.binding.tvSharedText.text = "${post.fullName} shared ${post.originalPosterName}'s post"
        } else {
            holder.binding.layoutSharedInfo.visibility = View.GONE
        }

        holder.binding.tvPostText.text = post.postText
        // Linkify turns web URLs into clickable spans, and the movement method is needed for taps
        // on those spans to open them.
        Linkify.addLinks(holder.binding.tvPostText, Linkify.WEB_URLS)
        holder.binding.tvPostText.movementMethod = LinkMovementMethod.getInstance()

        // A timestamp of zero or less shows "Just now"; otherwise it is formatted as day, short
        // month and a 12-hour time with AM/PM.
        if (post.timestamp > 0) {
            holder.binding.tvPostTime.text = DateFormat.format("dd MMM, hh:mm a", post.timestamp)
        } else {
            holder.binding.tvPostTime.text = "Just now"
        }

        // A blank URL skips Glide and sets the default drawable directly, which also replaces an
        // avatar left over from a recycled row.
        if (post.profileImageUrl.isNotEmpty()) {
            Glide.with(context)
                .load(post.profileImageUrl)
                .circleCrop()
                .placeholder(R.drawable.ic_default_user)
                .error(R.drawable.ic_default_user)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(holder.binding.ivUserAvatar)
        } else {
            holder.binding.ivUserAvatar.setImageResource(R.drawable.ic_default_user)
        }

        updateReactionUI(holder, post, currentUserId)
        setupImageCollage(holder, post.postImageUrls)

        // A tap toggles: any existing reaction by this user, not only "like", is removed;
        // otherwise a "like" is added. The position captured at bind time is used for the refresh.
        holder.binding.btnLike.setOnClickListener {
            val myReaction = post.reactions[currentUserId]
            if (myReaction != null) {
                removeReaction(post, currentUserId, position)
            } else {
                saveReaction(post, currentUserId, "like", position)
            }
        }

        // A long press opens the reaction picker; returning true consumes the event so the click
        // listener does not fire too.
        holder.binding.btnLike.setOnLongClickListener { view ->
            showReactionPopup(view, post, currentUserId, position)
            true
        }

        holder.binding.btnShare.setOnClickListener {

            val options = arrayOf("Share to Feed", "Share via other apps")

            val builder = AlertDialog.Builder(context)
            builder.setTitle("Share Post")

            // The index which matches the order of the options array: 0 reposts to the feed, 1
            // opens the system share chooser.
            builder.setItems(options) { _, which ->
                when (which) {
                    0 -> {
                        sharePostToFeed(post, currentUserId)
                    }
                    1 -> {
                        val postId = post.postId
                        // The link carries the post id as a query parameter and is sent with the
                        // post text as plain text.
                        val postUrl = "https://links.example/post?id=$postId"
                        val shareMessage = "Check out this post on Alap Chari:\n\n${post.postText}\n\n$postUrl"

                        val shareIntent = Intent().apply {
                            action = Intent.ACTION_SEND
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, shareMessage)
                        }
                        context.startActivity(Intent.createChooser(shareIntent, "Share post via"))
                    }
                }
            }
            builder.show()
        }

        holder.binding.btnComment.setOnClickListener {
            showCommentBottomSheet(post, position)
        }
    }

    /**
     * Reads post.reactions, which holds one entry per user id, so its size is the number of
     * reacting users. The summary row is hidden only when both reactions and comments are zero.
     */
    private fun updateReactionUI(holder: PostViewHolder, post: Post, currentUserId: String) {
        val reactionsMap = post.reactions
        val totalReactions = reactionsMap.size
        val totalComments = post.commentCount

        if (totalReactions > 0 || totalComments > 0) {
            holder.binding.layoutReactionSummary.visibility = View.VISIBLE
        } else {
            holder.binding.layoutReactionSummary.visibility = View.GONE
        }

        if (totalReactions > 0) {
            holder.binding.tvReactionCount.visibility = View.VISIBLE
            holder.binding.tvReactionCount.text = totalReactions.toString()

            // Counts how many users picked each reaction type and orders the types by that count.
            // For example, {a: love, b: like, c: love} gives love=2 and like=1, so the first icon
            // is love and the second is like. Ties keep map order because the sort is stable.
            val sortedReactions = reactionsMap.values
                .groupingBy { it }
                .eachCount()
                .entries
                .sortedByDescending { it.value }

            // Always true inside this branch, because at least one reaction exists.
            if (sortedReactions.isNotEmpty()) {
                val topReaction1 = sortedReactions[0].key
                holder.binding.ivTopReaction1.visibility = View.VISIBLE
                holder.binding.ivTopReaction1.setImageResource(getReactionIconDrawable(topReaction1))
            }

            if (sortedReactions.size > 1) {
                val topReaction2 = sortedReactions[1].key
                holder.binding.ivTopReaction2.visibility = View.VISIBLE
                holder.binding.ivTopReaction2.setImageResource(getReactionIconDrawable(topReaction2))
            } else {
                holder.binding.ivTopReaction2.visibility = View.GONE
            }
        } else {
            holder.binding.tvReactionCount.visibility = View.GONE
            holder.binding.ivTopReaction1.visibility = View.GONE
            holder.binding.ivTopReaction2.visibility = View.GONE
        }

        if (totalComments > 0) {
            holder.binding.tvCommentCountText.visibility = View.VISIBLE
            // Chooses singular or plural, e.g. 1 gives "1 comment" and 3 gives "3 comments".
            holder.binding.tvCommentCountText.text = if (totalComments == 1) "1 comment" else "$totalComments comments"
        } else {
            holder.binding.tvCommentCountText.visibility = View.GONE
        }

        // The button shows the current user's own reaction with its first letter capitalised, e.g.
        // "haha" becomes "Haha"; with no reaction it shows the outline like icon.
        val myReaction = reactionsMap[currentUserId]
        if (myReaction != null) {
            holder.binding.tvLikeText.text = myReaction.replaceFirstChar { it.uppercase() }
            holder.binding.ivLikeIcon.setImageResource(getReactionIconDrawable(myReaction))
        } else {
            holder.binding.tvLikeText.text = "Like"
            holder.binding.ivLikeIcon.setImageResource(R.drawable.ic_like_outline)
        }
    }

    /**
     * Builds a focusable wrap-content popup with six reaction icons. Each icon saves its type and
     * dismisses the popup, and being focusable lets a touch outside close it.
     */
    private fun showReactionPopup(anchorView: View, post: Post, currentUserId: String, adapterPosition: Int) {
        val inflater = LayoutInflater.from(context)
        val popupView = inflater.inflate(R.layout.dialog_reactions, null)
        val popupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )

        popupWindow.elevation = 10f

        popupView.findViewById<ImageView>(R.id.reactionLike).setOnClickListener {
            saveReaction(post, currentUserId, "like", adapterPosition)
            popupWindow.dismiss()
        }
        popupView.findViewById<ImageView>(R.id.reactionLove).setOnClickListener {
            saveReaction(post, currentUserId, "love", adapterPosition)
            popupWindow.dismiss()
        }
        popupView.findViewById<ImageView>(R.id.reactionHaha).setOnClickListener {
            saveReaction(post, currentUserId, "haha", adapterPosition)
            popupWindow.dismiss()
        }
        popupView.findViewById<ImageView>(R.id.reactionWow).setOnClickListener {
            saveReaction(post, currentUserId, "wow", adapterPosition)
            popupWindow.dismiss()
        }
        popupView.findViewById<ImageView>(R.id.reactionSad).setOnClickListener {
            saveReaction(post, currentUserId, "sad", adapterPosition)
            popupWindow.dismiss()
        }
        popupView.findViewById<ImageView>(R.id.reactionAngry).setOnClickListener {
            saveReaction(post, currentUserId, "angry", adapterPosition)
            popupWindow.dismiss()
        }

        // The -150 offset is in pixels, not dp, and lifts the popup from below the button so it
        // sits over it.
        popupWindow.showAsDropDown(anchorView, 0, -150, Gravity.TOP)
    }

    /**
     * Works optimistically: the local map is set and the row is refreshed before the Firestore
     * write, so the UI responds at once. A user has only one key, so a new type replaces any
     * earlier reaction.
     */
    private fun saveReaction(post: Post, userId: String, reactionType: String, adapterPosition: Int) {
        post.reactions[userId] = reactionType
        notifyItemChanged(adapterPosition, PAYLOAD_REACTION)

        // The dotted path "reactions.<uid>" updates only this user's entry, leaving other users'
        // reactions in the map untouched.
        firestore.collection("posts").document(post.postId)
            .update("reactions.$userId", reactionType)
            .addOnSuccessListener {
                // The notification goes out only after the write succeeds, and only when reacting
                // to someone else's post.
                if (post.userId != userId) {
                    val formattedReaction = reactionType.replaceFirstChar { it.uppercase() }
                    NotificationUtils.sendPushNotification(
                        targetUserId = post.userId,
                        title = "New Reaction",
                        message = "Someone reacted with $formattedReaction on your post."
                    )
                }
            }
    }

    /**
     * Mirrors saveReaction: the local key is dropped and the row refreshed first, then
     * FieldValue.delete() on the dotted path removes just this user's key from the stored map.
     */
    private fun removeReaction(post: Post, userId: String, adapterPosition: Int) {
        post.reactions.remove(userId)
        notifyItemChanged(adapterPosition, PAYLOAD_REACTION)

        firestore.collection("posts").document(post.postId)
            .update("reactions.$userId", FieldValue.delete())
    }

    /**
     * Any unknown reaction string falls back to the like icon, so an unexpected stored value still
     * renders.
     */
    private fun getReactionIconDrawable(reaction: String): Int {
        return when (reaction) {
            "like" -> R.drawable.ic_like_color
            "love" -> R.drawable.ic_love_color
            "haha" -> R.drawable.ic_haha_color
            "wow" -> R.drawable.ic_wow_color
            "sad" -> R.drawable.ic_sad_color
            "angry" -> R.drawable.ic_angry_color
            else -> R.drawable.ic_like_color
        }
    }

    /**
     * Chooses a layout by image count. Views are looked up from the row root with safe calls, so a
     * missing id is skipped rather than crashing.
     */
    private fun setupImageCollage(holder: PostViewHolder, images: List<String>) {
        val binding = holder.binding
        if (images.isNotEmpty()) {
            binding.layoutImageCollage.visibility = View.VISIBLE

            val topRow = binding.root.findViewById<LinearLayout>(R.id.layoutTopRow)
            val bottomRow = binding.root.findViewById<LinearLayout>(R.id.layoutBottomRow)

            val iv1 = binding.root.findViewById<ImageView>(R.id.ivImage1)
            val iv2 = binding.root.findViewById<ImageView>(R.id.ivImage2)
            val iv3 = binding.root.findViewById<ImageView>(R.id.ivImage3)
            val iv4 = binding.root.findViewById<ImageView>(R.id.ivImage4)
            val layout4 = binding.root.findViewById<View>(R.id.layoutImage4)
            val tvMore = binding.root.findViewById<TextView>(R.id.tvMoreImages)

            // Reset on every bind because the single-image case switches iv1 to FIT_CENTER, and a
            // recycled row would otherwise keep that.
            listOf(iv1, iv2, iv3, iv4).forEach { it?.scaleType = ImageView.ScaleType.CENTER_CROP }

            // Layouts by count: 1 shows iv1 alone at its own aspect ratio; 2 puts iv1 and iv2 side
            // by side on the top row; 3 puts iv1 on top with iv3 and iv4 below; 4 or more makes a
            // 2x2 grid.
            when (images.size) {
                1 -> {
                    topRow?.visibility = View.VISIBLE
                    bottomRow?.visibility = View.GONE
                    iv1?.visibility = View.VISIBLE
                    iv2?.visibility = View.GONE
                    iv1?.scaleType = ImageView.ScaleType.FIT_CENTER
                    // With FIT_CENTER and adjustViewBounds, the image's aspect ratio sets the
                    // view's height instead of cropping it.
                    iv1?.adjustViewBounds = true
                    iv1?.let { Glide.with(context).load(images[0]).into(it) }
                }
                2 -> {
                    topRow?.visibility = View.VISIBLE
                    bottomRow?.visibility = View.GONE
                    iv1?.visibility = View.VISIBLE
                    iv2?.visibility = View.VISIBLE
                    iv1?.let { Glide.with(context).load(images[0]).into(it) }
                    iv2?.let { Glide.with(context).load(images[1]).into(it) }
                }
                3 -> {
                    topRow?.visibility = View.VISIBLE
                    bottomRow?.visibility = View.VISIBLE
                    iv1?.visibility = View.VISIBLE
                    iv2?.visibility = View.GONE
                    iv3?.visibility = View.VISIBLE
                    layout4?.visibility = View.VISIBLE
                    tvMore?.visibility = View.GONE
                    iv1?.let { Glide.with(context).load(images[0]).into(it) }
                    iv3?.let { Glide.with(context).load(images[1]).into(it) }
                    iv4?.let { Glide.with(context).load(images[2]).into(it) }
                }
                else -> {
                    topRow?.visibility = View.VISIBLE
                    bottomRow?.visibility = View.VISIBLE
                    iv1?.visibility = View.VISIBLE
                    iv2?.visibility = View.VISIBLE
                    iv3?.visibility = View.VISIBLE
                    layout4?.visibility = View.VISIBLE

                    iv1?.let { Glide.with(context).load(images[0]).into(it) }
                    iv2?.let { Glide.with(context).load(images[1]).into(it) }
                    iv3?.let { Glide.with(context).load(images[2]).into(it) }
                    iv4?.let { Glide.with(context).load(images[3]).into(it) }

                    if (images.size > 4) {
                        tvMore?.visibility = View.VISIBLE
                        // Counts the images beyond the four tiles, e.g. 7 images show four tiles
                        // and "+3".
                        tvMore?.text = "+${images.size - 4}"
                    } else {
                        tvMore?.visibility = View.GONE
                    }
                }
            }
        } else {
            binding.layoutImageCollage.visibility = View.GONE
        }
    }

    /**
     * Opens a bottom sheet with a live comment list and an input box. A sent comment also bumps
     * the post's comment count on the server and on the card.
     */
    private fun showCommentBottomSheet(post: Post, adapterPosition: Int) {
        val sheetDialog = BottomSheetDialog(context)
        val sheetBinding = BottomSheetCommentsBinding.inflate(LayoutInflater.from(context))
        sheetDialog.setContentView(sheetBinding.root)

        val commentsList = mutableListOf<Comment>()
        val commentAdapter = CommentAdapter(context, commentsList)

        sheetBinding.rvComments.layoutManager = LinearLayoutManager(context)
        sheetBinding.rvComments.adapter = commentAdapter

        // The listener is ordered by timestamp ascending. Each event rebuilds the whole list,
        // refreshes the adapter and scrolls to the last, newest comment. An error or null snapshot
        // leaves the list as it was.
        val listener = firestore.collection("posts")
            .document(post.postId)
            .collection("comments")
            .orderBy("timestamp", Query.Direction.ASCENDING)
            .addSnapshotListener { value, error ->
                if (error == null && value != null) {
                    commentsList.clear()
                    for (snap in value) {
                        commentsList.add(snap.toObject(Comment::class.java))
                    }
                    commentAdapter.notifyDataSetChanged()

                    if (commentsList.isNotEmpty()) {
                        sheetBinding.rvComments.scrollToPosition(commentsList.size - 1)
                    }
                }
            }

        // Removing the registration on dismiss stops snapshot callbacks once the sheet is closed.
        sheetDialog.setOnDismissListener { listener.remove() }

        sheetBinding.btnSendComment.setOnClickListener {
            // Trimmed text is sent; blank input is ignored, and with no signed-in user the click
            // returns without doing anything.
            val commentText = sheetBinding.etCommentInput.text.toString().trim()
            if (commentText.isNotEmpty()) {
                val userId = auth.currentUser?.uid ?: return@setOnClickListener

                // Disabled to block duplicate sends while the two async steps run; it is
                // re-enabled on success and on both failure paths.
                sheetBinding.btnSendComment.isEnabled = false

                // The author's name and image are read first so each comment stores a copy of
                // them; a missing name becomes "User".
                firestore.collection("users").document(userId).get()
                    .addOnSuccessListener { doc ->
                        val name = doc.getString("fullName") ?: "User"
                        val img = doc.getString("profileImageUrl") ?: ""

                        // document() with no argument makes an id locally, so the comment can
                        // carry its own id before it is written.
                        val commentRef = firestore.collection("posts").document(post.postId)
                            .collection("comments").document()
                        val commentId = commentRef.id

                        val commentObj = Comment(
                            commentId = commentId,
                            postId = post.postId,
                            userId = userId,
                            userName = name,
                            userProfileImage = img,
                            commentText = commentText,
                            timestamp = System.currentTimeMillis()
                        )

                        commentRef
                            .set(commentObj)
                            .addOnSuccessListener {
                                sheetBinding.etCommentInput.text.clear()
                                sheetBinding.btnSendComment.isEnabled = true

                                // The server-side increment is atomic, and the local count is
                                // bumped separately so the payload refresh shows the new total on
                                // the card without a reload.
                                firestore.collection("posts").document(post.postId)
                                    .update("commentCount", FieldValue.increment(1))

                                post.commentCount += 1
                                notifyItemChanged(adapterPosition, PAYLOAD_REACTION)
                            }
                            .addOnFailureListener { e ->
                                sheetBinding.btnSendComment.isEnabled = true
                                Toast.makeText(context, "Failed to send: ${e.message}", Toast.LENGTH_LONG).show()
                            }
                    }
                    .addOnFailureListener { e ->
                        sheetBinding.btnSendComment.isEnabled = true
                        Toast.makeText(context, "Error: ${e.message}", Toast.LENGTH_LONG).show()
                    }
            }
        }

        sheetDialog.show()
    }

    /**
     * Reads the sharer's profile, then writes a new post document with a fresh id; the "Post
     * shared!" toast appears only after that write succeeds.
     */
    private fun sharePostToFeed(originalPost: Post, currentUserId: String) {
        firestore.collection("users").document(currentUserId).get()
            .addOnSuccessListener { document ->
                val sharerName = document.getString("fullName") ?: "Someone"
                val sharerProfileImage = document.getString("profileImageUrl") ?: ""

                val newPostRef = firestore.collection("posts").document()
                val newPostId = newPostRef.id

                // copy keeps the remaining fields such as postText and postImageUrls, but resets
                // ownership, time, reactions and comment count. If the source is already a shared
                // post, originalPosterName becomes that post's sharer.
                val sharedPost = originalPost.copy(
                    postId = newPostId,
                    userId = currentUserId,
                    fullName = sharerName,
                    profileImageUrl = sharerProfileImage,
                    timestamp = System.currentTimeMillis(),
                    reactions = mutableMapOf(),
                    commentCount = 0,
                    isSharedPost = true,
                    originalPosterName = originalPost.fullName
                )

                newPostRef.set(sharedPost).addOnSuccessListener {
                    Toast.makeText(context, "Post shared!", Toast.LENGTH_SHORT).show()
                }
            }
    }
}
