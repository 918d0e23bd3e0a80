/*
 * Supplies a single title row to a RecyclerView, usable as a section header ahead of other
 * adapters. The TextView is built in code rather than inflated, and the holder casts its root view
 * straight to TextView, so the two must stay matched.
 */
package com.example.alapchari.search

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class SearchHeaderAdapter(
    private val context: Context,
    private val title: String
) : RecyclerView.Adapter<SearchHeaderAdapter.HeaderViewHolder>() {

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView as TextView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        val textView = TextView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // These padding values are raw pixels, not dp, so the header's spacing changes with
            // screen density.
            setPadding(32, 24, 32, 12)
            textSize = 14f
            setTypeface(null, Typeface.BOLD)
            setTextColor(Color.parseColor("#65676B"))
        }
        return HeaderViewHolder(textView)
    }

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        holder.tvTitle.text = title
    }

    /**
     * There is exactly one item, so onBindViewHolder is called with position 0 and binds the same
     * title each time.
     */
    override fun getItemCount(): Int = 1
}
