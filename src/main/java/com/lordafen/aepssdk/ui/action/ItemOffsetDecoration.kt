/*
 * Spaces RecyclerView items using one dimension resource, which is read once.
 */
package com.lordafen.aepssdk.ui.action

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts the same offset on every side of each item.
 */
class ItemOffsetDecoration(context: Context, @DimenRes itemOffsetId: Int) :
    RecyclerView.ItemDecoration() {

    /**
     * Rounded to whole pixels: 4dp at density 2.0 gives 8.
     */
    val itemOffset = context.resources.getDimensionPixelSize(itemOffsetId)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Two neighbours therefore sit 2 × itemOffset apart, while the outer edges get 1 ×.
        outRect.set(itemOffset, itemOffset, itemOffset, itemOffset)
    }
}
