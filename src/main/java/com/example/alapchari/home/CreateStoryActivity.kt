/*
 * Lets a signed-in user publish a story, either as a picked image or as typed text over one of
 * seven background colours. Picking an image and pressing the colour button switch the screen
 * between these two modes, and imageUri records which mode is active when sharing. Sharing locks
 * the buttons and uploads the image to Firebase Storage when there is one. It then reads the
 * author's profile from Firestore and writes a Story document. Every failure along that chain goes
 * through showError, which unlocks the controls again.
 */
package com.example.alapchari.home

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.example.alapchari.databinding.ActivityCreateStoryBinding
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import java.util.UUID

class CreateStoryActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCreateStoryBinding
    private val auth = FirebaseAuth.getInstance()
    private val firestore = FirebaseFirestore.getInstance()
    private val storage = FirebaseStorage.getInstance()

    /**
     * Null means text mode and non-null means image mode; uploadStory branches on this.
     */
    private var imageUri: Uri? = null
    /**
     * Starts at 0, so a text story shared without pressing the colour button uses the first
     * colour.
     */
    private var currentColorIndex = 0
    private val bgColors = arrayOf(
        "#1877F2", "#E53935", "#43A047", "#8E24AA", "#FFB300", "#3949AB", "#000000"
    )

    private val selectImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let {
            imageUri = it
            binding.ivStoryPreview.setImageURI(it)
            binding.ivStoryPreview.visibility = View.VISIBLE
            
            // Image select korle text ar color preview hide kore dibo
            binding.viewBgColor.visibility = View.GONE
            binding.etStoryText.visibility = View.GONE
            // Clearing the text means an image story is sent with empty text unless the user types
            // again through the text button.
            binding.etStoryText.text.clear()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreateStoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBack.setOnClickListener { finish() }
        binding.btnGallery.setOnClickListener { selectImageLauncher.launch("image/*") }
        
        binding.btnChangeColor.setOnClickListener {
            // Dropping the image returns to text mode, so a later share takes the text branch.
            imageUri = null
            binding.ivStoryPreview.visibility = View.GONE
            binding.viewBgColor.visibility = View.VISIBLE
            binding.etStoryText.visibility = View.VISIBLE
            
            // Wraps around: with seven colours, index 6 becomes (6 + 1) % 7 = 0.
            currentColorIndex = (currentColorIndex + 1) % bgColors.size
            binding.viewBgColor.setBackgroundColor(Color.parseColor(bgColors[currentColorIndex]))
        }
        
        binding.btnText.setOnClickListener {
            binding.etStoryText.visibility = View.VISIBLE
            binding.etStoryText.requestFocus()
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.etStoryText, InputMethodManager.SHOW_IMPLICIT)
        }

        binding.btnShareStory.setOnClickListener {
            val storyText = binding.etStoryText.text.toString().trim()
            // The text is trimmed first, so whitespace-only input with no image is rejected.
            if (imageUri == null && storyText.isEmpty()) {
                Toast.makeText(this, "Please type something or select an image!", Toast.LENGTH_SHORT).show()
            } else {
                uploadStory(storyText)
            }
        }
    }

    private fun uploadStory(storyText: String) {
        // With no signed-in user this returns before any UI change, so the tap does nothing.
        val currentUser = auth.currentUser ?: return
        val currentUserId = currentUser.uid

        // Controls stay locked until success closes the screen or showError unlocks them, which
        // blocks duplicate shares from repeated taps.
        binding.progressBar.visibility = View.VISIBLE
        binding.btnShareStory.isEnabled = false
        binding.btnGallery.isEnabled = false
        binding.btnChangeColor.isEnabled = false
        binding.btnText.isEnabled = false

        if (imageUri != null) {
            // A random UUID name keeps each upload from overwriting another file in story_images.
            val fileName = "${UUID.randomUUID()}.jpg"
            val ref = storage.reference.child("story_images/$fileName")

            ref.putFile(imageUri!!)
                .addOnSuccessListener {
                    // The download URL is only requested after the upload finishes. It becomes
                    // imageUrl, and bgColor is left empty for image stories.
                    ref.downloadUrl.addOnSuccessListener { uri ->
                        saveToFirestore(currentUserId, "image", uri.toString(), storyText, "")
                    }.addOnFailureListener { e -> showError(e.message) }
                }
                .addOnFailureListener { e -> showError(e.message) }
        } else {
            // Text stories skip Storage, with an empty imageUrl and the hex string of the current
            // colour.
            saveToFirestore(currentUserId, "text", "", storyText, bgColors[currentColorIndex])
        }
    }

    private fun saveToFirestore(userId: String, type: String, imgUrl: String, text: String, color: String) {
        // Copies the author's name and photo into the story, falling back to "User" and an empty
        // string when the fields are missing.
        firestore.collection("users").document(userId).get()
            .addOnSuccessListener { document ->
                val userName = document.getString("fullName") ?: "User"
                val userProfileImage = document.getString("profileImageUrl") ?: ""

                // The reference gets its generated id before the write, so storyId can be stored
                // inside the document itself.
                val storyDoc = firestore.collection("stories").document()
                val story = Story(
                    storyId       = storyDoc.id,
                    userId        = userId,
                    userName      = userName,
                    userProfileImage = userProfileImage,
                    storyType     = type,
                    imageUrl      = imgUrl,
                    storyText     = text,
                    bgColor       = color,
                    timestamp     = System.currentTimeMillis()
                )

                // Only the progress bar is reset, because finish closes the screen with the
                // buttons still disabled.
                storyDoc.set(story).addOnSuccessListener {
                    binding.progressBar.visibility = View.GONE
                    Toast.makeText(this, "Story shared successfully!", Toast.LENGTH_SHORT).show()
                    finish()
                }.addOnFailureListener { e -> showError(e.message) }
            }
            .addOnFailureListener { e -> showError(e.message) }
    }

    /**
     * Shared failure handler for all four async steps. A null message shows as "Error: null".
     */
    private fun showError(message: String?) {
        binding.progressBar.visibility = View.GONE
        binding.btnShareStory.isEnabled = true
        binding.btnGallery.isEnabled = true
        binding.btnChangeColor.isEnabled = true
        binding.btnText.isEnabled = true
        Toast.makeText(this, "Error: $message", Toast.LENGTH_SHORT).show()
    }
}
