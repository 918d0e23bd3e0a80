/*
 * Initializes OneSignal when the app process starts, then launches a coroutine on the IO
 * dispatcher to request notification permission without blocking onCreate.
 */
package com.example.alapchari

import android.app.Application
import com.onesignal.OneSignal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MyApp : Application() {

    private val ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID"

    override fun onCreate() {
        super.onCreate()

        // ওয়ানসিগনাল ইনিশিয়ালাইজ করা
        OneSignal.initWithContext(this, ONESIGNAL_APP_ID)

        // পুশ নোটিফিকেশন পারমিশন রিকোয়েস্ট করা
        CoroutineScope(Dispatchers.IO).launch {
            OneSignal.notifications.requestPermission(true)
        }
    }
}
