/*
 * Lets a signed-in user send a free-text complaint. The submit handler trims the input and rejects
 * empty text with an inline field error. Otherwise it writes the text, the user's uid and a
 * client-side millisecond timestamp as a new document in the Firestore "complaints" collection.
 * The screen closes only after the write succeeds.
 */
package com.example.alapchari.home

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.example.alapchari.R
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore

class SubmitComplainActivity : AppCompatActivity() {

    private lateinit var db: FirebaseFirestore
    private lateinit var btnSubmitComplain: Button
    private lateinit var auth: FirebaseAuth
    private lateinit var etComplainText: EditText
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_submit_complain)
        val btnBack = findViewById<ImageView>(R.id.btnBack)
        btnBack.setOnClickListener {
            finish() // closes the current activity
        }
        db = FirebaseFirestore.getInstance()
        auth = FirebaseAuth.getInstance()
        etComplainText = findViewById<EditText>(R.id.etComplainText)

        btnSubmitComplain = findViewById<Button>(R.id.btnSubmitComplain)
        btnSubmitComplain.setOnClickListener {
            // Because of the trim, input made only of spaces counts as empty.
            val complainText = etComplainText.text.toString().trim()
            val currentUser = auth.currentUser
            val userId = currentUser?.uid


            if (complainText.isEmpty()) {
                etComplainText.error = "Please write something!"
                etComplainText.requestFocus()
                return@setOnClickListener
            }

            // Sign-in state is read at click time, so a user who signed out while this screen was
            // open is caught here.
            if (userId != null) {
                val complain = hashMapOf(
                    "userId" to userId,
                    "complainText" to complainText,
                    "timestamp" to System.currentTimeMillis()
                )

                db.collection("complaints")
                    .add(complain)
                    .addOnSuccessListener {
                        Toast.makeText(this, "Complain submitted successfully!", Toast.LENGTH_LONG).show()
                        finish()
                    }
                    .addOnFailureListener {
                        Toast.makeText(this, "Failed to submit. Try again.", Toast.LENGTH_SHORT).show()
                    }


            } else {
                Toast.makeText(this, "User not logged in!", Toast.LENGTH_SHORT).show()
            }
        }

    }
}
