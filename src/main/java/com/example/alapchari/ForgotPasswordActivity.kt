package com.example.alapchari

import android.os.Bundle
import android.util.Patterns
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.auth.FirebaseAuth

class ForgotPasswordActivity : AppCompatActivity() {

    private lateinit var etEmailReset: EditText
    private lateinit var btnSendResetLink: Button
    private lateinit var auth: FirebaseAuth

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)

        // ১. উপরের ব্যাক বাটন ক্লিক করলে আগের স্ক্রিনে ফিরে যাবে
        findViewById<ImageView>(R.id.btnBack).setOnClickListener {
            finish()
        }

        // ২. ভিউ খুঁজে নেওয়া ও ফায়ারবেস অথেন্টিকেশন চালু
        etEmailReset = findViewById(R.id.etEmailReset)
        btnSendResetLink = findViewById(R.id.btnSendResetLink)
        // Looked up before the click listener below can run, so the lateinit field is always set
        // when used.
        auth = FirebaseAuth.getInstance()

        // ৩. বাটনে ক্লিক করলে কাজ শুরু হবে
        btnSendResetLink.setOnClickListener {
            // Trimmed so that stray spaces around a pasted address do not fail the pattern check.
            val email = etEmailReset.text.toString().trim()

            // ৪. ভ্যালিডেশন (ইমেইল ঠিকমতো দেওয়া আছে কি না চেক করা)
            if (email.isEmpty()) {
                etEmailReset.error = "Email is required!"
                etEmailReset.requestFocus()
                // Returning early means no reset request is sent for an empty or malformed
                // address.
                return@setOnClickListener
            }

            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                etEmailReset.error = "Please provide a valid email!"
                etEmailReset.requestFocus()
                return@setOnClickListener
            }

            // ৫. ফায়ারবেস দিয়ে রিসেট লিংক পাঠানো
            auth.sendPasswordResetEmail(email)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // The screen closes only on success; on failure it stays open so the user
                        // can edit and retry.
                        Toast.makeText(this, "Check your email to reset your password!", Toast.LENGTH_LONG).show()
                        finish() // মেইল চলে গেলে এই স্ক্রিনটা বন্ধ
                    } else {
                        Toast.makeText(this, "Try again! Something went wrong.", Toast.LENGTH_SHORT).show()
                    }
                }
        }
    }
}
