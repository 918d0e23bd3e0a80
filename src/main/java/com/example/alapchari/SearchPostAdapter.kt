/*
 * Renders a list of posts as rows in a scrolling list and handles every action a row offers:
 * opening profiles, post options, reacting, sharing, and commenting. On each bind, the row's views
 * are filled from one Post, and click listeners are attached that capture that Post object.
 * Reaction and comment changes first change that in-memory Post, then call notifyItemChanged so
 * the row is bound again from the new state, and only then write to Firestore. Comments load in a
 * bottom sheet through a live query that is detached when the sheet closes. Sharing to the feed
 * writes a copy of the post as a new post document owned by the current user.
 */
package com.example.alapchari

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
import com.example.alapchari.databinding.BottomSheetCommentsBinding
import com.example.alapchari.databinding.ItemPostBinding
import com.example.alapchari.home.Comment
import com.example.alapchari.home.CommentAdapter
import com.example.alapchari.home.Post
import com.example.alapchari.home.PostOptionsHelper
import com.example.alapchari.profile.ProfileActivity
import com.example.alapchari.profile.VisitProfileActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query

import java.util.regex.Pattern

/**
 * The list reference is read-only here, but the Post objects inside it are changed in place (their
 * reactions map and commentCount), so the caller's list sees these edits too.
 */
