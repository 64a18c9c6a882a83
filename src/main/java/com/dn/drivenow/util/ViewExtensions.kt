/*
 * Builds alpha fade animators that run an optional callback when they finish, measures a view's
 * natural height, sets a ViewPager's page margin so that scaled pages overlap, and binds a payment
 * option item to a ReservationPaymentCardView. The goodbye variants only supply default durations
 * and pass everything on to the plain fade builders. None of the builders start their animator, so
 * the caller must call start() on the returned result.
 */
package com.dn.drivenow.util

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.dn.drivenow.DnApplication
import com.dn.drivenow.custom.view.ReservationPaymentCardView
import com.dn.drivenow.plugin.views.lists.genericlistitem.ListItemPaymentOption
import com.draledor.common.eventbus.SxEventBus

/**
 * Animates alpha once from 0 to 1. The callback is attached to onAnimationEnd, which Android also
 * calls after a cancel, so the callback runs either way.
 */
fun View.createFadeInAnimation(
    duration: Long,
    animationEndAction: (() -> Unit)?
) = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).apply {
    this.repeatCount = 0
    this.duration = duration
    animationEndAction?.let {
        this.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                it()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })
    }
}

/**
 * Works like the fade-in but runs from 1 to 0, and it takes a nullable view as a parameter instead
 * of a receiver.
 */
fun createFadeOutAnimation(view: View?,
                           duration: Long,
                           animationEndAction: (() -> Unit)?
) = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).apply {
    this.repeatCount = 0
    this.duration = duration
    animationEndAction?.let {
        this.addListener(object : Animator.AnimatorListener {

            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                it()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })
    }
}

fun View.createGoodbyeFadeInAnimation(
    duration: Long = goodbyeFlyoutFadeInDuration,
    onEnd: (() -> Unit)? = null) = createFadeInAnimation(duration, onEnd)

fun View.createGoodbyeFadeOutAnimation(duration: Long = goodbyeFlyoutFadeOutDuration,
                                       onEnd: (() -> Unit)? = null
) = createFadeOutAnimation(this, duration, onEnd)

/**
 * Width may grow up to the screen width and height has no limit, so the result is the height the
 * content wants at that width. Measuring also overwrites the view's current measured size.
 */
fun View.measureHeight(): Int {

    val matchParentMeasureSpec: Int = View.MeasureSpec.makeMeasureSpec(
        context.resources.displayMetrics.widthPixels,
        View.MeasureSpec.AT_MOST)
    val wrapContentMeasureSpec: Int = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    this.measure(matchParentMeasureSpec, wrapContentMeasureSpec)
    return this.measuredHeight
}

// Negative margin lets neighbouring pages overlap into the space freed by scaling them down.
fun ViewPager.setPageMarginForScaleOverlapping(
    minScaleFactor: Float,
    pagePaddingFrom: Int
) {
    val pageWidth =
        context.resources.displayMetrics.widthPixels - paddingLeft - paddingRight

    // Example: a pageWidth of 1000 and a minScaleFactor of 0.8 give padding of 100 per side. A
    // pagePaddingFrom dimension of 20 leaves 80, so pageMargin becomes -80.
    val padding = pageWidth * (1 - minScaleFactor) / 2
    val partialPadding = padding - (DnApplication.getResourceFactory().getDimension(pagePaddingFrom))

    val margin = -partialPadding.toInt()
    pageMargin = margin
}

fun ReservationPaymentCardView.updateWithPaymentOption(item: ListItemPaymentOption) {
    updateTexts(item.paymentOption.title,
        item.paymentOption.subtitle,
        item.paymentOption.details,
        !item.isSamePaymentOption("per_minute"),
        item.hasPricingDetails)
    // A null selected flag shows as unchecked. A click posts the item's selection event only when
    // the item has one.
    setChecked(item.paymentOption.selected ?: false)
    setOnClickListener {
        item.selectionEvent?.let { SxEventBus.postEvent(it) }
    }
}
