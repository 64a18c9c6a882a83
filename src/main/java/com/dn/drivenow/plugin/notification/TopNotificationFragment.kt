/*
 * Hosts a stack of notification rows at the top of the screen and slides their container in and
 * out, driven by a presenter that is started once the view exists and stopped before it is torn
 * down. The presenter pushes content through refreshItems and calls show or hide. The fragment
 * reports the container's height back to it on layout changes and on every animation frame, and
 * tells it once a hide animation has finished.
 */
package com.dn.drivenow.plugin.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.LinearLayout
import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.custom.VerticalTranslationAnimationWithProgress
import com.dn.drivenow.plugin.base.DnBaseFragment
import com.dn.drivenow.plugin.notification.viewstate.NotificationViewStateStrategy

class TopNotificationFragment: DnBaseFragment(), TopNotificationView {

    private var presenter = TopNotificationPresenter()
    private lateinit var showAnimation: VerticalTranslationAnimationWithProgress
    private lateinit var hideAnimation: VerticalTranslationAnimationWithProgress

    /**
     * Only the end of the hide animation matters: the presenter learns the notification is gone
     * after the slide-out completes, not when it starts.
     */
    private val hideAnimationListener = object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation) {
        }

        override fun onAnimationEnd(animation: Animation) {
            presenter.hideTopNotification()
        }

        override fun onAnimationStart(animation: Animation) {
        }
    }

    private val containerHeightChangeListener = object : View.OnLayoutChangeListener {

        override fun onLayoutChange(
                view: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
        ) {
            // An all-zero frame means the container has not been laid out yet, so no height is
            // reported.
            if (left == 0 && top == 0 && right == 0 && bottom == 0) {
                return
            }

            presenter.onNotificationContainerUpdated(requireView().findViewById<LinearLayout>(R.id.notificationContainer).height)
        }
    }

    private val translationListener = object : VerticalTranslationAnimationWithProgress.VerticalTranslationUpdateListener {
        override fun onChanged(delta: Float) {
            // Adds the current translation delta to the laid-out height so the presenter follows
            // the container while it slides.
            presenter.onNotificationContainerUpdated(requireView().findViewById<LinearLayout>(R.id.notificationContainer).height + delta.toInt())
        }
    }

    override fun hide() {
        val container = requireView().findViewById<LinearLayout>(R.id.notificationContainer)
        // Clearing first stops a show that is still running, so the hide starts cleanly.
        container.clearAnimation()

        container.startAnimation(hideAnimation)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_top_notification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Animations are built before the presenter starts, because show and hide read these
        // lateinit fields.
        initAnimations()
        presenter.start(this)
    }

    override fun onDestroyView() {
        // Runs before super while the view still exists, so requireView stays valid for clearing
        // the animation.
        presenter.stop()
        requireView().findViewById<LinearLayout>(R.id.notificationContainer).clearAnimation()
        super.onDestroyView()
    }

    override fun getViewTrackingName(): String {
        return "/notification"
    }

    override fun refreshItems(isContentInitiallyHidden: Boolean, notifications: MutableList<out NotificationViewStateStrategy>) {
        // Layout-based height tracking is kept only when content starts hidden; otherwise the
        // listener is detached.
        if (isContentInitiallyHidden) {
            requireView().findViewById<LinearLayout>(R.id.notificationContainer).addOnLayoutChangeListener(containerHeightChangeListener)
        } else {
            requireView().findViewById<LinearLayout>(R.id.notificationContainer).removeOnLayoutChangeListener(containerHeightChangeListener)
        }

        requireView().findViewById<LinearLayout>(R.id.notificationContainer).removeAllViews()
        // Only the first row gets the status-bar spacer, so the stack clears the status bar once.
        var isTopItem = true

        notifications.forEach {
            val topNotificationItem = TopNotificationItem(context ?: throw NullPointerException())
            it.applyStrategy(topNotificationItem)
            requireView().findViewById<LinearLayout>(R.id.notificationContainer).addView(topNotificationItem)
            topNotificationItem.setIsTopItem(isTopItem)
            isTopItem = false
        }
    }

    private fun initAnimations() {
        val animationTime = DnApplication.getResourceFactory().getInteger(R.integer.DN_BaseLayout_mediumAnimationTime).toLong()

        // Slides from one full own height above its place down into it; the hide animation
        // reverses this, and both use the shared medium animation time.
        showAnimation = VerticalTranslationAnimationWithProgress(
                Animation.RELATIVE_TO_SELF,
                -1.0f, Animation.RELATIVE_TO_SELF,
                0.0f,
                translationListener
        )

        showAnimation.duration = animationTime

        hideAnimation = VerticalTranslationAnimationWithProgress(
                Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF,
                -1.0f,
                translationListener
        )

        hideAnimation.duration = animationTime
        hideAnimation.setAnimationListener(hideAnimationListener)
    }

    override fun show() {
        val container = requireView().findViewById<LinearLayout>(R.id.notificationContainer)
        container.clearAnimation()
        // Made visible before animating so the slide-in is drawn.
        container.visibility = View.VISIBLE
        container.startAnimation(showAnimation)
    }
}
