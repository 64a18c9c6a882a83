/*
 * Sets TextView content either from light HTML or from text with one clickable link built by
 * getClickableLinkedSpannable.
 */
package com.dn.drivenow.util

import android.graphics.Color
import android.text.Html
import android.text.method.LinkMovementMethod
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.dn.drivenow.R

fun TextView.setHtmlText(text: String?) {
    // Newlines become <br> because HTML rendering collapses them, and every <sup> gets a nested
    // <small> so superscripts also shrink; null text clears the view.
    this.text = text?.trim()?.replace("\n", "<br>")?.replace("<sup>", "<sup><small>")?.replace("</sup>", "</small></sup>")
        ?.let { Html.fromHtml(it) }
}

fun TextView.setLinkText(
    linkEvent: Any?,
    baseText: String,
    linkBaseText: String,
    linkTextColor: Int = R.color.DriveNow_Design_blue
) {
    val spannable = getClickableLinkedSpannable(baseText, linkBaseText, linkEvent)

    text = spannable
    // The ClickableSpan gets taps only through LinkMovementMethod, and the transparent highlight
    // hides the pressed background.
    movementMethod = LinkMovementMethod.getInstance()
    highlightColor = Color.TRANSPARENT
    // linkTextColor is a color resource id, not a color value, resolved against the view's theme.
    setLinkTextColor(
        ResourcesCompat.getColor(
            resources, linkTextColor,
            context.theme
        )
    )
}
