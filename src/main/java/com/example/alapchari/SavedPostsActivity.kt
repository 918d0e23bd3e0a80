/*
 * Shows the signed-in user's saved posts in a two-column grid. A Firestore snapshot listener on
 * saved_posts, filtered by savedBy, supplies post IDs. Each post is then fetched from posts in
 * parallel, and showPosts renders the results once every fetch from the latest snapshot has
 * finished. The listener is attached in onCreate and removed in onDestroy. Removing a save deletes
 * its saved_posts document, and the listener's next snapshot then reloads the grid.
 */
package com.example.alapchari

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.alapchari.databinding.ActivitySavedPostsBinding
import com.example.alapchari.databinding.ItemSavedPostGridBinding
import com.example.alapchari.home.Post
import com.example.alapchari.notifications.PostDetailActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration

class SavedPostsActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySavedPostsBinding
    private val auth = FirebaseAuth.getInstance()
    private val firestore = FirebaseFirestore.getInstance()

    /**
     * Backs the adapter; only showPosts replaces its contents.
     */
    private val savedPosts = mutableListOf<Post>()
    private val adapter = SavedPostsAdapter()
    private var savedListener: ListenerRegistration? = null
    /**
     * Numbers each snapshot as it arrives, so that a fetch batch can tell whether a newer snapshot
     * has started since it began.
     */
    private var loadCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySavedPostsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbarSavedPosts.setNavigationOnClickListener { finish() }
        binding.rvSavedPosts.layoutManager = GridLayoutManager(this, 2)
        binding.rvSavedPosts.adapter = adapter

        loadSavedPosts()
    }

    private fun loadSavedPosts() {
        // With no signed-in user, no listener is attached and nothing loads.
        val uid = auth.currentUser?.uid ?: return
        savedListener = firestore.collection("saved_posts").whereEqualTo("savedBy", uid)
            .addSnapshotListener { snapshot, e ->
                if (e != null) {
                    Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
                    return@addSnapshotListener
                }
                // Newest saved first
                val postIds = snapshot?.documents.orEmpty()
                    .sortedByDescending { it.getLong("timestamp") ?: 0L }
                    .mapNotNull { it.getString("postId") }
                // Results are stored by index, so the grid keeps the timestamp order even though
                // fetches finish in any order. For example, IDs [a, b, c] whose fetches finish c,
                // a, b are still shown as a, b, c.
                val loaded = arrayOfNulls<Post>(postIds.size)
                // Counts down once for each finished fetch, whether it succeeded or failed.
                var pending = postIds.size
                // Only the latest snapshot's posts are shown
                val load = ++loadCount
                // An empty snapshot never enters the loop below, so the grid is cleared here
                // directly.
                if (pending == 0) showPosts(emptyList())

                postIds.forEachIndexed { index, postId ->
                    firestore.collection("posts").document(postId).get().addOnCompleteListener { task ->
                        if (task.isSuccessful) loaded[index] = task.result?.toObject(Post::class.java)
                        // A failed fetch or a missing post document leaves a null slot, and
                        // filterNotNull drops it. The list is shown only when the last fetch of
                        // this batch completes and no newer snapshot has raised loadCount since.
                        if (--pending == 0 && load == loadCount) showPosts(loaded.filterNotNull())
                    }
                }
            }
    }

    /**
     * Replaces the whole list and redraws every item, then shows the empty-state text when nothing
     * is left.
     */
    private fun showPosts(posts: List<Post>) {
        savedPosts.clear()
        savedPosts.addAll(posts)
        adapter.notifyDataSetChanged()
        binding.tvNoSavedPosts.visibility = if (savedPosts.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun removeSavedPost(postId: String) {
        val uid = auth.currentUser?.uid ?: return
        // The saved entry's document ID is uid, underscore, postId, for example "u1_p9". Once the
        // delete succeeds, the snapshot listener sees the change and reloads the grid.
        firestore.collection("saved_posts").document("${uid}_${postId}").delete()
            .addOnSuccessListener { Toast.makeText(this, "Removed from saved posts.", Toast.LENGTH_SHORT).show() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops snapshot callbacks, so none of them reach a destroyed activity.
        savedListener?.remove()
    }

    private inner class SavedPostsAdapter : RecyclerView.Adapter<SavedPostsAdapter.SavedPostViewHolder>() {

        inner class SavedPostViewHolder(val binding: ItemSavedPostGridBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedPostViewHolder =
            SavedPostViewHolder(ItemSavedPostGridBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: SavedPostViewHolder, position: Int) {
            /**
             * The click listeners below capture this post, so each tap acts on the post bound at
             * that moment.
             */
            val post = savedPosts[position]
            holder.binding.tvSavedPostText.text = post.postText
            holder.binding.tvSavedPostAuthor.text = post.fullName
            /**
             * Only the first image URL is used as the cell's thumbnail.
             */
            Glide.with(this@SavedPostsActivity).load(post.postImageUrls.firstOrNull())
                .placeholder(R.drawable.ic_image_placeholder).into(holder.binding.ivSavedPostImage)

            holder.binding.root.setOnClickListener {
                val intent = Intent(this@SavedPostsActivity, PostDetailActivity::class.java)
                intent.putExtra("postId", post.postId)
                startActivity(intent)
            }

            holder.binding.btnMoreOptions.setOnClickListener { view ->
                val popup = PopupMenu(this@SavedPostsActivity, view)
                // The menu has a single item, so any item click removes the save.
                popup.menu.add("Remove from Saved")
                popup.setOnMenuItemClickListener {
                    removeSavedPost(post.postId)
                    true
                }
                popup.show()
            }
        }

        override fun getItemCount(): Int = savedPosts.size
    }
}
