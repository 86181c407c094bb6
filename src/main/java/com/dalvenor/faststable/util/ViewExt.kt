/*
 * Small view helpers: one shows a view or removes it with GONE, one shows a short toast, and one
 * is an outline provider that rounds a view's corners.
 */
package com.dalvenor.faststable.util

import android.content.Context
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.Toast

fun View.setViewShow(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}

fun Context.toast(text: String) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

/** Rounds a view's corners by radius dp. */
fun simpleCornerOutProvider(radius: Int) = object : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        // The dp radius is scaled by screen density, so radius 8 at density 2.0 gives 16 px.
        outline.setRoundRect(0, 0, view.width, view.height, radius * view.resources.displayMetrics.density)
    }
}
