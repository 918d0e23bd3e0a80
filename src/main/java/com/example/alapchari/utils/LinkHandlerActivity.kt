package com.example.alapchari.utils

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.example.alapchari.notifications.PostDetailActivity

class LinkHandlerActivity : AppCompatActivity() {

    /**
     * This screen finishes on every path, so it never stays in the back stack.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Ask the helper to extract the ID from this incoming intent
        val postId = DeepLinkHelper.getPostIdFromIntent(intent)

        // An empty "id" value is non-null, so it still opens the detail page.
        if (postId != null) {
            // Success! Open the post details page
            val intent = Intent(this, PostDetailActivity::class.java)
            intent.putExtra("postId", postId)
            startActivity(intent)
        } else {
            // Failed! Show a quick error popup
            Toast.makeText(this, "Invalid or broken link!", Toast.LENGTH_SHORT).show()
        }

        // Immediately destroy this intermediate activity
        finish()
    }
}
