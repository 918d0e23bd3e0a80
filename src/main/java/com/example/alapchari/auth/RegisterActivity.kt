/*
 * Collects account and profile fields and validates them locally. It then creates a Firebase Auth
 * account, writes a users document keyed by the new uid, and moves on to RegisterProfileActivity.
 * The Firestore write starts only from the account creation's success listener. Validation stops
 * at the first problem, so at most one field error shows at a time.
 */
package com.example.alapchari.auth

import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.example.alapchari.databinding.ActivityRegisterBinding
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore

class RegisterActivity : AppCompatActivity() {

    private lateinit var binding: ActivityRegisterBinding
    private val auth = FirebaseAuth.getInstance()
    private val firestore = FirebaseFirestore.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The dropdown choices are fixed lists. The value saved is whatever text the field holds
        // when Next is pressed.
        binding.actvGender.setAdapter(ArrayAdapter(this, android.R.layout.simple_list_item_1, listOf("Male", "Female", "Other")))
        binding.actvMaritalStatus.setAdapter(ArrayAdapter(this, android.R.layout.simple_list_item_1, listOf("Single", "Married", "Divorced", "Widowed")))

        binding.tvAlreadyAccount.setOnClickListener { finish() }
        binding.btnNext.setOnClickListener { registerUser() }
    }

    private fun registerUser() {
        val fullName = binding.etFullName.text.toString().trim()
        val email = binding.etEmail.text.toString().trim()
        val password = binding.etPassword.text.toString()
        val confirmPassword = binding.etConfirmPassword.text.toString()
        val dob = binding.etDob.text.toString().trim()
        val gender = binding.actvGender.text.toString().trim()
        val maritalStatus = binding.actvMaritalStatus.text.toString().trim()
        val city = binding.etCity.text.toString().trim()
        val country = binding.etCountry.text.toString().trim()

        // Each pair links an input layout to its value, so one loop can clear the errors and the
        // first empty value can flag its own field. The order here decides which field is flagged:
        // if both email and city are empty, only email shows an error.
        val fields = listOf(
            binding.tilFullName to fullName, binding.tilEmail to email, binding.tilPassword to password,
            binding.tilConfirmPassword to confirmPassword, binding.tilDob to dob,
            binding.tilGender to gender, binding.tilMaritalStatus to maritalStatus, binding.tilCity to city,
            binding.tilCountry to country
        )
        // Clearing the old errors first means a field that has been fixed no longer shows the
        // message from the previous attempt.
        fields.forEach { it.first.error = null }

        // Each field is required; then the email must be valid and both passwords the same
        val emptyField = fields.firstOrNull { it.second.isEmpty() }
        if (emptyField != null) {
            emptyField.first.error = "This field is required!"
            return
        }
        // The email format is checked only after every field is non-empty. Password length is not
        // checked here; createUserWithEmailAndPassword reports a password that is too weak through
        // its failure listener.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            binding.tilEmail.error = "Please provide a valid email!"
            return
        }
        if (password != confirmPassword) {
            binding.tilConfirmPassword.error = "Passwords do not match!"
            return
        }

        binding.btnNext.isEnabled = false
        auth.createUserWithEmailAndPassword(email, password)
            .addOnSuccessListener { result ->
                val uid = result.user?.uid ?: return@addOnSuccessListener
                // The country field is stored under the key nationality. profileImageUrl starts
                // empty and RegisterProfileActivity fills it in. lastSeen is in epoch
                // milliseconds.
                val userMap = hashMapOf(
                    "uid" to uid,
                    "fullName" to fullName,
                    "email" to email,
                    "dob" to dob,
                    "gender" to gender,
                    "maritalStatus" to maritalStatus,
                    "city" to city,
                    "nationality" to country,
                    "profileImageUrl" to "",
                    "isVerified" to false,
                    "isOnline" to true,
                    "lastSeen" to System.currentTimeMillis()
                )
                firestore.collection("users").document(uid).set(userMap)
                    .addOnSuccessListener {
                        // finish removes this form, so Back from the profile step does not return
                        // to it.
                        startActivity(Intent(this, RegisterProfileActivity::class.java))
                        finish()
                    }
                    .addOnFailureListener { e ->
                        // Remove the new account again, so that registering can be tried again with the same email
                        result.user?.delete()
                        binding.btnNext.isEnabled = true
                        Toast.makeText(this, "Registration failed: ${e.message}", Toast.LENGTH_LONG).show()
                    }
            }
            .addOnFailureListener { e ->
                binding.btnNext.isEnabled = true
                // Account creation errors, such as an email already in use, land here with the
                // button enabled again for another try.
                Toast.makeText(this, "Registration failed: ${e.message}", Toast.LENGTH_LONG).show()
            }
    }
}
