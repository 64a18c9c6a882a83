/*
 * Shows a fixed list of AppEnvironment values as rows of a RecyclerView and reports the tapped
 * row's environment to a listener supplied by the caller. onCreateViewHolder inflates the given
 * row layout, ViewHolder finds its text view, and onBindViewHolder fills in the environment name
 * and wires the row click to the listener.
 */
package com.dn.drivenow.plugin.environmentchange

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dn.drivenow.appkit.model.AppEnvironment

class AppEnvironmentsAdapter(
        private val items: List<AppEnvironment>,
        private val itemLayout: Int,
        private val mOnItemClickListener: OnItemClickListener) : RecyclerView.Adapter<AppEnvironmentsAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val appEnvironmentItem = items[position]
        holder.text.setText(appEnvironmentItem.name)
        // The row's tag holds the environment bound to it, so code holding only the view can read
        // it.
        holder.itemView.tag = appEnvironmentItem
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Reports the item at the position captured when this row was last bound.
                mOnItemClickListener.onItemClicked(items[position])
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(itemLayout, parent, false)
        return ViewHolder(v)
    }

    interface OnItemClickListener {
        fun onItemClicked(environment: AppEnvironment)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val text: TextView

        init {
            // The row layout must contain a TextView with id android.R.id.text1, or the cast
            // throws when the holder is created.
            text = itemView.findViewById<View>(android.R.id.text1) as TextView
        }
    }
}
