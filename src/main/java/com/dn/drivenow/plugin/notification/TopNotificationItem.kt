/*
 * Builds one notification row by inflating its layout into itself, with setters for icon, message,
 * colours, a click event and a top spacer sized to the status bar. Rows start with no click action
 * until an event is given.
 */
package com.dn.drivenow.plugin.notification

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.util.ViewUtils
import com.draledor.common.eventbus.SxEventBus

class TopNotificationItem(context: Context): RelativeLayout(context) {

    private val paddingVertical = context.resources.getDimensionPixelSize(R.dimen.Android_Design_rhythmForthPlusTwoTwelfth)

    private val paddingHorizontal = context.resources.getDimensionPixelSize(R.dimen.Android_Design_rhythmThirdPlusRhythmEighth)

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.layout_top_notification_item, this, true).apply {
            setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
        }

        setTriggerListener(null)
    }

    fun setIcon(drawableRes: Int) {
        findViewById<ImageView>(R.id.dlcs_notification_icon).setImageResource(drawableRes)
    }

    fun setMessage(text: String?) {
        findViewById<TextView>(R.id.dlcs_notification_message).text = text
    }

    fun setMessageGravity(gravity: Int) {
        findViewById<TextView>(R.id.dlcs_notification_message).gravity = gravity
    }

    /**
     * Takes a colour resource id, resolved through the application's resource factory, not a
     * colour value.
     */
    fun setTextColor(colorRes: Int) {
        findViewById<TextView>(R.id.dlcs_notification_message).setTextColor(DnApplication.getResourceFactory().getColor(colorRes))
    }

    fun setBackground(colorRes: Int) {
        setBackgroundColor(DnApplication.getResourceFactory().getColor(colorRes))
    }

    /**
     * A null event removes any click listener; otherwise each tap posts that same event object on
     * the event bus.
     */
    fun setTriggerListener(event: Any?) {
        if (event == null) {
            setOnClickListener(null)
            return
        }
        setOnClickListener {
            SxEventBus.postEvent(event)
        }
    }

    fun setIsTopItem(isTopItem: Boolean) {
        // Top rows reserve status-bar height in the spacer; other rows collapse it to zero height.
        val params = if (isTopItem) {
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                ViewUtils.getStatusbarHeight()
            )
        } else {
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                0
            )
        }
        findViewById<Space>(R.id.status_bar_space).apply {
            layoutParams = params
        }
    }
}
