/*
 * Signs a user in with email and password and opens MainActivity, skipping the form when a session
 * already exists. Two links open the password reset and registration screens.
 */
package com.example.alapchari.auth

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.example.alapchari.ForgotPasswordActivity
import com.example.alapchari.MainActivity
import com.example.alapchari.R
import com.google.firebase.auth.FirebaseAuth

class LoginActivity : AppCompatActivity() {

    private lateinit var auth: FirebaseAuth

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        auth = FirebaseAuth.getInstance()

        // Already signed in: go straight to the home screen
        if (auth.currentUser != null) {
            openMain()
            return
        }
        // The layout is set only after the session check, so an existing session never inflates
        // the form.
        setContentView(R.layout.activity_login)

        val etEmail = findViewById<EditText>(R.id.etEmail)
        val etPassword = findViewById<EditText>(R.id.etPassword)
        val btnLogin = findViewById<Button>(R.id.btnLogin)

        findViewById<TextView>(R.id.tvForgotPassword).setOnClickListener {
            startActivity(Intent(this, ForgotPasswordActivity::class.java))
        }
        findViewById<TextView>(R.id.tvRegister).setOnClickListener {
            startActivity(Intent(this, RegisterActivity::class.java))
        }

        btnLogin.setOnClickListener {
            val email = etEmail.text.toString().trim()
            // The email is trimmed but the password is not, so leading or trailing spaces stay
            // part of the password.
            val password = etPassword.text.toString()

            if (email.isEmpty()) {
                etEmail.error = "Email is required!"
                etEmail.requestFocus()
                return@setOnClickListener
            }
            if (password.isEmpty()) {
                etPassword.error = "Password is required!"
                etPassword.requestFocus()
                return@setOnClickListener
            }

            // Disabling the button stops repeated taps from starting a second sign-in while one is
            // pending. Only the failure path enables it again, because success leaves the screen.
            btnLogin.isEnabled = false
            auth.signInWithEmailAndPassword(email, password)
                .addOnSuccessListener { openMain() }
                .addOnFailureListener { e ->
                    btnLogin.isEnabled = true
                    Toast.makeText(this, "Login failed: ${e.message}", Toast.LENGTH_LONG).show()
                }
        }
    }

    private fun openMain() {
        startActivity(Intent(this, MainActivity::class.java))
        // finish removes the login screen, so Back from MainActivity does not return to it.
        finish()
    }
}
