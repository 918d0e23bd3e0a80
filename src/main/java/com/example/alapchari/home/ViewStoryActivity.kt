/*
 * Shows one story full-screen from the fields passed as Intent extras and closes it on its own
 * after five seconds. onCreate fills the header and then either a coloured background or an image.
 * It then starts a CountDownTimer that advances the progress bar and calls finish at the end. The
 * close button and a tap anywhere on the root also call finish, and onDestroy cancels the timer.
 */
package com.example.alapchari.home

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.example.alapchari.R
import com.example.alapchari.databinding.ActivityViewStoryBinding
import com.startapp.sdk.adsbase.StartAppAd

class ViewStoryActivity : AppCompatActivity() {

    private lateinit var binding: ActivityViewStoryBinding
    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityViewStoryBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // Each extra has a default, so a launch without extras still renders. A missing storyType
        // falls into the image branch, and a missing bgColor gives the same blue used when parsing
        // fails.
        val userName = intent.getStringExtra("userName") ?: "User"
        val userProfileImage = intent.getStringExtra("userProfileImage") ?: ""
        val storyType = intent.getStringExtra("storyType") ?: "image"
        val storyImageUrl = intent.getStringExtra("imageUrl") ?: ""
        val storyText = intent.getStringExtra("storyText") ?: ""
        val bgColor = intent.getStringExtra("bgColor") ?: "#1877F2"


        binding.tvUserName.text = userName
        Glide.with(this)
            .load(userProfileImage)
            .circleCrop()
            .placeholder(R.drawable.ic_default_user)
            .into(binding.ivUserAvatar)


        if (storyType == "text") {
            binding.ivStoryImage.visibility = View.GONE
            binding.viewBgColor.visibility = View.VISIBLE
            try {
                // An unparseable bgColor makes Color.parseColor throw and is replaced by the fixed
                // blue.
                binding.viewBgColor.setBackgroundColor(Color.parseColor(bgColor))
            } catch (e: Exception) {
                binding.viewBgColor.setBackgroundColor(Color.parseColor("#1877F2"))
            }
        } else {
            binding.ivStoryImage.visibility = View.VISIBLE
            binding.viewBgColor.visibility = View.GONE
            Glide.with(this).load(storyImageUrl).into(binding.ivStoryImage)
        }

        // Text Preview
        if (storyText.isNotEmpty()) {
            binding.tvStoryText.visibility = View.VISIBLE
            binding.tvStoryText.text = storyText
        } else {
            binding.tvStoryText.visibility = View.GONE
        }

        binding.btnClose.setOnClickListener {
            finish()
        }


        binding.root.setOnClickListener {
            finish()
        }


        startStoryTimer()
    }

    private fun startStoryTimer() {
        binding.storyProgressBar.max = 100
        countDownTimer = object : CountDownTimer(5000, 50) { // 5 seconds total
            override fun onTick(millisUntilFinished: Long) {
                // This is the percent of the 5000 ms run that has elapsed, computed in Long before
                // narrowing. With 3750 ms left, (1250 * 100) / 5000 = 25. The 50 ms tick gives
                // about a hundred updates.
                val progress = ((5000 - millisUntilFinished) * 100 / 5000).toInt()
                binding.storyProgressBar.progress = progress
            }

            override fun onFinish() {
                // This goes through the overridden finish, so a timed close behaves the same as a
                // manual one.
                finish()
            }
        }.start()
    }



    override fun onDestroy() {
        super.onDestroy()
        // Stops a timer that is still running when the activity is destroyed some other way, so
        // onFinish does not call finish on a destroyed activity.
        countDownTimer?.cancel()
    }

    // Every way of closing the story shows an ad first
    override fun finish() {
        StartAppAd.showAd(this)
        super.finish()
    }
}
