package com.dn.drivenow.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.core.content.ContextCompat;

import com.dn.drivenow.R;

/**
 * A seek bar with two thumbs that select a range (minimum and maximum) out of 0..1. The user drags the thumb
 * nearer to the touch; the listener hears the selected range when the thumb is let go.
 *
 * @param <T> the number type of the values (the type of the values set, Float by default).
 */
public class RangeSeekBar<T extends Number> extends View {

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    private enum Thumb { MIN, MAX }

    private static final double ABSOLUTE_MIN_VALUE = 0d;
    private static final double ABSOLUTE_MAX_VALUE = 1d;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final float thumbRadius;
    private final float lineHeight;

    private double normalizedMinValue = 0d;
    private double normalizedMaxValue = 1d;
    private Class<? extends Number> numberType = Float.class;

    private Thumb pressedThumb;
    private OnRangeSeekBarChangeListener<T> listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 12 * density;
        lineHeight = 4 * density;

        trackPaint.setColor(ContextCompat.getColor(context, R.color.DriveNow_Design_greyDark25));
        rangePaint.setColor(ContextCompat.getColor(context, R.color.DriveNow_Design_blue));
        thumbPaint.setColor(ContextCompat.getColor(context, R.color.DriveNow_Design_blue));
        setFocusable(true);
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    public void setSelectedMinValue(T value) {
        rememberNumberType(value);
        normalizedMinValue = Math.max(0d, Math.min(normalize(value), normalizedMaxValue));
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        rememberNumberType(value);
        normalizedMaxValue = Math.min(1d, Math.max(normalize(value), normalizedMinValue));
        invalidate();
    }

    private T getSelectedMinValue() {
        return denormalize(normalizedMinValue);
    }

    private T getSelectedMaxValue() {
        return denormalize(normalizedMaxValue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (thumbRadius * 10)
                : MeasureSpec.getSize(widthMeasureSpec);
        int desiredHeight = (int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        int height = resolveSize(desiredHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float left = getTrackStart();
        float right = getTrackEnd();
        canvas.drawRect(left, centerY - lineHeight / 2, right, centerY + lineHeight / 2, trackPaint);

        float minX = toScreenX(normalizedMinValue);
        float maxX = toScreenX(normalizedMaxValue);
        canvas.drawRect(minX, centerY - lineHeight / 2, maxX, centerY + lineHeight / 2, rangePaint);
        canvas.drawCircle(minX, centerY, thumbRadius, thumbPaint);
        canvas.drawCircle(maxX, centerY, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedThumb = getNearestThumb(event.getX());
                setPressed(true);
                disallowParentIntercept(true);
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != null) {
                    moveThumb(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (pressedThumb != null) {
                    moveThumb(event.getX());
                    pressedThumb = null;
                    notifyValuesChanged();
                }
                setPressed(false);
                disallowParentIntercept(false);
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                pressedThumb = null;
                setPressed(false);
                disallowParentIntercept(false);
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void notifyValuesChanged() {
        if (listener != null) {
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
        }
    }

    private void moveThumb(float x) {
        double value = toNormalized(x);
        if (pressedThumb == Thumb.MIN) {
            normalizedMinValue = Math.min(value, normalizedMaxValue);
        } else if (pressedThumb == Thumb.MAX) {
            normalizedMaxValue = Math.max(value, normalizedMinValue);
        }
        invalidate();
    }

    private Thumb getNearestThumb(float x) {
        float minDistance = Math.abs(x - toScreenX(normalizedMinValue));
        float maxDistance = Math.abs(x - toScreenX(normalizedMaxValue));
        if (minDistance == maxDistance) {
            // both thumbs on one spot: the one that has room to move in the touch's direction
            return x < toScreenX(normalizedMinValue) ? Thumb.MIN : Thumb.MAX;
        }
        return minDistance < maxDistance ? Thumb.MIN : Thumb.MAX;
    }

    private void disallowParentIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    private float getTrackStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float getTrackEnd() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float toScreenX(double normalizedValue) {
        return (float) (getTrackStart() + normalizedValue * (getTrackEnd() - getTrackStart()));
    }

    private double toNormalized(float screenX) {
        float width = getTrackEnd() - getTrackStart();
        if (width <= 0) {
            return 0d;
        }
        return Math.max(0d, Math.min(1d, (screenX - getTrackStart()) / width));
    }

    private void rememberNumberType(T value) {
        if (value != null) {
            numberType = value.getClass();
        }
    }

    private double normalize(T value) {
        if (value == null) {
            return 0d;
        }
        return (value.doubleValue() - ABSOLUTE_MIN_VALUE) / (ABSOLUTE_MAX_VALUE - ABSOLUTE_MIN_VALUE);
    }

    @SuppressWarnings("unchecked")
    private T denormalize(double normalizedValue) {
        double value = ABSOLUTE_MIN_VALUE + normalizedValue * (ABSOLUTE_MAX_VALUE - ABSOLUTE_MIN_VALUE);
        Number number;
        if (numberType == Double.class) {
            number = value;
        } else if (numberType == Long.class) {
            number = Math.round(value);
        } else if (numberType == Integer.class) {
            number = (int) Math.round(value);
        } else if (numberType == Short.class) {
            number = (short) Math.round(value);
        } else if (numberType == Byte.class) {
            number = (byte) Math.round(value);
        } else {
            number = (float) value;
        }
        return (T) number;
    }
}
