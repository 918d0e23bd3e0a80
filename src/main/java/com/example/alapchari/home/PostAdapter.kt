/*
 * Builds a home feed in a RecyclerView: a header row with the create-post card and a live stories
 * strip, then posts from postList mixed with two ad rows in every five slots. getItemViewType,
 * getRealPostIndex and getItemCount share one slot pattern, so adapter positions map back to list
 * indexes. Binding a post wires its clicks for profile, options, reactions, comments and sharing.
 * Reactions and comment counts change first on the in-memory Post and are then written to
 * Firestore; a REACTION_UPDATE payload rebind redraws only the counters and like button. Firestore
 * snapshot listeners feed the stories strip, removed on detach, and the comment sheet, removed on
 * dismiss.
 */
package com.example.alapchari.home

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.format.DateUtils
import android.text.format.DateFormat
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.example.alapchari.ManualAdManager
import com.example.alapchari.NotificationUtils
import com.example.alapchari.R
import com.example.alapchari.databinding.BottomSheetCommentsBinding
import com.example.alapchari.databinding.ItemPostBinding
import com.example.alapchari.databinding.ItemPostHeaderBinding
import com.example.alapchari.profile.ProfileActivity
import com.example.alapchari.profile.VisitProfileActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.startapp.sdk.adsbase.StartAppAd

/**
 * Adapter over postList. context is used to inflate views, start activities, show toasts and load
 * images with Glide. Post objects in postList are changed in place by saveReaction, removeReaction
 * and comment sending, so the list is both the data source and the local copy of those edits.
 */
