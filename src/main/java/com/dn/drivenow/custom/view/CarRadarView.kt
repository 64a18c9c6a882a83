/*
 * A resizable circle control. Touches are routed from onInterceptTouchEvent into onTouchCarRadar:
 * a press inside the visible dragger starts a drag, each move resizes the circle by scaling it,
 * and release or cancel ends the drag and animates back to the initial diameter. This class sets
 * the circle's layout size only in init and changes its visible size through scaleX/scaleY.
 * touchedPoint and startPoint hold the drag state, and EMPTY_POINT means no drag is active. Each
 * resize pushes half the scaled width into radiusConverter as a pixel radius and refreshes the
 * callout text from it.
 */
package com.dn.drivenow.custom.view

import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dn.drivenow.R
import com.dn.drivenow.model.CarRadarRadiusConverter
import com.dn.drivenow.util.ViewUtils
import com.dn.drivenow.util.animation.CircleViewAnimation
import com.dn.drivenow.util.positionToCircleBottom
import com.dn.drivenow.util.getDeltaInPixel
import com.dn.drivenow.util.point
import com.dn.drivenow.util.getNewCircleWidthAndHeight
import com.dn.drivenow.util.isDimensionChanged
import com.dn.drivenow.util.CAR_RADAR_INITIAL_DIAMETER_SIZE_PIXELS
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlin.math.abs
import kotlin.math.min

class CarRadarView : FrameLayout {

    /*
    **************** FIELDS ****************
     */

    var radiusConverter: CarRadarRadiusConverter? = null
        set(value) {
            // When the converter invokes this callback, it receives the circle's current scaled
            // radius.
            value?.exactRadiusInPixelUpdateListener = {
                updateRadiusInConverter()
            }
            field = value
            // The callout is refreshed at once from the new converter; a null converter sets null
            // text.
            updateCalloutText()
        }
    /**
     * This fixed mode is passed to getDeltaInPixel for every drag delta.
     */
    private val orientationMode = 1
    /**
     * Holds the last processed touch, and equals EMPTY_POINT while no drag is active; set copies
     * the values, so the shared constant is never mutated.
     */
    private val touchedPoint = PointF().apply { set(EMPTY_POINT) }
    /**
     * Holds the drag's first touch, which isDraggingThresholdPassed compares against touchedPoint
     * for the total distance.
     */
    private val startPoint = PointF().apply { set(EMPTY_POINT) }
    private val draggingThreshold: Int = resources.getDimensionPixelSize(R.dimen.DriveNow_CarRadar_DraggingThreshold)
    private val initialDiameterSize: Int = CAR_RADAR_INITIAL_DIAMETER_SIZE_PIXELS
    private val carRadarAnimation = CircleViewAnimation()


    /*
    **************** CONSTRUCTOR & INIT ****************
     */

    constructor(context: Context) : this(context, null)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    init {
        LayoutInflater.from(context).inflate(R.layout.car_radar_view, this, true)

        findViewById<ImageView>(R.id.carRadarCircle).run {
            layoutParams = layoutParams.apply {
                width = initialDiameterSize
                height = initialDiameterSize
            }
            // Half the initial diameter, so a 200 px circle gives the dragger container a 100 px
            // top margin.
            val pivot = initialDiameterSize * 0.5F
            (this@CarRadarView.findViewById<FrameLayout>(R.id.carRadarDraggerContainer).layoutParams as RelativeLayout.LayoutParams).apply {
                topMargin = pivot.toInt()
            }.let {
                this@CarRadarView.findViewById<FrameLayout>(R.id.carRadarDraggerContainer).layoutParams = it
            }
        }

        findViewById<FloatingActionButton>(R.id.carRadarDragger).run {
            scaleType = ImageView.ScaleType.CENTER
        }
    }


    /*
    **************** PRIVATE EXT ****************
     */

