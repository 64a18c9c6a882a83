/*
 * Resizes and shifts the car flyout's views as the flyout height changes, turning each height into
 * margins, sizes and alpha for views found inside the given containers. animate stores the
 * promo-box flag before anything else because basicHeight, promoBoxHeightShift and
 * getTransitionRatio all read it. It then updates the greeting, the page content and, with a promo
 * box, the actions container. Most effects scale with getTransitionRatio and are clamped, so views
 * stop changing past their limits.
 */
package com.dn.drivenow.plugin.flyout.car

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.util.ViewUtils
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

class CarFlyoutAnimator {

    companion object

    /**
     * These dimensions are read once during construction, so the application's resource factory
     * must already be available when an instance is created.
     */
    val minBubbleSize = getSize(R.dimen.DriveNow_CarFlyout_CarBubble_Collapsed_Size).toFloat()
    val maxBubbleSize = getSize(R.dimen.DriveNow_CarFlyout_CarBubble_Expanded_Size).toFloat()
    val minCarWidth = getSize(R.dimen.DriveNow_Flyout_CarImage_width).toFloat()
    val minCarContainerHeight = getSize(R.dimen.DriveNow_Flyout_ViewPager_Height).toFloat()
    val maxCarContainerHeight =
        getSize(R.dimen.DriveNow_Flyout_ViewPager_Height_Expanded).toFloat()
    val carSpecsViewMarginStart =
        getSize(R.dimen.DriveNow_CarFlyout_CarSpecs_Margin).toFloat()
    val extendedHeight = getSize(R.dimen.DriveNow_Flyout_basicHeightExtended)
    val defaultHeight = getSize(R.dimen.DriveNow_Flyout_basicHeight)
    val expandedHeight = getSize(R.dimen.DriveNow_Flyout_Car_expandedHeight).toFloat()

    /**
     * This flag is shared state set by animate: it switches basicHeight between the basic and
     * extended dimensions and turns promoBoxHeightShift on or off.
     */
    var isWithPromoBox = false

    fun animate(
        height: Float,
        contentContainer: View?,
        actionsView: ViewGroup?,
        isWithPromoBox: Boolean
    ) {
        this.isWithPromoBox = isWithPromoBox
        animateGreeting(height, actionsView)
        animatePageUi(height, contentContainer)
        if (isWithPromoBox) {
            animatePromoBox(height.toInt(), actionsView)
        }
    }

    fun animateArrows(
        height: Float,
        leftArrow: View?,
        rightArrow: View?
    ) {
        if (leftArrow == null || rightArrow == null) return
        val abstractTransitionRatio = getTransitionRatio(height)
        // Example: height 400 with ratio 0.5 gives 10, applied as a bottom margin of -10 so both
        // arrows drop; a negative ratio below basicHeight gives no shift.
        val margin = (height * 0.05 * abstractTransitionRatio).toInt()
        val leftLayoutParams = leftArrow.layoutParams as FrameLayout.LayoutParams
        val rightLayoutParams = rightArrow.layoutParams as FrameLayout.LayoutParams
        leftLayoutParams.setMargins(0, 0, 0, -max(margin, 0))
        rightLayoutParams.setMargins(0, 0, 0, -max(margin, 0))
        leftArrow.layoutParams = leftLayoutParams
        rightArrow.layoutParams = rightLayoutParams
    }

    fun animateCarBubble(
        height: Float,
        carBubble: View,
        minSize: Float,
        maxSize: Float
    ) {
        // Unlike the transition ratio, this divides height by the span alone: with expandedHeight
        // 600 and basicHeight 200, height 400 gives 1 and keeps minSize, while 800 gives 2 and
        // doubles the bubble, capped at maxSize.
        val imageAnimationRatio = height / (expandedHeight - basicHeight)
        val layoutParam = carBubble.layoutParams as RelativeLayout.LayoutParams
        val size = min(imageAnimationRatio * minSize, maxSize)
        layoutParam.height = max(minSize, size).toInt()
        layoutParam.width = layoutParam.height

        carBubble.layoutParams = layoutParam
    }

    fun animateCarImage(
        height: Float,
        carImageWrapper: View,
        minCarWidth: Float,
        minCarContainerHeight: Float,
        maxCarContainerHeight: Float,
        rootWidth: Float
    ) {
        val carContainerImageScale = (maxCarContainerHeight + minCarContainerHeight) / 2
        val promoBoxPushShift = promoBoxHeightShift

        // Subtracting the promo box height first makes the image widen only with the height above
        // the promo box, between minCarWidth and the full root width.
        val carImageAnimationRatio = (height - promoBoxPushShift) / expandedHeight
        val newImageParams = carImageWrapper.layoutParams as RelativeLayout.LayoutParams
        newImageParams.width =
            max(minCarWidth, min(rootWidth * carImageAnimationRatio, rootWidth)).toInt()

        // At height equal to expandedHeight the container gets the midpoint of its min and max
        // heights.
        val newHeight = height / expandedHeight * carContainerImageScale
        newImageParams.height = max(minCarContainerHeight, min(newHeight, maxCarContainerHeight)).toInt()

        carImageWrapper.layoutParams = newImageParams
    }

