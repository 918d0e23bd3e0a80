/*
 * Lets the signed-in user remove their account after confirming in a dialog. The delete button
 * only opens the dialog, and its positive button calls deleteAccount. That method chains three
 * asynchronous steps: reading the profile document, deleting it, then deleting the authentication
 * account. On success the user goes to the login screen as a fresh task. A failure at any step
 * shows a toast, and a failure of the last step also writes the saved profile data back.
 */
package com.example.alapchari.home

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.example.alapchari.auth.LoginActivity
import com.example.alapchari.databinding.ActivityDeleteAccountBinding
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore

class DeleteAccountActivity : AppCompatActivity() {

    private lateinit var binding: ActivityDeleteAccountBinding
    private val auth = FirebaseAuth.getInstance()
    private val firestore = FirebaseFirestore.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeleteAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBack.setOnClickListener { finish() }

        binding.btnDeleteAccount.setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle("Delete Account")
                .setMessage("Are you sure? Your account will be deleted permanently.")
                .setPositiveButton("Delete") { _, _ -> deleteAccount() }
                .setNegativeButton("Cancel", null)
                .show()
        }
    }

    private fun deleteAccount() {
        // With no signed-in user the method returns silently, with no toast.
        val user = auth.currentUser ?: return
        val profile = firestore.collection("users").document(user.uid)
        // One listener serves both the read and the profile delete, because a failure at either of
        // those steps has nothing to restore.
        val showFailure = OnFailureListener { e ->
            Toast.makeText(this, "Failed to delete account: ${e.message}", Toast.LENGTH_LONG).show()
        }
        // The profile is read first, so that it can be written back if the account itself cannot be deleted
        profile.get().addOnSuccessListener { saved ->
            profile.delete().addOnSuccessListener {
                user.delete()
                    .addOnSuccessListener {
                        Toast.makeText(this, "Account deleted.", Toast.LENGTH_SHORT).show()
                        val intent = Intent(this, LoginActivity::class.java)
                        // Clearing the task removes this screen and every screen under it from the
                        // back stack, so Back cannot return into the deleted account's screens.
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                        finish()
                    }
                    .addOnFailureListener { e ->
                        saved.data?.let { profile.set(it) }
                        Toast.makeText(this, "Failed to delete account: ${e.message}", Toast.LENGTH_LONG).show()
                    }
            }.addOnFailureListener(showFailure)
        }.addOnFailureListener(showFailure)
    }
}
