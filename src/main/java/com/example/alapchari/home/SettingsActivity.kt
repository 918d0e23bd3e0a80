/*
 * Settings screen where each row opens its own activity and the back icon finishes this one. The
 * intents carry no extras and no result is awaited, so every target screen starts on its own while
 * this activity stays beneath it on the back stack.
 */
package com.example.alapchari.home

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.example.alapchari.ForgotPasswordActivity
import com.example.alapchari.R

class SettingsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        // Finishing returns to whichever screen launched settings.
        findViewById<ImageView>(R.id.btnBack).setOnClickListener { finish() }

        // ✅ OPENS THE PASSWORD RESET PAGE
        findViewById<LinearLayout>(R.id.layoutForgotPassword).setOnClickListener {
            startActivity(Intent(this, ForgotPasswordActivity::class.java))
        }

        // ✅ OPENS THE BLOCKED LIST PAGE
        findViewById<LinearLayout>(R.id.layoutBlockedList).setOnClickListener {
            startActivity(Intent(this, BlockedListActivity::class.java))
        }

        // ✅ OPENS THE SUBMIT COMPLAIN PAGE
        findViewById<LinearLayout>(R.id.layoutSubmitComplain).setOnClickListener {
            startActivity(Intent(this, SubmitComplainActivity::class.java))
        }

        findViewById<LinearLayout>(R.id.layoutDeleteAccount).setOnClickListener {
            // This row only opens DeleteAccountActivity; no account data is touched here.
            startActivity(Intent(this, DeleteAccountActivity::class.java))
        }
    }
}
