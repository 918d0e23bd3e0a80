/*
 * Shows every image from the signed-in user's posts in a three-column grid. onCreate attaches the
 * adapter to the shared photoUrls list and then calls loadPhotos. That method queries posts by
 * userId, sorts them newest first on the client, flattens each post's postImageUrls into a single
 * list and refreshes the grid once. An empty result shows a toast, and a failed query shows its
 * error message.
 */
package com.example.alapchari.profile

import android.os.Bundle
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.alapchari.R
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore

class PhotosGalleryActivity : AppCompatActivity() {

    private lateinit var adapter: PhotosGalleryAdapter
    private val firestore = FirebaseFirestore.getInstance()
    private val currentUserId = FirebaseAuth.getInstance().currentUser?.uid ?: ""

    private val photoUrls = mutableListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photos_gallery)

        findViewById<ImageView>(R.id.btnBack).setOnClickListener { finish() }

        val rvPhotos = findViewById<RecyclerView>(R.id.rvPhotosGallery)
        rvPhotos.layoutManager = GridLayoutManager(this, 3)

        adapter = PhotosGalleryAdapter(this, photoUrls)
        rvPhotos.adapter = adapter

        loadPhotos()
    }

    private fun loadPhotos() {
        // With no signed-in user the id is empty, so nothing is queried and the grid stays empty
        // without a toast.
        if (currentUserId.isEmpty()) return

        firestore.collection("posts")
            .whereEqualTo("userId", currentUserId)
            .get()
            .addOnSuccessListener { documents ->
                photoUrls.clear()
                // The query filters only on userId, so ordering happens here. A missing timestamp
                // counts as 0 and sorts last. For example, timestamps 300, missing and 100 come
                // out as 300, 100, missing.
                val sortedDocs = documents.documents.sortedByDescending { it.getLong("timestamp") ?: 0L }
                for (doc in sortedDocs) {
                    // The cast yields null when the field is absent or not a list. It checks only
                    // that the value is a list, not its element types.
                    val urls = doc.get("postImageUrls") as? List<String>
                    if (!urls.isNullOrEmpty()) {
                        for (url in urls) {
                            // Empty strings are skipped. URLs keep their stored order within a
                            // post, so the grid runs from the newest post down, with each post's
                            // images in order.
                            if (url.isNotEmpty()) {
                                photoUrls.add(url)
                            }
                        }
                    }
                }
                // There is a single refresh after the whole list is built.
                adapter.notifyDataSetChanged()
                if (photoUrls.isEmpty()) {
                    Toast.makeText(this, "No photos found", Toast.LENGTH_SHORT).show()
                }
            }
            .addOnFailureListener {
                Toast.makeText(this, "Error: ${it.message}", Toast.LENGTH_LONG).show()
            }
    }
}
