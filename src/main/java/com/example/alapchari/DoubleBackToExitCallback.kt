package com.example.alapchari

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import java.util.concurrent.atomic.AtomicReference

// ব্যাক প্রেস ক্যাচার: দুইবার ব্যাক চাপলে অ্যাপ থেকে বের হবে
class DoubleBackToExitCallback internal constructor(
    private val doubleBackToExitPressedOnce: AtomicReference<Boolean?>,
    private val activity: MainActivity
) : OnBackPressedCallback(true) {

    /**
     * A press within two seconds of the previous one closes every activity in the task. Any other
     * press only arms the flag and shows the hint.
     */
    override fun handleOnBackPressed() {
        // Only true counts as armed, so the starting null acts like false.
        if (doubleBackToExitPressedOnce.get() == true) {
            activity.finishAffinity() // ২য় বার চাপলেই সম্পূর্ণ বের হয়ে যাবে
            return
        }

        // ১ম বার চাপলে এখানে আসবে
        doubleBackToExitPressedOnce.set(true)
        Toast.makeText(activity, "Press BACK again to exit", Toast.LENGTH_SHORT).show()

        // ২ সেকেন্ড পর পতাকা আবার ফালস করে দেওয়া
        val handler = Handler(Looper.getMainLooper())
        // The reset runs on the main looper 2000 ms later, so a press after that starts over.
        handler.postDelayed({
            doubleBackToExitPressedOnce.set(false)
        }, 2000)
    }
}
