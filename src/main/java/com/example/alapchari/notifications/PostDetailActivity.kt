/*
 * Shows one post in full, keeps it live, and lets the signed-in user react to it and comment on
 * it. onCreate reads the post id and an optional comment id from the intent, then loadPostData
 * attaches a Firestore listener whose every snapshot re-runs bindPostData. The first snapshot also
 * starts loadCommentsAndFlash, which keeps the comment list live and, once, scrolls to and
 * highlights the requested comment, or highlights the post itself when there is no target and no
 * comments. Reactions are written as single entries of the post's reactions map keyed by user id,
 * so the post listener redraws their UI. Both listeners are removed in onDestroy.
 */
package com.example.alapchari.notifications

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.example.alapchari.R
import com.example.alapchari.databinding.ActivityPostDetailBinding
import com.example.alapchari.databinding.ItemPostBinding
import com.example.alapchari.home.Comment
import com.example.alapchari.home.CommentAdapter
import com.example.alapchari.home.Post
import com.example.alapchari.home.PostOptionsHelper
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import java.util.Locale

class PostDetailActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPostDetailBinding
    private val firestore = FirebaseFirestore.getInstance()
    private val auth = FirebaseAuth.getInstance()
    /**
     * Read once when the activity is constructed; it is an empty string when no user is signed in,
     * and every reaction, comment and menu action uses this value.
     */
    private val currentUserId = auth.currentUser?.uid ?: ""

    private var postId: String? = null
    /**
     * Optional id of a comment to scroll to and highlight, taken from the intent extra
     * "commentId".
     */
    private var targetCommentId: String? = null
    /**
     * Filled from each post snapshot and passed to PostOptionsHelper; it stays empty until the
     * first snapshot arrives.
     */
    private var postUserId = ""

    private lateinit var commentAdapter: CommentAdapter
    private val commentList = mutableListOf<Comment>()

    /**
     * Set on the first post snapshot so the comments listener is attached only once, even though
     * the post listener fires on every change.
     */
    private var isFlashTriggered = false
    /**
     * Makes the scroll-and-highlight of targetCommentId happen at most once, even as later comment
     * snapshots keep arriving.
     */
    private var isCommentFlashed = false

    private var postListener: ListenerRegistration? = null
    private var commentsListener: ListenerRegistration? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPostDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbarPostDetail)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Post"

        postId = intent.getStringExtra("postId")
        targetCommentId = intent.getStringExtra("commentId")

        // A missing or empty post id closes the screen before any listener is attached, so later
        // code can use postId!!.
        if (postId.isNullOrEmpty()) {
            Toast.makeText(this, "Post not found!", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        setupCommentRecyclerView()
        loadPostData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching both snapshot listeners stops callbacks from touching the views of a destroyed
        // activity.
        postListener?.remove()
        commentsListener?.remove()
    }

    private fun setupCommentRecyclerView() {
        commentAdapter = CommentAdapter(this, commentList)
        binding.rvComments.layoutManager = LinearLayoutManager(this)
        binding.rvComments.adapter = commentAdapter
    }

    private fun loadPostData() {
        // Errors, a missing document and a failed mapping are all ignored silently, leaving the
        // last bound data on screen.
        postListener = firestore.collection("posts").document(postId!!)
            .addSnapshotListener { document, error ->
                if (error == null && document != null && document.exists()) {
                    val post = document.toObject(Post::class.java) ?: return@addSnapshotListener
                    postUserId = post.userId
                    bindPostData(post)

                    if (!isFlashTriggered) {
                        isFlashTriggered = true
                        loadCommentsAndFlash(post)
                    }
                }
            }
    }

    /**
     * Runs on every post snapshot, so it fully rewrites the post views and re-registers all click
     * listeners; each listener captures the latest post.
     */
    private fun bindPostData(post: Post) {
        val postUi = binding.includedPost

        postUi.ivPostOptions.visibility = View.GONE

        postUi.tvProfileName.text = post.fullName
        postUi.tvPostText.text = post.postText

        // Linkify turns web URLs into clickable spans, and the LinkMovementMethod set below is
        // what makes taps on those spans open them.
        Linkify.addLinks(postUi.tvPostText, Linkify.WEB_URLS)
        postUi.tvPostText.movementMethod = LinkMovementMethod.getInstance()

        if (post.isSharedPost) {
            postUi.layoutSharedInfo.visibility = View.VISIBLE
            postUi.tvSharedText.text = "${post.fullName} shared ${post.originalPosterName}'s post"
        } else {
            postUi.layoutSharedInfo.visibility = View.GONE
        }

        // A timestamp of zero or less shows "Just now" instead of a formatted date.
        postUi.tvPostTime.text = if (post.timestamp > 0) {
            DateFormat.format("dd MMM, hh:mm a", post.timestamp).toString()
        } else "Just now"

        // Glide.with rejects a destroyed activity, so a snapshot arriving during teardown falls
        // back to the default avatar resource.
        if (post.profileImageUrl.isNotEmpty() && !isDestroyed) {
            Glide.with(this).load(post.profileImageUrl).circleCrop()
                .placeholder(R.drawable.ic_default_user).error(R.drawable.ic_default_user)
                .into(postUi.ivUserAvatar)
        } else {
            postUi.ivUserAvatar.setImageResource(R.drawable.ic_default_user)
        }

        setupImageCollage(postUi, post.postImageUrls)
        updateReactionUI(postUi, post, currentUserId)

        // A tap toggles the user's reaction: any existing reaction, even "love", is removed, and
        // with none a "like" is written.
        postUi.btnLike.setOnClickListener {
            val myReaction = post.reactions[currentUserId]
            if (myReaction != null) removeReaction(post.postId, currentUserId)
            else saveReaction(post.postId, currentUserId, "like")
        }
        postUi.btnLike.setOnLongClickListener { view ->
            showReactionPopup(view, post, currentUserId)
            // Returning true consumes the long press so the ordinary click handler does not also
            // fire.
            true
        }
        postUi.btnComment.setOnClickListener {
            binding.etCommentInput.requestFocus()
        }
        binding.btnSendComment.setOnClickListener {
            val commentText = binding.etCommentInput.text.toString().trim()
            if (commentText.isNotEmpty()) {
                // The button stays disabled until the user lookup or the comment write finishes,
                // whether it succeeds or fails, which blocks duplicate sends of the same text.
                binding.btnSendComment.isEnabled = false
                firestore.collection("users").document(currentUserId).get().addOnSuccessListener { userDoc ->
                        val myName = userDoc.getString("fullName") ?: "User"
                        val myImg = userDoc.getString("profileImageUrl") ?: ""

                        // document() creates the id on the client, so the stored commentId equals
                        // the comment's document id.
                        val commentRef = firestore.collection("posts").document(post.postId).collection("comments").document()

                        val newComment = Comment(
                            commentId = commentRef.id,
                            postId = post.postId,
                            userId = currentUserId,
                            userName = myName,
                            userProfileImage = myImg,
                            commentText = commentText,
                            timestamp = System.currentTimeMillis()
                        )

                        commentRef.set(newComment).addOnSuccessListener {
                                binding.etCommentInput.text.clear()
                                binding.btnSendComment.isEnabled = true
                                // The counter is bumped only after the comment write succeeds, as
                                // a separate update whose result is not checked.
                                firestore.collection("posts").document(post.postId).update("commentCount", FieldValue.increment(1))
                            }.addOnFailureListener { e ->
                                binding.btnSendComment.isEnabled = true
                                Toast.makeText(this, "Failed to send: ${e.message}", Toast.LENGTH_LONG).show()
                            }
                    }.addOnFailureListener { e ->
                        binding.btnSendComment.isEnabled = true
                        Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_LONG).show()
                    }
            }
        }
    }

    /**
     * Each snapshot rebuilds commentList in ascending timestamp order and refreshes the adapter.
     * While the target comment is not yet in the list, index is -1 and later snapshots try again.
     */
    private fun loadCommentsAndFlash(post: Post) {
        commentsListener = firestore.collection("posts").document(post.postId).collection("comments")
            .orderBy("timestamp", Query.Direction.ASCENDING)
            .addSnapshotListener { snapshots, e ->
                if (e == null && snapshots != null) {
                    commentList.clear()
                    for (doc in snapshots) commentList.add(doc.toObject(Comment::class.java))
                    commentAdapter.notifyDataSetChanged()

                    if (!targetCommentId.isNullOrEmpty()) {
                        val index = commentList.indexOfFirst { it.commentId == targetCommentId }

                        if (index != -1 && !isCommentFlashed) {
                            isCommentFlashed = true
                            // For example, the comment at index 9 has 9 / 4 = 2 ads before it, so
                            // its adapter position is 11.
                            val position = index + index / 4 // CommentAdapter puts an ad after every 4 comments
                            // Posting to the scroll view defers the lookup until after layout. The
                            // RecyclerView sits inside the scroll view, so the offset is the
                            // list's top plus the row's top.
                            binding.scrollView.post {
                                val child = binding.rvComments.getChildAt(position)
                                if (child != null) binding.scrollView.smoothScrollTo(0, binding.rvComments.top + child.top)
                            }
                            // The 500 ms delay lets the smooth scroll settle before the view
                            // holder is looked up; if the holder is not bound, nothing is
                            // highlighted.
                            Handler(Looper.getMainLooper()).postDelayed({
                                val holder = binding.rvComments.findViewHolderForAdapterPosition(position)
                                holder?.itemView?.let { flashView(it) }
                            }, 500)
                        }
                    } else if (targetCommentId.isNullOrEmpty() && commentList.isEmpty()) {
                        val postContainer = binding.includedPost.root
                        flashView(postContainer)
                    }
                }
            }
    }

    private fun flashView(view: View) {
        val flashColor = Color.parseColor("#E3F2FD")
        // The previous background drawable is kept so it can be put back after 2.5 seconds.
        val originalBg = view.background
        view.setBackgroundColor(flashColor)
        Handler(Looper.getMainLooper()).postDelayed({ view.background = originalBg }, 2500)
    }

    /**
     * Lays out up to four images in two rows. One image fills the top row alone, two share the top
     * row, and three put one on top with two below, leaving the second top slot hidden. Four or
     * more fill all slots, and an overlay shows how many images are left out.
     */
    private fun setupImageCollage(postBinding: ItemPostBinding, images: List<String>) {
        if (images.isNotEmpty()) {
            postBinding.layoutImageCollage.visibility = View.VISIBLE
            val topRow = postBinding.root.findViewById<LinearLayout>(R.id.layoutTopRow)
            val bottomRow = postBinding.root.findViewById<LinearLayout>(R.id.layoutBottomRow)
            val iv1 = postBinding.root.findViewById<ImageView>(R.id.ivImage1)
            val iv2 = postBinding.root.findViewById<ImageView>(R.id.ivImage2)
            val iv3 = postBinding.root.findViewById<ImageView>(R.id.ivImage3)
            val iv4 = postBinding.root.findViewById<ImageView>(R.id.ivImage4)
            val layout4 = postBinding.root.findViewById<View>(R.id.layoutImage4)
            val tvMore = postBinding.root.findViewById<TextView>(R.id.tvMoreImages)

            // Every slot is reset to center-crop on each call, because the one-image case switches
            // the first slot to fit-center and the view may be rebound with a different count.
            listOf(iv1, iv2, iv3, iv4).forEach { it?.scaleType = ImageView.ScaleType.CENTER_CROP }

            when (images.size) {
                1 -> {
                    topRow?.visibility = View.VISIBLE
                    bottomRow?.visibility = View.GONE
                    iv1?.visibility = View.VISIBLE
                    iv2?.visibility = View.GONE

                    iv1?.scaleType = ImageView.ScaleType.FIT_CENTER
                    // adjustViewBounds lets a single image keep its own aspect ratio instead of a
                    // fixed crop.
                    iv1?.adjustViewBounds = true

                    iv1?.let { Glide.with(this).load(images[0]).into(it) }
                }
                2 -> {
                    topRow?.visibility = View.VISIBLE
                    bottomRow?.visibility = View.GONE
                    iv1?.visibility = View.VISIBLE
                    iv2?.visibility = View.VISIBLE
                    iv1?.let { Glide.with(this).load(images[0]).into(it) }
                    iv2?.let { Glide.with(this).load(images[1]).into(it) }
                }
                3 -> {
                    topRow?.visibility = View.VISIBLE
                    bottomRow?.visibility = View.VISIBLE
                    iv1?.visibility = View.VISIBLE
                    iv2?.visibility = View.GONE
                    iv3?.visibility = View.VISIBLE
                    layout4?.visibility = View.VISIBLE
                    tvMore?.visibility = View.GONE

                    iv1?.let { Glide.with(this).load(images[0]).into(it) }
                    iv3?.let { Glide.with(this).load(images[1]).into(it) }
                    iv4?.let { Glide.with(this).load(images[2]).into(it) }
                }
                else -> {
                    topRow?.visibility = View.VISIBLE
                    bottomRow?.visibility = View.VISIBLE
                    iv1?.visibility = View.VISIBLE
                    iv2?.visibility = View.VISIBLE
                    iv3?.visibility = View.VISIBLE
                    layout4?.visibility = View.VISIBLE

                    iv1?.let { Glide.with(this).load(images[0]).into(it) }
                    iv2?.let { Glide.with(this).load(images[1]).into(it) }
                    iv3?.let { Glide.with(this).load(images[2]).into(it) }
                    iv4?.let { Glide.with(this).load(images[3]).into(it) }

                    if (images.size > 4) {
                        tvMore?.visibility = View.VISIBLE
                        // For example, six images show the first four with "+2" over the fourth
                        // slot.
                        tvMore?.text = "+${images.size - 4}"
                    } else {
                        tvMore?.visibility = View.GONE
                    }
                }
            }
        } else {
            postBinding.layoutImageCollage.visibility = View.GONE
        }
    }

    /**
     * The summary row shows when there is at least one reaction or comment. The count is the
     * number of users who reacted, and up to two icons show the most-used reaction types.
     */
    private fun updateReactionUI(postBinding: ItemPostBinding, post: Post, currentUserId: String) {
        val reactionsMap = post.reactions
        val totalReactions = reactionsMap.size
        val totalComments = post.commentCount

        if (totalReactions > 0 || totalComments > 0) postBinding.layoutReactionSummary.visibility = View.VISIBLE
        else postBinding.layoutReactionSummary.visibility = View.GONE

        if (totalReactions > 0) {
            postBinding.tvReactionCount.visibility = View.VISIBLE
            postBinding.tvReactionCount.text = "$totalReactions"
            // Counts reactions per type and orders them by count, highest first. For example, {a:
            // like, b: love, c: like} gives like=2, love=1, so the text is "3" and the icons are
            // like, then love.
            val sortedReactions = reactionsMap.values.groupingBy { it }.eachCount().entries.sortedByDescending { it.value }
            if (sortedReactions.isNotEmpty()) {
                val topType1 = sortedReactions[0].key
                postBinding.ivTopReaction1.visibility = View.VISIBLE
                postBinding.ivTopReaction1.setImageResource(getReactionIconDrawable(topType1))
            }
            if (sortedReactions.size > 1) {
                val topType2 = sortedReactions[1].key
                postBinding.ivTopReaction2.visibility = View.VISIBLE
                postBinding.ivTopReaction2.setImageResource(getReactionIconDrawable(topType2))
            } else {
                postBinding.ivTopReaction2.visibility = View.GONE
            }
        } else {
            postBinding.tvReactionCount.visibility = View.GONE
            postBinding.ivTopReaction1.visibility = View.GONE
            postBinding.ivTopReaction2.visibility = View.GONE
        }

        if (totalComments > 0) {
            postBinding.tvCommentCountText.visibility = View.VISIBLE
            postBinding.tvCommentCountText.text = if (totalComments == 1) "1 comment" else "$totalComments comments"
        } else {
            postBinding.tvCommentCountText.visibility = View.GONE
        }

        val myReaction = reactionsMap[currentUserId]
        if (myReaction != null) {
            // The stored type is shown capitalised as the button label, for example "haha" becomes
            // "Haha".
            postBinding.tvLikeText.text = myReaction.replaceFirstChar { it.uppercase(Locale.ROOT) }
            postBinding.ivLikeIcon.setImageResource(getReactionIconDrawable(myReaction))
        } else {
            postBinding.tvLikeText.text = "Like"
            postBinding.ivLikeIcon.setImageResource(R.drawable.ic_like_outline)
        }
    }

    private fun showReactionPopup(anchorView: View, post: Post, currentUserId: String) {
        val inflater = LayoutInflater.from(this)
        val popupView = inflater.inflate(R.layout.dialog_reactions, null)
        // The last argument makes the popup focusable, so a touch outside it dismisses it.
        val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

        popupWindow.elevation = 10f
        popupView.findViewById<ImageView>(R.id.reactionLike).setOnClickListener { saveReaction(post.postId, currentUserId, "like"); popupWindow.dismiss() }
        popupView.findViewById<ImageView>(R.id.reactionLove).setOnClickListener { saveReaction(post.postId, currentUserId, "love"); popupWindow.dismiss() }
        popupView.findViewById<ImageView>(R.id.reactionHaha).setOnClickListener { saveReaction(post.postId, currentUserId, "haha"); popupWindow.dismiss() }
        popupView.findViewById<ImageView>(R.id.reactionWow).setOnClickListener { saveReaction(post.postId, currentUserId, "wow"); popupWindow.dismiss() }
        popupView.findViewById<ImageView>(R.id.reactionSad).setOnClickListener { saveReaction(post.postId, currentUserId, "sad"); popupWindow.dismiss() }
        popupView.findViewById<ImageView>(R.id.reactionAngry).setOnClickListener { saveReaction(post.postId, currentUserId, "angry"); popupWindow.dismiss() }

        // The negative y offset lifts the popup above its anchor button.
        popupWindow.showAsDropDown(anchorView, 0, -150, Gravity.TOP)
    }

    private fun saveReaction(postId: String, userId: String, reactionType: String) {
        // The dotted field path updates only this user's entry in the reactions map, so each user
        // has at most one reaction and a new choice replaces the old one.
        firestore.collection("posts").document(postId).update("reactions.$userId", reactionType)
    }

    private fun removeReaction(postId: String, userId: String) {
        // FieldValue.delete removes this user's key from the map, which drops them from the
        // reaction count.
        firestore.collection("posts").document(postId).update("reactions.$userId", FieldValue.delete())
    }

    private fun getReactionIconDrawable(reaction: String): Int {
        // Any type not listed falls back to the colored like icon.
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

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_post_detail, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            // postUserId is whatever the latest post snapshot set, so it is empty if the menu is
            // used before the first snapshot arrives.
            R.id.action_save_post -> PostOptionsHelper(this, currentUserId, postUserId, postId!!).savePost()
            R.id.action_copy_link -> {
                val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                // Builds a shareable link from the post id and puts it on the clipboard as plain
                // text.
                val clip = ClipData.newPlainText("Post Link", "https://links.example/post?id=$postId")
                clipboard.setPrimaryClip(clip)
                Toast.makeText(this, "Link Copied!", Toast.LENGTH_SHORT).show()
            }
            R.id.action_report_post -> PostOptionsHelper(this, currentUserId, postUserId, postId!!).reportPost()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }
}