    private fun getMaxPossibleDiameterOnScreen(): Int {
        val verticalMargin = resources.getDimension(R.dimen.DriveNow_Flyout_CarRadar_basicHeight) -
                resources.getDimension(R.dimen.DriveNow_CarRadar_Circle_marginBottom)

        // The margin is removed twice, for top and bottom; with a height of 1000, a margin of 100
        // and a dragger height of 60, this gives 1000 - 200 - 60 = 740.
        val maxVisibleSpace = findViewById<RelativeLayout>(R.id.carRadarLayout).height - verticalMargin * 2
        val maxDiameterOnScreen = maxVisibleSpace - findViewById<FloatingActionButton>(R.id.carRadarDragger).height
        return maxDiameterOnScreen.toInt()
    }

    private fun getValidDiameterRange(): IntRange {
        val diameterIntervalInPixels = radiusConverter?.diameterIntervalInPixels
        // The result is capped by both the screen and the converter's interval; with no converter
        // the cap is the screen limit alone and the minimum is 0.
        val maximumDiameterValue = min(getMaxPossibleDiameterOnScreen(), diameterIntervalInPixels?.last ?: Integer.MAX_VALUE)
        val minimumDiameterValue = diameterIntervalInPixels?.first ?: 0
        return IntRange(minimumDiameterValue, maximumDiameterValue)
    }

    private fun setCarRadiusScale(scale: Float) {
        findViewById<ImageView>(R.id.carRadarCircle).apply {
            scaleX = scale
            scaleY = scale
        }.let {
            // After scaling, the dragger container is repositioned relative to the scaled circle.
            positionToCircleBottom(findViewById<FrameLayout>(R.id.carRadarDraggerContainer), it, scale)
        }
    }

    /*
    **************** PUBLIC ****************
     */

    fun animateDraggerAndCalloutVisibility(isAppearing: Boolean) {
        ViewUtils.animateViewWithFadeAnimation(findViewById<FrameLayout>(R.id.carRadarDraggerContainer), isAppearing)
        ViewUtils.animateViewWithFadeAnimation(findViewById<TextView>(R.id.carRadarCallout), isAppearing)
    }

    fun animateShrinkToDiameter(diameterTarget: Int) {
        findViewById<ImageView>(R.id.carRadarCircle).run {
            carRadarAnimation.shrinkToSize(this, this@CarRadarView.findViewById<FrameLayout>(R.id.carRadarDraggerContainer), diameterTarget)
        }
    }

    fun disableMoving() {
        if (isMovingDisabled()) {
            return
        }
        // A drag or resize past the threshold counts as a long click and makes the converter call
        // resizeFinish. The radius is reported before the shrink animation starts, so the
        // converter gets the dragged size.
        updateRadiusInConverter(isScaleThresholdPassed() || isDraggingThresholdPassed())
        animateShrinkToDiameter(initialDiameterSize)
        touchedPoint.set(EMPTY_POINT)
        startPoint.set(EMPTY_POINT)
        // Once the drag ends, the parent may intercept touches again.
        parent.requestDisallowInterceptTouchEvent(false)
    }

    fun enableMoving(touchPoint: PointF) {
        // New drags are ignored while the shrink animation is running.
        if (carRadarAnimation.isPlaying) {
            return
        }
        val topMargin = (findViewById<RelativeLayout>(R.id.carRadarLayout).layoutParams as FrameLayout.LayoutParams).topMargin

        val visibleDraggerHitRect = Rect()
        findViewById<FrameLayout>(R.id.carRadarDraggerContainer).getHitRect(visibleDraggerHitRect)

        // The hit rect is in carRadarLayout's coordinates, so the touch y is shifted by that
        // layout's top margin.
        if (ViewUtils.isViewVisible(findViewById<FrameLayout>(R.id.carRadarDraggerContainer))
                && visibleDraggerHitRect.contains(touchPoint.x.toInt(), (touchPoint.y - topMargin).toInt())
        ) {
            updateRadiusInConverter()
            updateCalloutText()
            touchedPoint.set(touchPoint)
            startPoint.set(touchPoint)
            // This keeps the parent from taking over the gesture during the drag.
            parent.requestDisallowInterceptTouchEvent(true)
        }
    }

    fun isDraggingThresholdPassed(): Boolean {
        // This measures the distance from the drag's start, not from the last step.
        return abs(getDeltaInPixel(startPoint, touchedPoint, orientationMode)) > draggingThreshold
    }

