/*
 * Builds the JSON request body on the calling thread, then posts it to apiUrl from a new
 * background thread and logs either the HTTP status code or the exception message. The caller gets
 * no result back, so it cannot wait for a send or check whether it worked.
 */
package com.example.alapchari

import android.util.Log
import org.json.JSONArray
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

// Sends push notifications through OneSignal's REST API to the user that MainActivity linked with OneSignal.login(uid)
object NotificationUtils {

    private const val ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID"
    private const val ONESIGNAL_REST_API_KEY = "YOUR_ONESIGNAL_REST_API_KEY"

    /**
     * If the system property onesignal.api.url is set, it replaces the default endpoint. This is a
     * var, and each send reads it only when its thread runs.
     */
    var apiUrl: String = System.getProperty("onesignal.api.url") ?: "https://api.onesignal.com/notifications"

    fun sendPushNotification(targetUserId: String, title: String, message: String) {
        // The recipient is addressed through the external_id alias, and both the title and the
        // message are stored under the "en" language key.
        val body = JSONObject()
            .put("app_id", ONESIGNAL_APP_ID)
            .put("target_channel", "push")
            .put("include_aliases", JSONObject().put("external_id", JSONArray().put(targetUserId)))
            .put("headings", JSONObject().put("en", title))
            .put("contents", JSONObject().put("en", message))

        // Network work in the background; a failure never reaches the caller
        thread {
            try {
                val connection = URL(apiUrl).openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                connection.setRequestProperty("Authorization", "Key $ONESIGNAL_REST_API_KEY")
                connection.outputStream.use { it.write(body.toString().toByteArray()) }
                // Reading responseCode waits for the server's reply, and only after that does
                // disconnect close the connection.
                Log.d("NotificationUtils", "Push sent: ${connection.responseCode}")
                connection.disconnect()
            } catch (e: Exception) {
                Log.e("NotificationUtils", "Push failed: ${e.message}")
            }
        }
    }
}
