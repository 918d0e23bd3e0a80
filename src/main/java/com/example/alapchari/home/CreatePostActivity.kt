/*
 * Lets a signed-in user write a post with text, images or both, and publish it to Firestore. On
 * start it reads the author's profile from the users collection and caches the name, avatar and
 * verified flag in fields that later become part of the post. Picked images are kept in
 * selectedImageUris. On posting, each image is uploaded to Firebase Storage, and the post document
 * is written only once every download URL has come back. The Post button is disabled while the
 * profile loads and while a post is in flight, and failure paths turn it back on.
 */
package com.example.alapchari.home

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.example.alapchari.R
import com.example.alapchari.databinding.ActivityCreatePostBinding
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.startapp.sdk.adsbase.StartAppAd
import java.util.UUID

class CreatePostActivity: AppCompatActivity() {
    private lateinit var binding: ActivityCreatePostBinding
    private lateinit var auth: FirebaseAuth
    private lateinit var firestore: FirebaseFirestore
    private lateinit var storage: FirebaseStorage

    /**
     * Holds the picked images in selection order; upload order and Storage file names follow these
     * indices.
     */
    private val selectedImageUris = mutableListOf<Uri>()
    private var currentUserName: String = ""
    private var currentUserAvatar: String = ""
    private var isUserVerified: Boolean = false
    /**
     * Holds one of the three labels from the privacy dialog, stored unchanged in the post's
     * privacy field.
     */
    private var postPrivacy: String = "Public"

    private val pickImagesLauncher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        if (uris.isNotEmpty()) {
            selectedImageUris.clear()
            selectedImageUris.addAll(uris)
            updateImagePreview()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreatePostBinding.inflate(layoutInflater)
        setContentView(binding.root)

        auth = FirebaseAuth.getInstance()
        firestore = FirebaseFirestore.getInstance()
        storage = FirebaseStorage.getInstance()

        loadCurrentUserData()
        setupListeners()
    }

    private fun updateImagePreview() {
        if (selectedImageUris.isNotEmpty()) {
            binding.imageContainer.visibility = View.VISIBLE
            Glide.with(this)
                .load(selectedImageUris[0]) // Previewing first image
                .into(binding.ivSelectedPostImage)

            // Only the first image is previewed, so this toast is the only sign that more were
            // picked, e.g. "3 images selected".
            if (selectedImageUris.size > 1) {
                Toast.makeText(this, "${selectedImageUris.size} images selected", Toast.LENGTH_SHORT).show()
            }
        } else {
            binding.imageContainer.visibility = View.GONE
        }
    }

    private fun loadCurrentUserData() {
        // With no signed-in user, the button is never disabled and the author fields keep their
        // empty defaults.
        val currentUser = auth.currentUser ?: return
        val uid = currentUser.uid
        // Posting waits for the author's name and picture
        binding.btnPost.isEnabled = false
        // The complete listener re-enables the button whether the read succeeds or fails; after a
        // failure or a missing document, the post carries an empty name and avatar.
        firestore.collection("users").document(uid).get().addOnCompleteListener { binding.btnPost.isEnabled = true }.addOnSuccessListener { document: DocumentSnapshot ->
            if (document.exists()) {
                // Missing profile fields fall back to "User", no avatar and unverified.
                currentUserName = document.getString("fullName") ?: "User"
                currentUserAvatar = document.getString("profileImageUrl") ?: ""
                isUserVerified = document.getBoolean("isVerified") ?: false

                binding.tvCreatePostName.text = currentUserName
                if (currentUserAvatar.isNotEmpty()) {
                    Glide.with(this).load(currentUserAvatar).circleCrop().placeholder(R.drawable.ic_default_user).error(R.drawable.ic_default_user).into(binding.ivCreatePostAvatar)
                }
            }
        }
    }

