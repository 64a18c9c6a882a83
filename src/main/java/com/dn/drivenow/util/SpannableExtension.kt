/*
 * Builds a Spannable in which the first occurrence of linkText inside text is underlined and
 * clickable. A click posts selectionEvent to SxEventBus, or each element in turn when it is a
 * Collection. A null event makes the click do nothing, and a missing linkText returns the text
 * with no span.
 */
package com.dn.drivenow.util

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import com.draledor.common.eventbus.SxEventBus

fun getClickableLinkedSpannable(text: String, linkText: String, selectionEvent: Any?): Spannable {
    val spannableString = SpannableString(text)
    val clickableSpan = object : ClickableSpan() {
        override fun onClick(view: View) {
            selectionEvent?.let { linkEvent ->
                when (linkEvent) {
                    is Collection<*> -> linkEvent.forEach { SxEventBus.postEvent(it) }
                    else -> SxEventBus.postEvent(linkEvent)
                }
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = true
        }
    }

    // Only the first match is linked: in text "a b a" with linkText "a", the span covers index 0
    // up to, but not including, 1.
    val linkTextStartIndex = text.indexOf(linkText)

    if (linkTextStartIndex != -1) {
        spannableString.setSpan(
            clickableSpan,
            linkTextStartIndex,
            linkText.length + linkTextStartIndex,
            0
        )
    }

    return spannableString
}
