/*
 * Blocking overlay that shows a progress bar while work runs and, after a success, briefly shows a
 * done message before hiding itself. startLoading sets isLoading and finishLoading clears it.
 * Every constructor inflates the layout whose progress bar, done container and done text these two
 * methods switch between.
 */
package com.dn.drivenow.viewkit

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.annotation.StringRes
import com.dn.drivenow.R
import com.dn.drivenow.viewkit.listener.OnFinishLoadingListener
import kotlinx.android.synthetic.main.layout_loading_blocking_overlay.view.*

class LoadingOverlayView : RelativeLayout {

    var isLoading: Boolean = false
        private set

    constructor(context: Context) : super(context) {
        initLayout()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initLayout()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initLayout()
    }

    private fun initLayout() {
        inflate(context, R.layout.layout_loading_blocking_overlay, this)
    }

    // A resource id of 0 means no message: the done text view is hidden and no string is looked
    // up.
    private fun setSuccessText(@StringRes successMessage: Int) {
        setVisibility(
                view = blockingOverlayDoneTextView,
                visible = successMessage != 0
        )

        if (successMessage == 0) {
            return
        }

        blockingOverlayDoneTextView.text = resources.getString(successMessage)
    }

    // The done container left by an earlier success is switched off, so only the progress bar
    // shows.
    fun startLoading() {
        isLoading = true

        setVisibility(
                view = blockingOverlayDoneContainer,
                visible = false
        )
        setVisibility(
                view = blockingOverlayProgressbar,
                visible = true
        )
        setVisibility(
                view = this,
                visible = true
        )
    }

    fun finishLoading(success: Boolean) {
        // Passes no text and no listener, so a success shows the done container without its
        // message and notifies no one.
        finishLoading(success, 0, null)
    }

    fun finishLoading(
            success: Boolean,
            @StringRes successText: Int,
            onFinishLoadingListener: OnFinishLoadingListener?
    ) {
        isLoading = false

        // A failure hides the overlay at once and never calls the listener.
        if (!success) {
            setVisibility(this, false)
            return
        }

        setSuccessText(successText)

        setVisibility(
                view = blockingOverlayProgressbar,
                visible = false
        )
        setVisibility(
                view = blockingOverlayDoneContainer,
                visible = true
        )

        // After a success the overlay stays up for 1000 ms. Only then is it hidden and onSuccess
        // called, on the looper of the thread that called finishLoading.
        Handler().postDelayed({
            setVisibility(this, false)
            onFinishLoadingListener?.onSuccess()
        }, 1000)
    }
}
