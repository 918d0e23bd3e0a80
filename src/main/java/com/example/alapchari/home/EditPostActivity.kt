/*
 * Edits an existing post whose ID arrives as the postId intent extra. onCreate wires the views and
 * then calls loadPost, which fills the text, the privacy choice and the image list from the stored
 * post. The privacy dialog and the image adapter change the activity's postPrivacy and imageUrls,
 * and savePost writes those three fields back in one update. The inner adapter reads imageUrls
 * directly, so every change to that list must be matched by an adapter notification.
 */
package com.example.alapchari.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.alapchari.R
import com.example.alapchari.databinding.ItemEditImageBinding
import com.google.firebase.firestore.FirebaseFirestore

class EditPostActivity : AppCompatActivity() {

    private val firestore = FirebaseFirestore.getInstance()

    private lateinit var etPostContent: EditText
    private lateinit var btnPrivacy: Button

    /**
     * Stays empty when no ID was passed; onCreate then finishes before touching any view.
     */
    private var postId = ""
    private var postPrivacy = "Public"
    private val imageUrls = mutableListOf<String>()
    private val imageAdapter = EditImageAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_post)

        postId = intent.getStringExtra("postId") ?: ""
        // Returning right after finish keeps the rest of onCreate, including the load for this ID,
        // from running.
        if (postId.isEmpty()) {
            finish()
            return
        }

        etPostContent = findViewById(R.id.etPostContent)
        btnPrivacy = findViewById(R.id.btnPrivacy)
        findViewById<ImageView>(R.id.btnBack).setOnClickListener { finish() }

        val rvEditImages = findViewById<RecyclerView>(R.id.rvEditImages)
        rvEditImages.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvEditImages.adapter = imageAdapter

        btnPrivacy.setOnClickListener {
            // The chosen label itself is stored as the privacy value; picking index 1, for
            // example, saves "Friends Only".
            val options = arrayOf("Public", "Friends Only", "Only Me")
            AlertDialog.Builder(this)
                .setTitle("Select Privacy")
                .setItems(options) { _, which ->
                    postPrivacy = options[which]
                    btnPrivacy.text = postPrivacy
                }
                .show()
        }

        findViewById<Button>(R.id.btnSave).setOnClickListener { savePost() }

        loadPost()
    }

    private fun loadPost() {
        firestore.collection("posts").document(postId).get().addOnSuccessListener { doc ->
            val post = doc.toObject(Post::class.java) ?: return@addOnSuccessListener
            etPostContent.setText(post.postText)
            postPrivacy = post.privacy
            btnPrivacy.text = postPrivacy
            // The list is replaced rather than appended to, and the whole adapter is refreshed
            // because any row may have changed.
            imageUrls.clear()
            imageUrls.addAll(post.postImageUrls)
            imageAdapter.notifyDataSetChanged()
        }
    }

    private fun savePost() {
        val postText = etPostContent.text.toString().trim()
        // A post with only images or only text is accepted; the save is refused only when both are
        // empty.
        if (postText.isEmpty() && imageUrls.isEmpty()) {
            Toast.makeText(this, "Please write something or add photos", Toast.LENGTH_SHORT).show()
            return
        }

        // toList makes a new list, so the map sent in the update is separate from the list that
        // the adapter keeps editing.
        val updates = mapOf("postText" to postText, "privacy" to postPrivacy, "postImageUrls" to imageUrls.toList())
        firestore.collection("posts").document(postId).update(updates)
            .addOnSuccessListener {
                Toast.makeText(this, "Post updated!", Toast.LENGTH_SHORT).show()
                finish()
            }
            .addOnFailureListener { e -> Toast.makeText(this, "Update failed: ${e.message}", Toast.LENGTH_LONG).show() }
    }

    private inner class EditImageAdapter : RecyclerView.Adapter<EditImageAdapter.EditImageViewHolder>() {

        inner class EditImageViewHolder(val binding: ItemEditImageBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditImageViewHolder =
            EditImageViewHolder(ItemEditImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: EditImageViewHolder, position: Int) {
            Glide.with(this@EditPostActivity).load(imageUrls[position])
                .placeholder(R.drawable.ic_image_placeholder).into(holder.binding.ivEditImage)

            holder.binding.btnRemoveImage.setOnClickListener {
                // The position is read when the click happens, not taken from onBindViewHolder,
                // because removals shift the rows after them. NO_POSITION means the row is not
                // currently bound to a position, so the click is ignored.
                val index = holder.bindingAdapterPosition
                if (index == RecyclerView.NO_POSITION) return@setOnClickListener
                imageUrls.removeAt(index)
                notifyItemRemoved(index)
            }
        }

        override fun getItemCount(): Int = imageUrls.size
    }
}
