/*
 * Binds MainMenu items into aeps_item_menu rows. The click listener gets the tile's label rather
 * than its position, so receivers tell tiles apart by name.
 */
package com.lordafen.aepssdk.ui.main

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordafen.aepssdk.R
import com.lordafen.aepssdk.data.MainMenu

/**
 * Menu tiles; each icon is a drawable looked up by its name, and a tap reports the tile's label.
 */
class MenuAdapter(
    val context: Context,
    val menuItems: ArrayList<MainMenu>,
    val onMenuItemClickListener: OnMenuItemClickListener
) : RecyclerView.Adapter<MenuAdapter.ViewHolder>() {

    interface OnMenuItemClickListener {
        fun onMenuClick(name: String)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val menuIcon: ImageView = view.findViewById(R.id.menuIcon)
        val menuName: TextView = view.findViewById(R.id.menuName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.aeps_item_menu, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // menuItems is the caller's list, used as it is; a change to it shows only after a notify
        // call.
        val menu = menuItems[position]
        holder.menuName.text = menu.name
        // getIdentifier gives 0 for an unknown name, and setImageResource(0) leaves the icon
        // empty.
        holder.menuIcon.setImageResource(
            context.resources.getIdentifier(menu.icon, "drawable", context.packageName)
        )
        // Set again on every bind, so a recycled view reports the tile it now shows.
        holder.itemView.setOnClickListener {
            onMenuItemClickListener.onMenuClick(menu.name)
        }
    }

    override fun getItemCount(): Int = menuItems.size
}