    fun isMovingDisabled(): Boolean {
        return touchedPoint == EMPTY_POINT
    }

    fun isScaleThresholdPassed(): Boolean {
        // The on-screen diameter is layout width × scale, e.g. 200 × 1.5 = 300, which is 100 away
        // from an initial 200.
        val diameterLong = (findViewById<ImageView>(R.id.carRadarCircle).width * findViewById<ImageView>(R.id.carRadarCircle).scaleX).toInt()
        return abs(initialDiameterSize - diameterLong) > draggingThreshold
    }

    fun moveIfEnabled(touchPoint: PointF) {
        if (isMovingDisabled()) {
            return
        }
        if (updateCircleRadius(touchPoint)) {
            updateRadiusInConverter()
            updateCalloutText()
        }
        // This is updated even when the size did not change, because updateCircleRadius measures
        // each delta from the previous touch.
        touchedPoint.set(touchPoint)
    }

    fun onTouchCarRadar(event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> enableMoving(event.point())
            MotionEvent.ACTION_MOVE -> moveIfEnabled(event.point())
            MotionEvent.ACTION_UP -> disableMoving()
            MotionEvent.ACTION_CANCEL -> disableMoving()
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        onTouchCarRadar(event)
        // Returning false observes every event without taking it from the child views.
        return false
    }

    fun resetRadiusToDefault() {
        // A scale of 1 returns the circle to its layout size.
        setCarRadiusScale(1F)
        ViewUtils.setViewVisibility(findViewById<FrameLayout>(R.id.carRadarDraggerContainer), true)
        ViewUtils.setViewVisibility(findViewById<TextView>(R.id.carRadarCallout), true)
    }

    fun updateCalloutText() {
        findViewById<TextView>(R.id.carRadarCallout).text = radiusConverter?.formattedRoundedRadiusInMeter
    }

    fun updateCircleRadius(newPosition: PointF): Boolean {
        val delta = getDeltaInPixel(touchedPoint, newPosition, orientationMode)
        // Both sides use scaleX, because scaling is always applied equally to both axes; a 200 px
        // layout at scale 1.5 gives 300×300.
        val (oldCircleWidth, oldCircleHeight) = intArrayOf(findViewById<ImageView>(R.id.carRadarCircle).layoutParams.width, findViewById<ImageView>(R.id.carRadarCircle).layoutParams.height).map {
            it.toFloat()
        }.run {
            floatArrayOf(get(0) * findViewById<ImageView>(R.id.carRadarCircle).scaleX, get(1) * findViewById<ImageView>(R.id.carRadarCircle).scaleX)
        }.let {
            it[0].toInt() to it[1].toInt()
        }
        val (newCircleWidth, newCircleHeight) = getNewCircleWidthAndHeight(oldCircleWidth, oldCircleHeight, delta, getValidDiameterRange())

        if (isDimensionChanged(oldCircleWidth, oldCircleHeight, newCircleWidth, newCircleHeight)) {
            // The new scale is new width / layout width, e.g. 330 / 200 = 1.65.
            setCarRadiusScale(newCircleWidth / findViewById<ImageView>(R.id.carRadarCircle).layoutParams.width.toFloat())
            return true
        }
        return false
    }

    /*
    **************** UPDATES & SETTERS ****************
     */

    fun updateRadiusInConverter(isLongClick: Boolean = false) {
        radiusConverter?.run {
            // The radius is measured width × 0.5 × scale, e.g. 200 × 0.5 × 1.65 = 165 px.
            updateRadiusInPixel((findViewById<ImageView>(R.id.carRadarCircle).width * 0.5F * findViewById<ImageView>(R.id.carRadarCircle).scaleX).toInt())

            if (isLongClick) {
                resizeFinish()
            }
        }
    }


    /*
    **************** COMPANION OBJECT ****************
     */

    companion object {
        /**
         * This is the sentinel for no active drag, compared by value in isMovingDisabled.
         */
        private val EMPTY_POINT = PointF(-1F, -1F)
    }


}