class SearchPostAdapter(
    private val context: Context,
    private val postList: List<Post>
) : RecyclerView.Adapter<SearchPostAdapter.PostViewHolder>() {

    /**
     * Both the auth and Firestore instances are shared by every row's listeners and by the helper
     * methods below.
     */
    private val auth = FirebaseAuth.getInstance()
    private val firestore = FirebaseFirestore.getInstance()

    /**
     * Keeps the generated binding so each bind reaches row views without repeated lookups, except
     * in the image collage, which still uses findViewById.
     */
    class PostViewHolder(val binding: ItemPostBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostViewHolder {
        // attachToParent is false because the RecyclerView adds the row view itself.
        val binding = ItemPostBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PostViewHolder(binding)
    }

    /**
     * Every listener is set again on each bind, so a recycled holder never keeps callbacks that
     * point at the post it showed before.
     */
    override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
        val post = postList[position]
        // Falls back when nobody is signed in; the profile check and the reaction keys below
        // compare against this same value.
        val currentUserId = auth.currentUser?.uid ?: ""

        // 1. Basic Info
        holder.binding.tvProfileName.text = post.fullName

        // 2. Shared Post Header
        if (post.isSharedPost) {
            // Both branches set the visibility, because a recycled row may still show the header
            // from a shared post it displayed earlier.
            holder.binding.layoutSharedInfo.visibility = View.VISIBLE
            holder.binding.tvSharedText.text = "${post.fullName} shared ${post.originalPosterName}'s post"
        } else {
            holder.binding.layoutSharedInfo.visibility = View.GONE
        }

        // 3. Post Text & Linkify
        holder.binding.tvPostText.text = post.postText
        val pattern = Pattern.compile("(https?://[a-zA-Z0-9.-]+(?:\\.[a-zA-Z]{2,})+[^\\s]*)|(www\\.[a-zA-Z0-9.-]+(?:\\.[a-zA-Z]{2,})+[^\\s]*)")
        // The scheme argument is put in front of a match that lacks it, so a www match opens as an
        // https address.
        Linkify.addLinks(holder.binding.tvPostText, pattern, "https://")
        // Without a movement method, the TextView would show the link spans but would not pass
        // taps on to them.
        holder.binding.tvPostText.movementMethod = LinkMovementMethod.getInstance()

        // 4. Timestamp
        if (post.timestamp > 0) {
            // Shows the day, the short month name, and 12-hour clock time with an AM/PM marker,
            // taken from the epoch-millisecond timestamp.
            holder.binding.tvPostTime.text = DateFormat.format("dd MMM, hh:mm a", post.timestamp)
        } else {
            // A timestamp of zero or less is treated as not yet set.
            holder.binding.tvPostTime.text = "Just now"
        }

        // 5. Avatar Image Loading
        if (post.profileImageUrl.isNotEmpty()) {
            // circleCrop gives a round avatar; the default drawable is shown while loading and
            // again if the load fails.
            Glide.with(context)
                .load(post.profileImageUrl)
                .circleCrop()
                .placeholder(R.drawable.ic_default_user)
                .error(R.drawable.ic_default_user)
                .into(holder.binding.ivUserAvatar)
        } else {
            // An empty URL skips Glide and shows the default drawable.
            holder.binding.ivUserAvatar.setImageResource(R.drawable.ic_default_user)
        }

        // --- PROFILE CLICK LISTENER ---
        val openProfile = View.OnClickListener {
            // The viewer's own posts open ProfileActivity with no extra; any other author is
            // passed by id under the "visitedUserId" extra.
            if (post.userId == currentUserId) {
                val intent = Intent(context, ProfileActivity::class.java)
                context.startActivity(intent)
            } else {
                val intent = Intent(context, VisitProfileActivity::class.java)
                intent.putExtra("visitedUserId", post.userId)
                context.startActivity(intent)
            }
        }
        // The name and the avatar share a single listener, so both open the same screen.
        holder.binding.tvProfileName.setOnClickListener(openProfile)
        holder.binding.ivUserAvatar.setOnClickListener(openProfile)

        // 6. Options Menu (Using PostOptionsHelper)
        holder.binding.ivPostOptions.setOnClickListener {
            // A new helper is built on every tap, with the viewer id, the author id, and the post
            // id.
            val optionsHelper = PostOptionsHelper(context, currentUserId, post.userId, post.postId)
            optionsHelper.showOptions()
        }

        // 7. Reaction/Like Logic
        updateReactionUI(holder, post, currentUserId)

        holder.binding.btnLike.setOnClickListener {
            // The position is read when the click happens, not taken from the bind, because rows
            // can move after binding; NO_POSITION means the holder is no longer tied to an item.
            val currentPosition = holder.adapterPosition
            if (currentPosition == RecyclerView.NO_POSITION) return@setOnClickListener

            // A tap is a toggle: any existing reaction, even one such as "love", is removed, and
            // otherwise "like" is set. The local map changes before notifyItemChanged so the
            // re-bind shows the new state at once; the Firestore write comes after, and nothing
            // undoes the local change if it fails.
            val existingReaction = post.reactions[currentUserId]
            if (existingReaction != null) {
                post.reactions.remove(currentUserId)
                notifyItemChanged(currentPosition)
                removeReaction(post.postId, currentUserId)
            } else {
                post.reactions[currentUserId] = "like"
                notifyItemChanged(currentPosition)
                saveReaction(post.postId, currentUserId, "like")
            }
        }

        // Returning true consumes the long press, so the plain click toggle does not also run.
        holder.binding.btnLike.setOnLongClickListener {
            val currentPosition = holder.adapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) {
                showReactionPopup(it, post, currentUserId, currentPosition)
            }
            true
        }

        // 8. Image Collage
        setupImageCollage(holder, post.postImageUrls)

        // 9. Share Logic
        holder.binding.btnShare.setOnClickListener {
            // The index of each entry is the `which` value handled below, so 0 means feed and 1
            // means external apps.
            val shareOptions = arrayOf("Share to Feed", "Share via other apps")
            val builder = AlertDialog.Builder(context)
            builder.setTitle("Share Post")
            builder.setItems(shareOptions) { _, which ->
                when (which) {
                    0 -> sharePostToFeed(post, currentUserId)
                    1 -> {
                        val postId = post.postId
                        // The link carries only the post id as its query parameter.
                        val postUrl = "https://links.example/post?id=$postId"
                        val shareMessage = "Check out this post on Alap Chari:\n\n${post.postText}\n\n$postUrl"
                        val shareIntent = Intent().apply {
                            action = Intent.ACTION_SEND
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, shareMessage)
                        }
                        // Wrapping the intent in a chooser makes the system show the app picker.
                        context.startActivity(Intent.createChooser(shareIntent, "Share post via"))
                    }
                }
            }
            builder.show()
        }

        // --- 10. COMMENT BUTTON LISTENER ---
        holder.binding.btnComment.setOnClickListener {
            val currentPosition = holder.adapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) {
                // The row position goes to the sheet so it can refresh this row's comment count
                // after a send.
                showCommentBottomSheet(post, currentPosition)
            }
        }

    }

    override fun getItemCount(): Int = postList.size

    /**
     * Builds a new sheet, adapter, and listener each time it opens; commentList is owned by this
     * call and is shared between the snapshot callback and the adapter.
     */
    private fun showCommentBottomSheet(post: Post, position: Int) {
        val bottomSheetDialog = BottomSheetDialog(context)
        val dialogBinding = BottomSheetCommentsBinding.inflate(LayoutInflater.from(context))
        bottomSheetDialog.setContentView(dialogBinding.root)

        val commentList = mutableListOf<Comment>()
        val commentAdapter = CommentAdapter(context, commentList)
        dialogBinding.rvComments.layoutManager = LinearLayoutManager(context)
        dialogBinding.rvComments.adapter = commentAdapter

        // The query sorts comments oldest first; every snapshot clears and rebuilds the whole
        // list, so edits and deletions on the server show up as well as additions.
        val commentListener = firestore.collection("posts").document(post.postId)
            .collection("comments")
            .orderBy("timestamp", Query.Direction.ASCENDING)
            .addSnapshotListener { snapshots, e ->
                if (e != null) {
                    // On a query error, the list keeps whatever it last showed.
                    Toast.makeText(context, "Error: ${e.message}", Toast.LENGTH_LONG).show()
                    return@addSnapshotListener
                }
                if (snapshots != null) {
                    commentList.clear()
                    for (doc in snapshots) {
                        val comment = doc.toObject(Comment::class.java)
                        commentList.add(comment)
                    }
                    commentAdapter.notifyDataSetChanged()
                    if (commentList.isNotEmpty()) {
                        // Scrolls to the last index, which is the newest comment because of the
                        // ascending order.
                        dialogBinding.rvComments.scrollToPosition(commentList.size - 1)
                    }
                }
            }
        // Removing the registration on dismiss stops snapshot callbacks from updating a sheet that
        // is no longer shown.
        bottomSheetDialog.setOnDismissListener { commentListener.remove() }

        dialogBinding.btnSendComment.setOnClickListener {
            val commentText = dialogBinding.etCommentInput.text.toString().trim()
            // Text that is blank after trimming is ignored, so the button is not disabled.
            if (commentText.isEmpty()) return@setOnClickListener

            // With no signed-in user, the method returns before the button is disabled, so it
            // stays usable.
            val currentUserId = auth.currentUser?.uid ?: return@setOnClickListener

            // The button stays disabled while the user lookup and the write are in progress, which
            // stops double sends; every success and failure path below turns it back on.
            dialogBinding.btnSendComment.isEnabled = false

            firestore.collection("users").document(currentUserId).get()
                .addOnSuccessListener { userDoc ->
                    val userName = if (userDoc.exists()) userDoc.getString("fullName") ?: "User" else "User"
                    val userImage = if (userDoc.exists()) userDoc.getString("profileImageUrl") ?: "" else ""

                    // document() with no id creates an id on the client, so the commentId stored
                    // in the comment matches its own document id.
                    val docRef = firestore.collection("posts").document(post.postId)
                        .collection("comments").document()

                    val newComment = Comment(
                        commentId = docRef.id,
                        postId = post.postId,
                        userId = currentUserId,
                        userName = userName,
                        userProfileImage = userImage,
                        commentText = commentText,
                        timestamp = System.currentTimeMillis()
                    )

                    // The comment is stored with the author's name and image as they are at send
                    // time; later profile changes do not update it.
                    docRef.set(newComment)
                        .addOnSuccessListener {
                            // Clearing the input and turning the button back on happen only once
                            // the write has succeeded.
                            dialogBinding.etCommentInput.text.clear()
                            dialogBinding.btnSendComment.isEnabled = true
                            // The local count goes up first so the row's summary updates at once;
                            // the server counter is then raised with an atomic increment, and that
                            // result is not checked.
                            post.commentCount++
                            notifyItemChanged(position)
                            firestore.collection("posts").document(post.postId)
                                .update("commentCount", FieldValue.increment(1))
                        }
                        .addOnFailureListener {
                            dialogBinding.btnSendComment.isEnabled = true
                            Toast.makeText(context, "Failed to send: ${it.message}", Toast.LENGTH_LONG).show()
                        }

                }
                .addOnFailureListener {
                    dialogBinding.btnSendComment.isEnabled = true
                    Toast.makeText(context, "Error: ${it.message}", Toast.LENGTH_LONG).show()
                }
        }

        bottomSheetDialog.show()
    }

    /**
     * Works only from the in-memory Post, with no reads, so it is cheap to call on every bind.
     */
    private fun updateReactionUI(holder: PostViewHolder, post: Post, currentUserId: String) {
        val reactionsMap = post.reactions
        val totalReactions = reactionsMap.size
        val totalComments = post.commentCount

        // The summary row shows if there is at least one reaction or at least one comment.
        if (totalReactions > 0 || totalComments > 0) {
            holder.binding.layoutReactionSummary.visibility = View.VISIBLE
        } else {
            holder.binding.layoutReactionSummary.visibility = View.GONE
        }

        if (totalReactions > 0) {
            holder.binding.tvReactionCount.visibility = View.VISIBLE
            holder.binding.tvReactionCount.text = "$totalReactions"

            // Counts how many users chose each reaction type, most common first; {a:"like",
            // b:"love", c:"like"} gives like=2 and love=1, so icon one is like and icon two is
            // love.
            val reactionTypesSorted = reactionsMap.values.groupingBy { it }.eachCount().entries.sortedByDescending { it.value }

            // This is true whenever totalReactions is above zero, so the first icon is set on
            // every pass through this branch.
            if (reactionTypesSorted.isNotEmpty()) {
                val topReaction1 = reactionTypesSorted[0].key
                holder.binding.ivTopReaction1.visibility = View.VISIBLE
                holder.binding.ivTopReaction1.setImageResource(getReactionIconDrawable(topReaction1))
            }

            if (reactionTypesSorted.size > 1) {
                val topReaction2 = reactionTypesSorted[1].key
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
            // One comment gives "1 comment", and any other positive count gives, for example, "3
            // comments".
            val commentText = if (totalComments == 1) "1 comment" else "$totalComments comments"
            holder.binding.tvCommentCountText.text = commentText
        } else {
            holder.binding.tvCommentCountText.visibility = View.GONE
        }

        val myReaction = reactionsMap[currentUserId]

        if (myReaction != null) {
            // The stored type string, with its first letter capitalized, becomes the label; "haha"
            // shows as "Haha".
            holder.binding.tvLikeText.text = myReaction.replaceFirstChar { it.uppercase() }
            holder.binding.ivLikeIcon.setImageResource(getReactionIconDrawable(myReaction))
        } else {
            holder.binding.tvLikeText.text = "Like"
            holder.binding.ivLikeIcon.setImageResource(R.drawable.ic_like_outline)
        }
    }

    /**
     * The position is the one read at long-press time. Picking a reaction here always sets or
     * replaces the user's reaction and never removes it.
     */
    private fun showReactionPopup(anchorView: View, post: Post, currentUserId: String, position: Int) {
        val inflater = LayoutInflater.from(context)
        val popupView = inflater.inflate(R.layout.dialog_reactions, null)

        // The last argument makes the popup focusable, so touching outside it closes it.
        val popupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        popupWindow.elevation = 10f

        // Follows the same order as a tap: change the local map, re-bind the row, write to
        // Firestore, then close the popup.
        val onReactionSelected = { reactionType: String ->
            post.reactions[currentUserId] = reactionType
            notifyItemChanged(position)
            saveReaction(post.postId, currentUserId, reactionType)
            popupWindow.dismiss()
        }

        popupView.findViewById<ImageView>(R.id.reactionLike).setOnClickListener { onReactionSelected("like") }
        popupView.findViewById<ImageView>(R.id.reactionLove).setOnClickListener { onReactionSelected("love") }
        popupView.findViewById<ImageView>(R.id.reactionHaha).setOnClickListener { onReactionSelected("haha") }
        popupView.findViewById<ImageView>(R.id.reactionWow).setOnClickListener { onReactionSelected("wow") }
        popupView.findViewById<ImageView>(R.id.reactionSad).setOnClickListener { onReactionSelected("sad") }
        popupView.findViewById<ImageView>(R.id.reactionAngry).setOnClickListener { onReactionSelected("angry") }

        // The -150 pixel y offset lifts the popup up from its drop-down spot under the like
        // button.
        popupWindow.showAsDropDown(anchorView, 0, -150, Gravity.TOP)
    }

    /**
     * The dotted field path changes only this user's key inside the reactions map and leaves other
     * users' reactions alone; the task result is ignored.
     */
    private fun saveReaction(postId: String, userId: String, reactionType: String) {
        firestore.collection("posts").document(postId)
            .update("reactions.$userId", reactionType)
    }

    /**
     * FieldValue.delete() removes only this user's key from the reactions map.
     */
    private fun removeReaction(postId: String, userId: String) {
        firestore.collection("posts").document(postId)
            .update("reactions.$userId", FieldValue.delete())
    }

    /**
     * "like" and any type not listed fall through to the like icon.
     */
    private fun getReactionIconDrawable(reaction: String): Int {
        return when (reaction) {
            "love" -> R.drawable.ic_love_color
            "haha" -> R.drawable.ic_haha_color
            "wow" -> R.drawable.ic_wow_color
            "sad" -> R.drawable.ic_sad_color
            "angry" -> R.drawable.ic_angry_color
            else -> R.drawable.ic_like_color
        }
    }

    /**
     * The collage views are looked up by id as nullable types, and each use goes through ?., so a
     * view the layout does not have is skipped.
     */
    private fun setupImageCollage(holder: PostViewHolder, images: List<String>) {
        val binding = holder.binding

        if (images.isNotEmpty()) {
            binding.layoutImageCollage.visibility = View.VISIBLE

            val topRow = binding.root.findViewById<LinearLayout?>(R.id.layoutTopRow)
            val bottomRow = binding.root.findViewById<LinearLayout?>(R.id.layoutBottomRow)
            val iv1 = binding.root.findViewById<ImageView?>(R.id.ivImage1)
            val iv2 = binding.root.findViewById<ImageView?>(R.id.ivImage2)
            val iv3 = binding.root.findViewById<ImageView?>(R.id.ivImage3)
            val iv4 = binding.root.findViewById<ImageView?>(R.id.ivImage4)
            val layout4 = binding.root.findViewById<View?>(R.id.layoutImage4)
            val tvMore = binding.root.findViewById<TextView?>(R.id.tvMoreImages)

            // One image fills the top row alone, two share the top row, and three put the first on
            // top and the next two in iv3 and iv4 below. Four or more fill all four slots, with a
            // "+N" overlay for the extra images; six images show "+2".
            when (images.size) {
                1 -> {
                    topRow?.visibility = View.VISIBLE
                    bottomRow?.visibility = View.GONE
                    iv1?.visibility = View.VISIBLE
                    iv2?.visibility = View.GONE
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
                    // With three images, iv2 is hidden so the first image takes the whole top row.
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

                    // For one or two images, the bottom row is hidden, so iv3 and iv4 are not
                    // touched in those branches.
                    iv3?.visibility = View.VISIBLE
                    layout4?.visibility = View.VISIBLE

                    iv1?.let { Glide.with(context).load(images[0]).into(it) }
                    iv2?.let { Glide.with(context).load(images[1]).into(it) }
                    iv3?.let { Glide.with(context).load(images[2]).into(it) }
                    iv4?.let { Glide.with(context).load(images[3]).into(it) }

                    if (images.size > 4) {
                        tvMore?.visibility = View.VISIBLE
                        tvMore?.text = "+${images.size - 4}"
                    } else {
                        tvMore?.visibility = View.GONE
                    }
                }
            }
        } else {
            // With no images, the whole collage is hidden, including whatever a recycled row
            // loaded before.
            binding.layoutImageCollage.visibility = View.GONE
        }
    }

    /**
     * Looks up the sharer's profile, then writes a new post that keeps the original's text and
     * images. Its id, owner, name, avatar, and time become the sharer's, and its reactions and
     * comment count start empty.
     */
    private fun sharePostToFeed(originalPost: Post, currentUserId: String) {
        firestore.collection("users").document(currentUserId).get()
            .addOnSuccessListener { userDoc ->
                val sharerName = userDoc.getString("fullName") ?: "Someone"
                val sharerProfileImage = userDoc.getString("profileImageUrl") ?: ""

                val newPostRef = firestore.collection("posts").document()
                val newPostId = newPostRef.id

                // originalPosterName takes the fullName of the post being shared, so sharing a
                // post that was itself shared names the earlier sharer, not the first author.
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

                // Success and failure are reported only by toast; this adapter's list is not
                // changed, so the new post does not appear in it.
                newPostRef.set(sharedPost).addOnSuccessListener {
                    Toast.makeText(context, "Post shared to your feed!", Toast.LENGTH_SHORT).show()
                }.addOnFailureListener {
                    Toast.makeText(context, "Error: ${it.message}", Toast.LENGTH_LONG).show()
                }
            }
            .addOnFailureListener {
                Toast.makeText(context, "Error: ${it.message}", Toast.LENGTH_LONG).show()
            }
    }
}