    private fun setupListeners() {
        binding.btnClose.setOnClickListener { finish() }

        binding.btnPrivacy.setOnClickListener {
            val options = arrayOf("Public", "Friends Only", "Only Me")
            AlertDialog.Builder(this)
                .setTitle("Select Privacy")
                .setItems(options) { _: DialogInterface?, which: Int ->
                    postPrivacy = options[which]
                    binding.btnPrivacy.text = postPrivacy
                    when (postPrivacy) {
                        "Public" -> binding.btnPrivacy.setIconResource(R.drawable.ic_public)
                        "Only Me" -> binding.btnPrivacy.setIconResource(R.drawable.ic_lock)
                        "Friends Only" -> binding.btnPrivacy.setIconResource(R.drawable.ic_friends)
                    }
                }
                .show()
        }

        binding.btnExpandSheet.setOnClickListener {
            binding.layoutCollapsedBar.visibility = View.GONE
            binding.layoutExpandedGrid.visibility = View.VISIBLE
        }

        binding.btnCollapseSheet.setOnClickListener {
            binding.layoutExpandedGrid.visibility = View.GONE
            binding.layoutCollapsedBar.visibility = View.VISIBLE
        }

        // Image Picked from either Grid or Collapsed Bar icon
        val pickAction = View.OnClickListener { pickImagesLauncher.launch("image/*") }
        binding.cardAddPhoto.setOnClickListener(pickAction)
        binding.iconPhotoCollapsed.setOnClickListener(pickAction)

        binding.cardTagPeople.setOnClickListener { Toast.makeText(this, "Tag people feature coming soon!", Toast.LENGTH_SHORT).show() }
        binding.iconTagCollapsed.setOnClickListener { Toast.makeText(this, "Tag people feature coming soon!", Toast.LENGTH_SHORT).show() }

        // After this clear, Post publishes text only, or refuses if the text is also empty.
        binding.btnRemoveImage.setOnClickListener {
            selectedImageUris.clear()
            binding.imageContainer.visibility = View.GONE
        }

        binding.btnPost.setOnClickListener {
            val postText = binding.etPostContent.text.toString().trim()

            // Whitespace-only text counts as empty because of the trim.
            if (postText.isEmpty() && selectedImageUris.isEmpty()) {
                Toast.makeText(this, "Please write something or add photos", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Disabled so that another tap cannot start a second upload or write while this one
            // runs.
            binding.btnPost.isEnabled = false
            binding.btnPost.text = "Posting..."

            if (selectedImageUris.isNotEmpty()) uploadMultipleImagesAndPublish(postText) else savePostToFirestore(postText, emptyList())
        }
    }

    private fun uploadMultipleImagesAndPublish(postText: String) {
        // The same id names the Storage files and, passed on below, the Firestore document, so the
        // images and the post share it.
        val postId = UUID.randomUUID().toString()
        // Slots are filled by index, so the URLs keep selection order even when uploads finish out
        // of order: with three images finishing as 2, 0, 1, the array fills slots 2, 0, 1 and the
        // post is saved on the third success.
        val uploadedUrls = arrayOfNulls<String>(selectedImageUris.size)
        // Counts only files whose download URL has arrived; the save fires when this equals the
        // number of picked images.
        var completedUploads = 0

        selectedImageUris.forEachIndexed { index, uri ->
            val imageRef = storage.reference.child("post_images/${postId}_$index.jpg")
            imageRef.putFile(uri).addOnSuccessListener {
                imageRef.downloadUrl.addOnSuccessListener { downloadUri: Uri ->
                    uploadedUrls[index] = downloadUri.toString()
                    completedUploads++
                    if (completedUploads == selectedImageUris.size) {
                        savePostToFirestore(postText, uploadedUrls.filterNotNull(), postId)
                    }
                }.addOnFailureListener { e ->
                    binding.btnPost.isEnabled = true
                    binding.btnPost.text = "Post"
                    Toast.makeText(this, "Image upload failed: ${e.message}", Toast.LENGTH_LONG).show()
                }
            }.addOnFailureListener { e ->
                binding.btnPost.isEnabled = true
                binding.btnPost.text = "Post"
                Toast.makeText(this, "Image upload failed: ${e.message}", Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun savePostToFirestore(postText: String, imageUrls: List<String>, customPostId: String? = null) {
        // Text-only posts get an id that Firestore's document() generates without any write.
        val postId = customPostId ?: firestore.collection("posts").document().id
        // A signed-out user yields an empty userId rather than stopping the save.
        val uid = auth.currentUser?.uid ?: ""
        val postMap = hashMapOf(
            "postId" to postId,
            "userId" to uid,
            "fullName" to currentUserName,
            "profileImageUrl" to currentUserAvatar,
            "postText" to postText,
            "postImageUrls" to imageUrls,
            "privacy" to postPrivacy,
            "isVerified" to isUserVerified,
            "timestamp" to System.currentTimeMillis()
        )

        // set writes the whole map and replaces any document already at this id; the timestamp is
        // device clock time in milliseconds.
        firestore.collection("posts").document(postId).set(postMap)
            .addOnSuccessListener {
                Toast.makeText(this, "Posted Successfully!", Toast.LENGTH_SHORT).show()
                StartAppAd.showAd(this) // Trigger Ad after successful post
                finish()
            }
            .addOnFailureListener { e ->
                binding.btnPost.isEnabled = true
                binding.btnPost.text = "Post"
                Toast.makeText(this, "Failed to post: ${e.message}", Toast.LENGTH_LONG).show()
            }
    }
}
