/*
 * Shows a list of image URLs as a gallery. onCreateViewHolder inflates an item_photo_gallery row,
 * and onBindViewHolder loads the URL at that position into the row with Glide. The row count is
 * the list size, so the list must not change without the adapter being notified.
 */
package com.example.alapchari.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.example.alapchari.R

class PhotosGalleryAdapter(
    private val context: Context,
    private val imageUrls: List<String>
) : RecyclerView.Adapter<PhotosGalleryAdapter.PhotoViewHolder>() {

    inner class PhotoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivPhoto: ImageView = view.findViewById(R.id.ivGalleryPhoto)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_photo_gallery, parent, false)
        return PhotoViewHolder(view)
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val url = imageUrls[position]

        // Calling into() on a recycled row replaces that view's earlier request, so a reused row
        // does not end up showing another position's photo.
        Glide.with(context)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(holder.ivPhoto)

        holder.itemView.setOnClickListener {
            Toast.makeText(context, "Photo clicked", Toast.LENGTH_SHORT).show()
        }
    }

    override fun getItemCount(): Int = imageUrls.size
}
