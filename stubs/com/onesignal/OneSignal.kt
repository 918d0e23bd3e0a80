// Stand-in for the OneSignal v5 SDK's OneSignal object: it delivers no push; it only answers the notification permission.
package com.onesignal

import android.app.NotificationManager
import android.content.Context

object OneSignal {
    @Volatile
    private var context: Context? = null

    /**
     * The appId is not used here; OneSignal identifies the app by it.
     */
    fun initWithContext(context: Context, appId: String) {
        this.context = context.applicationContext ?: context
    }

    /** Nothing is kept: no push is delivered by this stand-in. */
    fun login(externalId: String) {}

    val notifications: INotificationsManager = object : INotificationsManager {
        // Asks nobody: answers whether the app may post notifications (false before initWithContext).
        override suspend fun requestPermission(fallbackToSettings: Boolean): Boolean = try {
            context?.getSystemService(NotificationManager::class.java)?.areNotificationsEnabled() ?: false
        } catch (e: Exception) {
            false
        }
    }
}

interface INotificationsManager {
    suspend fun requestPermission(fallbackToSettings: Boolean): Boolean
}
