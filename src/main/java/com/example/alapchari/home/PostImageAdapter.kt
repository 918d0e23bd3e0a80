/*
 * Shows a post's image URLs in a RecyclerView, one item per URL: each holder wraps an inflated
 * single-image binding, and binding loads the URL at that position with Glide, using the same
 * placeholder drawable while loading and on failure.
 */
package com.example.alapchari.home

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.alapchari.R
import com.example.alapchari.databinding.ItemSinglePostImageBinding

class PostImageAdapter(
    private val context: Context,
    private val imageList: List<String>
) : RecyclerView.Adapter<PostImageAdapter.ImageViewHolder>() {

    class ImageViewHolder(val binding: ItemSinglePostImageBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        /**
         * Inflating with attachToRoot set to false lets the RecyclerView attach the item view
         * itself.
         */
        val binding = ItemSinglePostImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val imageUrl = imageList[position]
        Glide.with(context)
            .load(imageUrl)
            .placeholder(R.drawable.ic_image_placeholder)
            .error(R.drawable.ic_image_placeholder)
            .into(holder.binding.ivPostItemImage)
    }

    /**
     * The count follows the given list, so an empty list shows no items.
     */
    override fun getItemCount(): Int = imageList.size
}
