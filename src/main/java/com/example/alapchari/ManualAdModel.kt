package com.example.alapchari

    // স্পনসর বিজ্ঞাপনের তথ্য রাখার মডেল
data class ManualAdModel(
    val adTitle: String,
    val adDescription: String,
    val imageOrGifUrl: String,
    val targetUrl: String
)
