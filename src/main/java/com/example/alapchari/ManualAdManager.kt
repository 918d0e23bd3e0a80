package com.example.alapchari

    // স্পনসরের বিজ্ঞাপনের তথ্য এখানে রাখা হয়
object ManualAdManager {

    // ManualAdModel-এ স্পনসরের টাইটেল, ডেসক্রিপশন, ছবি আর লিংক ঢোকানো হলো

    val currentManualAd = ManualAdModel(
        adTitle = "Special Offer for Alap Chari Users!",
        adDescription = "Get 100% off on your first AD Place. Click here to learn more.",
        imageOrGifUrl = "https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcRCIYH8ay42y7Ok4UJJ4O5-Fw28WsNuvl4EEvnn0v7DoCl39ICShsS39-yr&s=10",
        targetUrl = "https://your-sponsor-website.com"

        // স্পনসরের ওয়েবসাইটে যাওয়ার লিংক
    )
}