class PostAdapter(
    private val context: Context,
    private val postList: MutableList<Post>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Story rows for the header strip. The snapshot listener set up in the header bind clears and
     * refills this list in place, then notifies storyAdapter.
     */
    private val storyList = mutableListOf<Story>()
    private val storyAdapter = StoryAdapter(context, storyList)
    /**
     * Marker payload. When notifyItemChanged carries it, the payload overload of onBindViewHolder
     * only reruns updateReactionUI, and leaves images, text and listeners as they were.
     */
    private val PAYLOAD_REACTION = "REACTION_UPDATE"

    /**
     * View type ids returned by getItemViewType. onCreateViewHolder treats any id other than the
     * header and the two ad types as a post.
     */
    private var VIEW_TYPE_HEADER = 0
    private val VIEW_TYPE_POST = 1
    private val VIEW_TYPE_ADMOB_NATIVE = 2
    private val VIEW_TYPE_MANUAL_AD = 3

    /**
     * Shared instances that supply the current user id and handle every read and write in this
     * adapter.
     */
    private val auth = FirebaseAuth.getInstance()
    private val firestore = FirebaseFirestore.getInstance()

    // --- Inner ViewHolder Classes ---
    class HeaderViewHolder(val binding: ItemPostHeaderBinding) : RecyclerView.ViewHolder(binding.root)
    class PostViewHolder(val binding: ItemPostBinding) : RecyclerView.ViewHolder(binding.root)
    /**
     * Ad holders keep only the inflated view. bindManualAd finds its child views by id on each
     * bind.
     */
    class AdMobNativeViewHolder(view: View) : RecyclerView.ViewHolder(view)
    class ManualAdViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Position 0 is the header. Positions 3 and 8 give offset 2, a native ad. Positions 5 and 10
     * give offset 4, a manual ad. Positions 1, 2 and 4 are posts.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) return VIEW_TYPE_HEADER
        val postIndex = position - 1

        // Har 5 slots ke block me slot 2 aur 4 par ads aate hain
        return if (postIndex % 5 == 2) VIEW_TYPE_ADMOB_NATIVE
        else if (postIndex % 5 == 4) VIEW_TYPE_MANUAL_AD
        else VIEW_TYPE_POST
    }

    /**
     * Maps the adapter position of a post row back to its index in postList. It subtracts the
     * header and every ad placed before that row. Worked example: position 4 gives adjusted 3,
     * blocks 0, remainder 3 and one ad, so index 2. Position 6 gives adjusted 5, blocks 1,
     * remainder 0 and two ads, so index 3. Callers use it only for post rows.
     */
    private fun getRealPostIndex(position: Int): Int {
        val adjusted = position - 1
        val blocks = adjusted / 5
        val remainder = adjusted % 5

        // Har 5 posts (index 0-4) me 2 ads hain.
        // Ad position 2 aur 4 par aate hain.
        val adsInRemainder = when {
            remainder < 2 -> 0
            remainder < 4 -> 1
            else -> 2
        }

        val totalAdsBeforeThis = blocks * 2 + adsInRemainder
        return adjusted - totalAdsBeforeThis
    }

    /**
     * Counts the header, every post and the ads between them, following the slot pattern of
     * getItemViewType in reverse: every three posts fill one block that also holds two ads. A
     * leftover of two posts reaches offset 2, so one more native ad follows them; a leftover of
     * one post adds none. Worked example: 5 posts give blocks 1, remainder 2, three ads and a
     * total of 9, laid out as header, P, P, ad, P, ad, P, P, ad.
     */
    override fun getItemCount(): Int {
        val postCount = postList.size

        // With no posts only the header row is shown, and no ad rows appear.
        if (postCount == 0) {
            return 1
        }

        // Har 3 posts ke saath 2 ads aate hain.
        val blocks = postCount / 3
        val remainder = postCount % 3
        val adCount = blocks * 2 + (if (remainder == 2) 1 else 0)
        return postCount + adCount + 1
    }
    /**
     * Header and post rows are inflated through view binding; the two ad rows use plain layouts.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val binding = ItemPostHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HeaderViewHolder(binding)
            }
            VIEW_TYPE_ADMOB_NATIVE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_admob_native, parent, false)
                AdMobNativeViewHolder(view)
            }
            VIEW_TYPE_MANUAL_AD -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_manual_ad, parent, false)
                ManualAdViewHolder(view)
            }
            else -> { // VIEW_TYPE_POST
                val binding = ItemPostBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PostViewHolder(binding)
            }
        }
    }

    /**
     * Full binds go through the payload overload with an empty payload list, so the
     * REACTION_UPDATE shortcut never applies to them.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder, position, mutableListOf())
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Partial rebind that redraws only the reaction summary, comment count and like button.
        // The range check drops positions that no longer map into postList.
        if (payloads.contains(PAYLOAD_REACTION) && holder is PostViewHolder) {
            val postIndex = getRealPostIndex(position)
            if (postIndex in 0..<postList.size) updateReactionUI(holder, postList[postIndex], auth.currentUser?.uid ?: "")
            return
        }

        when (holder) {
            is HeaderViewHolder -> {
                // The avatar loads asynchronously from the current user's document, so it can
                // appear after the row is already shown.
                loadHeaderAvatar(holder)
                holder.binding.cardCreatePost.setOnClickListener {
                    val intent = Intent(context, CreatePostActivity::class.java)
                    context.startActivity(intent)
                }
                // The layout manager and storyAdapter are set only on the first header bind; later
                // rebinds of the same header keep them.
                if (holder.binding.rvStories.layoutManager == null) {
                    holder.binding.rvStories.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    holder.binding.rvStories.adapter = storyAdapter
                }
                // Only one stories listener is registered per attachment.
                // onDetachedFromRecyclerView removes it and clears the flag.
                if (!isStoryListenerAttached) {
                    isStoryListenerAttached = true
                    // The 24-hour cutoff is computed once, when the listener is registered, and
                    // does not move forward while the listener stays registered.
                    val twentyFourHoursAgo = System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS
                    storyListener = firestore.collection("stories")
                        .whereGreaterThan("timestamp", twentyFourHoursAgo)
                        .addSnapshotListener { value, error ->
                            if (error != null) return@addSnapshotListener
                            if (value != null) {
                                // Each snapshot carries the whole result set, so the list is
                                // rebuilt from scratch and sorted newest first before the strip is
                                // refreshed.
                                storyList.clear()
                                for (doc in value) {
                                    storyList.add(doc.toObject(Story::class.java))
                                }
                                storyList.sortByDescending { it.timestamp }
                                storyAdapter.notifyDataSetChanged()
                            }
                        }
                }
            }
            is AdMobNativeViewHolder -> bindNativeAd(holder)
            is ManualAdViewHolder -> bindManualAd(holder)
            is PostViewHolder -> {
                val postIndex = getRealPostIndex(position)
                // A position past the end of postList leaves the recycled row as it was last
                // bound.
                if (postIndex !in 0..<postList.size) return
                val post = postList[postIndex]
                val currentUserId = auth.currentUser?.uid ?: ""

                holder.binding.tvProfileName.text = post.fullName
                if (post.isVerified) holder.binding.ivVerifiedBadge.visibility = View.VISIBLE
                else holder.binding.ivVerifiedBadge.visibility = View.GONE

                if (post.isSharedPost) {
                    holder.binding.layoutSharedInfo.visibility = View.VISIBLE
                    // For a shared post, fullName is the sharer and originalPosterName is the name
                    // copied from the shared post by sharePostToFeed.
                    holder.binding.tvSharedText.text = "${post.fullName} shared ${post.originalPosterName}'s post"
                } else {
                    holder.binding.layoutSharedInfo.visibility = View.GONE
                }

                holder.binding.tvPostText.text = post.postText
                // Linkify turns web URLs into spans, and LinkMovementMethod lets those spans
                // respond to taps.
                Linkify.addLinks(holder.binding.tvPostText, Linkify.WEB_URLS)
                holder.binding.tvPostText.movementMethod = LinkMovementMethod.getInstance()

                // A zero or negative timestamp is shown as "Just now" instead of a formatted date.
                if (post.timestamp > 0) {
                    holder.binding.tvPostTime.text = DateFormat.format("dd MMM, hh:mm a", post.timestamp)
                } else {
                    holder.binding.tvPostTime.text = "Just now"
                }

                if (post.profileImageUrl.isNotEmpty()) {
                    Glide.with(context).load(post.profileImageUrl).circleCrop().placeholder(R.drawable.ic_default_user).error(R.drawable.ic_default_user).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(holder.binding.ivUserAvatar)
                } else {
                    holder.binding.ivUserAvatar.setImageResource(R.drawable.ic_default_user)
                }

                // Tapping your own profile opens ProfileActivity. Tapping any other user opens
                // VisitProfileActivity with that user id under "visitedUserId", followed by a
                // StartApp ad.
                val profileClickListener = View.OnClickListener {
                    if (post.userId == currentUserId) {
                        context.startActivity(Intent(context, ProfileActivity::class.java))
                    } else {
                        val intent = Intent(context, VisitProfileActivity::class.java).apply {
                            putExtra("visitedUserId", post.userId)
                        }
                        context.startActivity(intent)
                        StartAppAd.showAd(context)
                    }
                }
                holder.binding.tvProfileName.setOnClickListener(profileClickListener)
                holder.binding.ivUserAvatar.setOnClickListener(profileClickListener)

                holder.binding.ivPostOptions.setOnClickListener {
                    val optionsHelper = PostOptionsHelper(context, currentUserId, post.userId, post.postId)
                    optionsHelper.showOptions()
                }

                // Draws the counters and like button from the in-memory post; the payload path
                // uses the same call.
                updateReactionUI(holder, post, currentUserId)

                holder.binding.btnLike.setOnClickListener {
                    // The position is read when the click happens, not captured at bind time,
                    // because rows can move after binding and notifyItemChanged needs the current
                    // slot.
                    val currentPosition = holder.bindingAdapterPosition
                    if (currentPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    // The button toggles. If this user has any reaction, whatever its type, it is
                    // removed; otherwise a "like" is saved.
                    val myCurrentReaction = post.reactions[currentUserId]
                    if (myCurrentReaction != null) removeReaction(post, currentUserId, currentPosition)
                    else saveReaction(post, currentUserId, "like", currentPosition)
                }

                holder.binding.btnLike.setOnLongClickListener { view ->
                    val currentPosition = holder.bindingAdapterPosition
                    if (currentPosition != RecyclerView.NO_POSITION) showReactionPopup(view, post, currentUserId, currentPosition)
                    // Returning true consumes the long press, so the plain click handler does not
                    // also fire.
                    true
                }

                // setupImageCollage hides the collage when the URL list is empty.
                setupImageCollage(holder, post.postImageUrls)

                holder.binding.btnShare.setOnClickListener {
                    val options = arrayOf("Share to Feed", "Share via other apps")
                    AlertDialog.Builder(context).setTitle("Share Post").setItems(options) { _, which ->
                        when (which) {
                            // Option 0 copies the post into the user's own feed. Option 1 hands a
                            // text message with the post text and a link to the system share
                            // chooser.
                            0 -> sharePostToFeed(post, currentUserId)
                            1 -> {
                                val postId = post.postId
                                val postLink = "https://links.example/post?id=$postId"
                                val shareMessage = "Check out this post on Alap Chari:\n\n" + post.postText + "\n\n" + postLink
                                val shareIntent = Intent().apply {
                                    action = Intent.ACTION_SEND
                                    type = "text/plain"
                                    putExtra(Intent.EXTRA_TEXT, shareMessage)
                                }
                                context.startActivity(Intent.createChooser(shareIntent, "Share post via"))
                            }
                        }
                    }.show()
                }

                // Uses the same click-time position rule as the like button, because the comment
                // sheet later refreshes this row by that position.
                holder.binding.btnComment.setOnClickListener {
                    val currentPosition = holder.bindingAdapterPosition
                    if (currentPosition != RecyclerView.NO_POSITION) showCommentBottomSheet(post, currentPosition)
                }
            }
        }
    }

    /**
     * Registration of the stories snapshot listener and its guard flag. onDetachedFromRecyclerView
     * resets both together.
     */
    private var storyListener: ListenerRegistration? = null
    private var isStoryListenerAttached = false

    /**
     * Only makes the row visible; the row shows whatever item_admob_native inflates.
     */
    private fun bindNativeAd(holder: AdMobNativeViewHolder) {
        holder.itemView.visibility = View.VISIBLE
    }

    private fun bindManualAd(holder: ManualAdViewHolder) {
        // Every manual ad row reads ManualAdManager.currentManualAd at bind time, so all such rows
        // show the same ad until that value changes.
        val ad = ManualAdManager.currentManualAd
        holder.itemView.findViewById<TextView>(R.id.tvManualAdTitle).text = ad.adTitle
        holder.itemView.findViewById<TextView>(R.id.tvManualAdDesc).text = ad.adDescription
        val imageView = holder.itemView.findViewById<ImageView>(R.id.ivManualAdImage)
        Glide.with(context).load(ad.imageOrGifUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView)
        holder.itemView.findViewById<Button>(R.id.btnManualAdAction).setOnClickListener {
            // The button opens targetUrl with ACTION_VIEW, and the system chooses which app
            // handles it.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(ad.targetUrl))
            context.startActivity(intent)
        }
    }

    /**
     * Opens a new comments sheet on each tap. A snapshot listener keeps the list current while the
     * sheet is open. Sending a comment writes it to Firestore and raises the post's comment count
     * both there and on the in-memory post. It then refreshes the feed row at adapterPosition,
     * which was taken when the sheet opened, through the reaction payload, and notifies the post
     * owner.
     */
    private fun showCommentBottomSheet(post: Post, adapterPosition: Int) {
        val dialog = BottomSheetDialog(context)
        val sheetBinding = BottomSheetCommentsBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(sheetBinding.root)
        val commentList = mutableListOf<Comment>()
        val commentAdapter = CommentAdapter(context, commentList)
        sheetBinding.rvComments.layoutManager = LinearLayoutManager(context)
        sheetBinding.rvComments.adapter = commentAdapter
        // Comments are ordered ascending by timestamp, so the newest is last; that is why each
        // snapshot scrolls to the final index.
        val commentListener = firestore.collection("posts").document(post.postId).collection("comments").orderBy("timestamp", Query.Direction.ASCENDING).addSnapshotListener { value, error ->
            if (error != null) {
                Toast.makeText(context, "Error: ${error.message}", Toast.LENGTH_LONG).show()
                return@addSnapshotListener
            }
            if (value != null) {
                commentList.clear()
                for (doc in value) {
                    commentList.add(doc.toObject(Comment::class.java))
                }
                commentAdapter.notifyDataSetChanged()
                if (commentList.isNotEmpty()) sheetBinding.rvComments.scrollToPosition(commentList.size - 1)
            }
        }
        // Removing the listener on dismiss keeps it alive exactly as long as the sheet.
        dialog.setOnDismissListener { commentListener.remove() }
        sheetBinding.btnSendComment.setOnClickListener {
            val commentText = sheetBinding.etCommentInput.text.toString().trim()
            // Blank or whitespace-only input is ignored, and signed-out users cannot send.
            if (commentText.isEmpty()) return@setOnClickListener
            val currentUserId = auth.currentUser?.uid ?: return@setOnClickListener
            // The button stays disabled until the write succeeds or one of the two requests fails.
            // This blocks double sends while requests are in flight.
            sheetBinding.btnSendComment.isEnabled = false
            firestore.collection("users").document(currentUserId).get().addOnSuccessListener { userDoc ->
                val fullName = if (userDoc.exists()) userDoc.getString("fullName") ?: "User" else "User"
                val profileImageUrl = if (userDoc.exists()) userDoc.getString("profileImageUrl") ?: "" else ""
                // The document reference is created first so its generated id can be stored inside
                // the comment as commentId.
                val commentRef = firestore.collection("posts").document(post.postId).collection("comments").document()
                val newComment = Comment(commentId = commentRef.id, postId = post.postId, userId = currentUserId, userName = fullName, userProfileImage = profileImageUrl, commentText = commentText, timestamp = System.currentTimeMillis())
                commentRef.set(newComment).addOnSuccessListener {
                    sheetBinding.etCommentInput.text.clear()
                    sheetBinding.btnSendComment.isEnabled = true
                    // FieldValue.increment adds on the server, so concurrent comments from other
                    // users are all counted. The local increment keeps this row's counter in step
                    // without reloading the post.
                    firestore.collection("posts").document(post.postId).update("commentCount", FieldValue.increment(1))
                    post.commentCount++
                    notifyItemChanged(adapterPosition, PAYLOAD_REACTION)

                    // Commenting on your own post sends no notification. Otherwise a push is sent
                    // and a notification document is stored under the owner's user record.
                    if (post.userId != currentUserId) {
                        NotificationUtils.sendPushNotification(
                            post.userId,
                            "New Comment",
                            "$fullName commented on your post."
                        )
                        val notifRef = firestore.collection("users").document(post.userId)
                            .collection("notifications")
                            .document()

                        // The stored document's id matches notificationId, and commentId links it
                        // to the new comment.
                        val notifData = mapOf(
                            "notificationId" to notifRef.id,
                            "receiverId" to post.userId,
                            "senderId" to currentUserId,
                            "senderName" to fullName,
                            "senderAvatar" to profileImageUrl,
                            "message" to "$fullName commented on your post.",
                            "timestamp" to System.currentTimeMillis(),
                            "type" to "comment",
                            "postId" to post.postId,
                            "commentId" to commentRef.id
                        )

                        firestore.collection("users").document(post.userId)
                            .collection("notifications").document(notifRef.id)
                            .set(notifData)
                    }
                }.addOnFailureListener { e ->
                    sheetBinding.btnSendComment.isEnabled = true
                    Toast.makeText(context, "Failed to send: ${e.message}", Toast.LENGTH_LONG).show()
                }
            }.addOnFailureListener { e ->
                sheetBinding.btnSendComment.isEnabled = true
                Toast.makeText(context, "Error: ${e.message}", Toast.LENGTH_LONG).show()
            }
        }
        dialog.show()
    }

    /**
     * Redraws the summary row and like button from post.reactions, a map from user id to reaction
     * type, and from post.commentCount. The reaction count is the number of users who reacted,
     * since each user holds one entry. Example: {a:like, b:love, c:like} shows 3, with the like
     * icon first and the love icon second. The like button shows the current user's reaction with
     * its first letter in upper case, such as "Haha", or the outline Like state.
     */
    private fun updateReactionUI(holder: PostViewHolder, post: Post, currentUserId: String) {
        val reactionsMap = post.reactions
        val totalReactions = reactionsMap.size
        val totalComments = post.commentCount
        // The summary row shows when there is at least one reaction or at least one comment.
        if (totalReactions > 0 || totalComments > 0) holder.binding.layoutReactionSummary.visibility = View.VISIBLE
        else holder.binding.layoutReactionSummary.visibility = View.GONE

        if (totalReactions > 0) {
            holder.binding.tvReactionCount.visibility = View.VISIBLE
            holder.binding.tvReactionCount.text = totalReactions.toString()
            // sortedByDescending is stable, so tied counts keep the order in which eachCount
            // returned them.
            val reactionCounts = reactionsMap.values.groupingBy { it }.eachCount().entries.sortedByDescending { it.value }
            if (reactionCounts.isNotEmpty()) {
                val topReaction1 = reactionCounts[0].key
                holder.binding.ivTopReaction1.visibility = View.VISIBLE
                holder.binding.ivTopReaction1.setImageResource(getReactionIconDrawable(topReaction1))
            }
            if (reactionCounts.size > 1) {
                val topReaction2 = reactionCounts[1].key
                holder.binding.ivTopReaction2.visibility = View.VISIBLE
                holder.binding.ivTopReaction2.setImageResource(getReactionIconDrawable(topReaction2))
            } else {
                // Hidden explicitly, because a recycled row could still show a second icon from a
                // post bound earlier.
                holder.binding.ivTopReaction2.visibility = View.GONE
            }
        } else {
            holder.binding.tvReactionCount.visibility = View.GONE
            holder.binding.ivTopReaction1.visibility = View.GONE
            holder.binding.ivTopReaction2.visibility = View.GONE
        }

        if (totalComments > 0) {
            holder.binding.tvCommentCountText.visibility = View.VISIBLE
            holder.binding.tvCommentCountText.text = if (totalComments == 1) "1 comment" else "$totalComments comments"
        } else {
            holder.binding.tvCommentCountText.visibility = View.GONE
        }

        // Looked up by the current user's id; no entry means this user has not reacted.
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
     * A popup with six reaction icons; each icon saves its type through saveReaction and closes
     * the popup. These strings must match the keys in getReactionIconDrawable, or the icon falls
     * back to the like drawable.
     */
    private fun showReactionPopup(anchorView: View, post: Post, currentUserId: String, adapterPosition: Int) {
        val popupView = LayoutInflater.from(context).inflate(R.layout.dialog_reactions, null)
        val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply { elevation = 10f }
        popupView.findViewById<ImageView>(R.id.reactionLike).setOnClickListener { saveReaction(post, currentUserId, "like", adapterPosition); popupWindow.dismiss() }
        popupView.findViewById<ImageView>(R.id.reactionLove).setOnClickListener { saveReaction(post, currentUserId, "love", adapterPosition); popupWindow.dismiss() }
        popupView.findViewById<ImageView>(R.id.reactionHaha).setOnClickListener { saveReaction(post, currentUserId, "haha", adapterPosition); popupWindow.dismiss() }
        popupView.findViewById<ImageView>(R.id.reactionWow).setOnClickListener { saveReaction(post, currentUserId, "wow", adapterPosition); popupWindow.dismiss() }
        popupView.findViewById<ImageView>(R.id.reactionSad).setOnClickListener { saveReaction(post, currentUserId, "sad", adapterPosition); popupWindow.dismiss() }
        popupView.findViewById<ImageView>(R.id.reactionAngry).setOnClickListener { saveReaction(post, currentUserId, "angry", adapterPosition); popupWindow.dismiss() }
        // The negative y offset of 150 pixels lifts the popup up over the like button.
        popupWindow.showAsDropDown(anchorView, 0, -150, Gravity.TOP)
    }

    /**
     * The reaction goes into the in-memory map and the row is redrawn before Firestore answers, so
     * the button responds at once.
     */
    private fun saveReaction(post: Post, userId: String, reactionType: String, adapterPosition: Int) {
        post.reactions[userId] = reactionType
        notifyItemChanged(adapterPosition, PAYLOAD_REACTION)

        // The dotted path "reactions.<userId>" updates one map entry and leaves other users'
        // reactions untouched.
        firestore.collection("posts").document(post.postId).update("reactions.$userId", reactionType).addOnSuccessListener {
            // Owners get no notification for their own reactions. The push message names no
            // sender; the stored notification uses the sender's fullName once it has been read.
            if (post.userId != userId) {
                val formattedReaction = reactionType.replaceFirstChar { it.uppercase() }

                NotificationUtils.sendPushNotification(
                    post.userId,
                    "New Reaction",
                    "Someone reacted with $formattedReaction on your post."
                )

                // The sender's name and avatar come from the reacting user's document, defaulting
                // to "Someone" and an empty URL.
                firestore.collection("users").document(userId).get().addOnSuccessListener { userDoc ->
                    val senderName = userDoc.getString("fullName") ?: "Someone"
                    val senderAvatar = userDoc.getString("profileImageUrl") ?: ""

                    val notifRef = firestore.collection("users").document(post.userId)
                        .collection("notifications")
                        .document()

                    val notifData = mapOf(
                        "notificationId" to notifRef.id,
                        "receiverId" to post.userId,
                        "senderId" to userId,
                        "senderName" to senderName,
                        "senderAvatar" to senderAvatar,
                        "message" to "$senderName reacted with $formattedReaction on your post.",
                        "timestamp" to System.currentTimeMillis(),
                        "type" to "reaction",
                        "postId" to post.postId,
                        "commentId" to ""
                    )

                    firestore.collection("users").document(post.userId)
                        .collection("notifications").document(notifRef.id)
                        .set(notifData)
                }
            }
        }
    }

    /**
     * Works like saveReaction but sends no notifications. The entry is dropped locally, the row is
     * redrawn, and FieldValue.delete removes the same dotted map key in Firestore.
     */
    private fun removeReaction(post: Post, userId: String, adapterPosition: Int) {
        post.reactions.remove(userId)
        notifyItemChanged(adapterPosition, PAYLOAD_REACTION)
        firestore.collection("posts").document(post.postId).update("reactions.$userId", FieldValue.delete())
    }

    /**
     * Unknown reaction types fall back to the like icon, so any value outside the six popup types
     * still draws an icon.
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
     * Lays out up to four images in a two-row collage and hides the collage when the list is
     * empty. Views are found with findViewById and every use is null-safe, so a missing id skips
     * that view instead of crashing.
     */
    private fun setupImageCollage(holder: PostViewHolder, images: List<String>) {
        val binding = holder.binding
        if (images.isNotEmpty()) {
            binding.layoutImageCollage.visibility = View.VISIBLE

            // Note: Agar aapke XML mein ye IDs hain tabhi ye kaam karega
            val rowTop = binding.root.findViewById<LinearLayout>(R.id.layoutTopRow)
            val rowBot = binding.root.findViewById<LinearLayout>(R.id.layoutBottomRow)
            val iv1 = binding.root.findViewById<ImageView>(R.id.ivImage1)
            val iv2 = binding.root.findViewById<ImageView>(R.id.ivImage2)
            val iv3 = binding.root.findViewById<ImageView>(R.id.ivImage3)
            val iv4 = binding.root.findViewById<ImageView>(R.id.ivImage4)
            val layout4 = binding.root.findViewById<View>(R.id.layoutImage4)
            val tvMore = binding.root.findViewById<TextView>(R.id.tvMoreImages)

            // Reset to CENTER_CROP on every bind, because the one-image case switches iv1 to
            // FIT_CENTER and a recycled row would otherwise keep that setting.
            listOf(iv1, iv2, iv3, iv4).forEach { it?.scaleType = ImageView.ScaleType.CENTER_CROP }

            when (images.size) {
                1 -> {
                    rowTop?.visibility = View.VISIBLE; rowBot?.visibility = View.GONE
                    iv1?.visibility = View.VISIBLE; iv2?.visibility = View.GONE
                    // With one image, FIT_CENTER plus adjustViewBounds lets the image keep its own
                    // aspect ratio instead of being cropped.
                    iv1?.scaleType = ImageView.ScaleType.FIT_CENTER; iv1?.adjustViewBounds = true
                    iv1?.let { Glide.with(context).load(images[0]).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(it) }
                }
                2 -> {
                    rowTop?.visibility = View.VISIBLE; rowBot?.visibility = View.GONE
                    iv1?.visibility = View.VISIBLE; iv2?.visibility = View.VISIBLE
                    iv1?.let { Glide.with(context).load(images[0]).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(it) }
                    iv2?.let { Glide.with(context).load(images[1]).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(it) }
                }
                // With three images the top row shows only iv1 with the first image; the second
                // and third images go to iv3 and iv4 in the bottom row.
                3 -> {
                    rowTop?.visibility = View.VISIBLE; rowBot?.visibility = View.VISIBLE
                    iv1?.visibility = View.VISIBLE
                    iv2?.visibility = View.GONE
                    iv3?.visibility = View.VISIBLE
                    layout4?.visibility = View.VISIBLE; tvMore?.visibility = View.GONE
                    iv1?.let { Glide.with(context).load(images[0]).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(it) }
                    iv3?.let { Glide.with(context).load(images[1]).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(it) }
                    iv4?.let { Glide.with(context).load(images[2]).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(it) }
                }
                else -> {
                    rowTop?.visibility = View.VISIBLE; rowBot?.visibility = View.VISIBLE
                    iv1?.visibility = View.VISIBLE; iv2?.visibility = View.VISIBLE; iv3?.visibility = View.VISIBLE; layout4?.visibility = View.VISIBLE
                    iv1?.let { Glide.with(context).load(images[0]).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(it) }
                    iv2?.let { Glide.with(context).load(images[1]).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(it) }
                    iv3?.let { Glide.with(context).load(images[2]).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(it) }
                    iv4?.let { Glide.with(context).load(images[3]).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(it) }
                    // With more than four images, the fourth tile shows "+N" for the images not
                    // shown; for example, 7 images show "+3".
                    if (images.size > 4) { tvMore?.visibility = View.VISIBLE; tvMore?.text = "+${images.size - 4}" }
                    else tvMore?.visibility = View.GONE
                }
            }
        } else {
            binding.layoutImageCollage.visibility = View.GONE
        }
    }

    /**
     * Reads the current user's profileImageUrl and loads it into the header avatar. A signed-out
     * user, a missing document or an empty URL leaves the avatar unchanged.
     */
    private fun loadHeaderAvatar(holder: HeaderViewHolder) {
        val currentUserId = auth.currentUser?.uid ?: return
        firestore.collection("users").document(currentUserId).get().addOnSuccessListener { document ->
            if (document.exists()) {
                val url = document.getString("profileImageUrl")
                if (!url.isNullOrEmpty()) {
                    // Activity context mein error na aaye isliye safety check
                    if (context is Activity && (context.isFinishing || context.isDestroyed)) return@addOnSuccessListener
                    Glide.with(context).load(url).circleCrop().placeholder(R.drawable.ic_default_user).error(R.drawable.ic_default_user).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(holder.binding.ivHeaderUserAvatar)
                }
            }
        }
    }

    /**
     * Removes the stories listener and clears the flag, so the next header bind after reattaching
     * registers a new one.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        storyListener?.remove()
        storyListener = null
        isStoryListenerAttached = false
    }

    /**
     * Creates a new post document that copies the original under the current user's name and
     * avatar. The copy is marked as shared, its reactions are emptied, its comment count is zero
     * and it gets a new timestamp; text and images carry over through copy. postList is not
     * updated here. On success the original author is notified, unless they shared their own post.
     */
    private fun sharePostToFeed(originalPost: Post, currentUserId: String) {
        firestore.collection("users").document(currentUserId).get().addOnSuccessListener { userDoc ->
            val sharerName = userDoc.getString("fullName") ?: "Someone"
            val sharerProfileImage = userDoc.getString("profileImageUrl") ?: ""
            val newPostRef = firestore.collection("posts").document()
            // originalPosterName comes from the fullName of the post being shared, so sharing a
            // share names the previous sharer. For example, if B shares A's post and C then shares
            // B's copy, C's copy reads "C shared B's post".
            val sharedPost = originalPost.copy(postId = newPostRef.id, userId = currentUserId, fullName = sharerName, profileImageUrl = sharerProfileImage, isSharedPost = true, originalPosterName = originalPost.fullName, reactions = mutableMapOf(), commentCount = 0, timestamp = System.currentTimeMillis())
            newPostRef.set(sharedPost).addOnSuccessListener {
                Toast.makeText(context, "Post shared to your feed!", Toast.LENGTH_SHORT).show()

                // The notification points to the id of the post that was shared, not to the new
                // copy.
                if (originalPost.userId != currentUserId) {
                    NotificationUtils.sendPushNotification(
                        originalPost.userId,
                        "Post Shared",
                        "$sharerName shared your post."
                    )
                    val notifRef = firestore.collection("users").document(originalPost.userId)
                        .collection("notifications")
                        .document()

                    val notifData = mapOf(
                        "notificationId" to notifRef.id,
                        "receiverId" to originalPost.userId,
                        "senderId" to currentUserId,
                        "senderName" to sharerName,
                        "senderAvatar" to sharerProfileImage,
                        "message" to "$sharerName shared your post.",
                        "timestamp" to System.currentTimeMillis(),
                        "type" to "share",
                        "postId" to originalPost.postId,
                        "commentId" to ""
                    )
                    firestore.collection("users").document(originalPost.userId)
                        .collection("notifications").document(notifRef.id)
                        .set(notifData)
                }
            }.addOnFailureListener { e ->
                Toast.makeText(context, "Error: ${e.message}", Toast.LENGTH_LONG).show()
            }
        }.addOnFailureListener { e ->
            Toast.makeText(context, "Error: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }
}
