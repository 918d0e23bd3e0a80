/*
 * Lets a newly registered user pick an optional profile image and uploads it to Firebase Storage
 * under profile_images/<uid>.jpg. The image's download URL is then saved in the user's users
 * document, and MainActivity opens as a fresh task. The upload, URL lookup and document update run
 * as a chain, each started from the previous step's success. A failure at any step enables Done
 * again and shows a toast.
 */
package com.example.alapchari.auth

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.example.alapchari.MainActivity
import com.example.alapchari.databinding.ActivityRegisterProfileBinding
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage

class RegisterProfileActivity : AppCompatActivity() {

    private lateinit var binding: ActivityRegisterProfileBinding
    private val auth = FirebaseAuth.getInstance()
    private val firestore = FirebaseFirestore.getInstance()

    /**
     * Set only by the picker callback; null means no image has been chosen.
     */
    private var imageUri: Uri? = null

    private val selectImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let {
            imageUri = it
            binding.ivProfilePreview.setImageURI(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.cvProfileContainer.setOnClickListener { selectImageLauncher.launch("image/*") }
        binding.btnDone.setOnClickListener { uploadAndFinish() }
    }

    private fun uploadAndFinish() {
        val uid = auth.currentUser?.uid ?: return
        // With no image chosen, Done goes straight to MainActivity and profileImageUrl keeps its
        // empty value.
        val uri = imageUri ?: return openMain()

        binding.btnDone.isEnabled = false
        // The path depends only on the uid, so a later upload by the same user overwrites the
        // earlier file.
        val ref = FirebaseStorage.getInstance().reference.child("profile_images/$uid.jpg")
        ref.putFile(uri).addOnSuccessListener {
            ref.downloadUrl.addOnSuccessListener { url ->
                firestore.collection("users").document(uid).update("profileImageUrl", url.toString())
                    .addOnSuccessListener { openMain() }
                    .addOnFailureListener { e ->
                        binding.btnDone.isEnabled = true
                        Toast.makeText(this, "Image upload failed: ${e.message}", Toast.LENGTH_LONG).show()
                    }
            }.addOnFailureListener { e ->
                binding.btnDone.isEnabled = true
                Toast.makeText(this, "Image upload failed: ${e.message}", Toast.LENGTH_LONG).show()
            }
        }.addOnFailureListener { e ->
            binding.btnDone.isEnabled = true
            Toast.makeText(this, "Image upload failed: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }

    private fun openMain() {
        val intent = Intent(this, MainActivity::class.java)
        // Clearing the task drops the login and registration screens from the back stack, so Back
        // from MainActivity does not return to them.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }
}