    fun animateCarModel(
        carNameView: View,
        carModelView: View,
        margin: Float,
        transitionRatio: Float
    ) {
        val carNameWidth = carNameView.width

        val carNameParams =
            carModelView.layoutParams as RelativeLayout.LayoutParams
        // carNameWidth / 2 is integer division; the result is scaled by the ratio and kept at or
        // below zero, pulling the second view's end edge in.
        val newMargin = (-(carNameWidth / 2 + margin) * transitionRatio).toInt()
        val margin = min(newMargin, 0)
        carNameParams.setMarginEnd(margin)
        carModelView.layoutParams = carNameParams

        val modelNameTopParams =
            carNameView.layoutParams as RelativeLayout.LayoutParams
        // The first view's top margin runs from 0 at ratio 0 to minus the ModelName margin at
        // ratio 1, and stays 0 for negative ratios.
        val modelNameMarginTop = -max(getSize(R.dimen.DriveNow_CarFlyout_ModelName_Margin) * transitionRatio, 0f).toInt()
        modelNameTopParams.topMargin = modelNameMarginTop
        carNameView.layoutParams = modelNameTopParams
    }

    fun animateCarSpecs(
        height: Float, carSpecsVirtualTop: View, carSpecsView: View, rootHeight: Float
    ) {
        val specsLayoutParams = carSpecsVirtualTop.layoutParams as RelativeLayout.LayoutParams
        // Example: height 350 with basicHeight 200 gives a top margin of 150, clamped to
        // 0..rootHeight.
        val specsVirtualTopPosition =
            max(0f, min(rootHeight, height - basicHeight)).toInt()
        specsLayoutParams.setMargins(0, specsVirtualTopPosition, 0, 0)
        carSpecsVirtualTop.layoutParams = specsLayoutParams

        // Without a promo box, height equal to expandedHeight gives alpha 0 and half of it gives
        // 1, so the specs fade out as the flyout grows.
        val specsAlphaRatio = expandedHeight / (height - promoBoxHeightShift)
        val carSpecsAlpha = (specsAlphaRatio.toDouble() - 1).pow(3.0)
        carSpecsView.alpha = carSpecsAlpha.toFloat()
    }

    fun animateGreeting(height: Float, actionsView: ViewGroup?) {
        val greeting = actionsView?.findViewById<View>(R.id.greeting) ?: return
        val abstractTransitionRatio = getTransitionRatio(height)
        val layoutParams = greeting.layoutParams as FrameLayout.LayoutParams
        val greetingWidth = greeting.width
        val parentWidth = (greeting.parent as ViewGroup).width
        // Moves the greeting towards the horizontal center of its parent
        val startInitialPos = ((parentWidth - greetingWidth) / 2) * abstractTransitionRatio
        // At ratio 1 this margin centres the greeting exactly; below basicHeight it is floored to
        // 0.
        val margin = max(startInitialPos.toInt(), 0)
        layoutParams.marginStart = margin
        greeting.layoutParams = layoutParams
    }

    fun animatePageUi(height: Float, contentView: View?) {
        if (contentView == null) return

        val abstractTransitionRatio = getTransitionRatio(height)
        // The callees take non-null views, so each of these ids must exist in contentView.
        val carBubble = contentView.findViewById<View>(R.id.carBubble)
        val carImageWrapper = contentView.findViewById<View>(R.id.carImageContainer)
        val carSpecsVirtualTop = contentView.findViewById<View>(R.id.virtualTop)
        val carSpecsView = contentView.findViewById<View>(R.id.carSpecsContainer)
        val carNameView = contentView.findViewById<View>(R.id.carModelTextView)
        val modelNameView = contentView.findViewById<View>(R.id.carModelNameContainer)
        val rootWidth = contentView.width.toFloat()
        val rootHeight = contentView.height.toFloat()

        animateCarBubble(height, carBubble, minBubbleSize, maxBubbleSize)
        animateCarSpecs(height, carSpecsVirtualTop, carSpecsView, rootHeight)
        animateCarImage(height, carImageWrapper, minCarWidth, minCarContainerHeight, maxCarContainerHeight, rootWidth)
        animateCarModel(carNameView, modelNameView, carSpecsViewMarginStart, abstractTransitionRatio)
    }

    fun animatePromoBox(totalHeight: Int, actionsView: ViewGroup?) {
        actionsView?.let {
            val animationHeight = extendedHeight - defaultHeight
            // Example: extended 300 and default 200 give a 100 span; total 300 keeps the margin at
            // 100, 350 gives 50, and 400 or more gives 0.
            val promoBoxTopMargin = min(animationHeight, max(0, extendedHeight - totalHeight + animationHeight))
            val actionsParams = actionsView.layoutParams as FrameLayout.LayoutParams
            actionsParams.topMargin = promoBoxTopMargin
            actionsView.layoutParams = actionsParams

            val promoBox = actionsView.parent as ViewGroup
            val transparentPromoView = promoBox.findViewById<View>(R.id.promoBoxContainer)
            // The promo container is looked up in the actions view's parent, and its invisibility
            // flag is set while any top margin remains.
            ViewUtils.setViewInvisibility(transparentPromoView, promoBoxTopMargin > 0)
        }
    }

    val basicHeight: Float get() = getSize(if (isWithPromoBox) R.dimen.DriveNow_Flyout_basicHeightExtended else R.dimen.DriveNow_Flyout_basicHeight).toFloat()

    fun getSize(id: Int): Int = DnApplication.getResourceFactory().getDimension(id)

    val promoBoxHeightShift: Float get() = if (isWithPromoBox) getSize(R.dimen.DriveNow_CarFlyout_PromoBoxView_Height).toFloat() else 0f

    /**
     * The ratio is linear in height: 0 at basicHeight and 1 at expandedHeight, so basic 200,
     * expanded 600 and height 400 give 1 - 200/400 = 0.5.
     */
    fun getTransitionRatio(height: Float): Float {
        val difference = expandedHeight - height
        return 1 - difference / (expandedHeight - basicHeight)
    }
}
