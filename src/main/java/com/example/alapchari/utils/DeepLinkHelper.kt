/*
 * Reads a post id from the id query parameter of a view intent whose link host and path match, and
 * returns null for any other intent.
 */
package com.example.alapchari.utils

import android.content.Intent
import android.net.Uri

object DeepLinkHelper {

    fun getPostIdFromIntent(intent: Intent?): String? {
        val action = intent?.action
        val data: Uri? = intent?.data

        if (Intent.ACTION_VIEW == action && data != null && data.host == "links.example") {
            val path = data.path
            if (path != null && path.startsWith("/post")) {
                // Also null when the link has no id parameter.
                return data.getQueryParameter("id")
            }
        }
        return null
    }
}
