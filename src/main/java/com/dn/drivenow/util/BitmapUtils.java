package com.dn.drivenow.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Utils for creating, scaling, rotating, decorating and saving bitmaps (map marker icons and document images).
 */
public class BitmapUtils {
    private static final int JPEG_QUALITY = 90;
    private static final String WATERMARK_DATE_PATTERN = "dd.MM.yyyy";

    /* LOADING AND SAVING */

    /**
     * @return the bitmap of the given drawable resource (bitmaps and vector drawables alike)
     */
    public static Bitmap getBitmapResource(int resourceId) {
        return DnApplication.getResourceFactory().getBitmap(resourceId);
    }

    /**
     * Decodes the image file at the given path, so that it fits into maxWidth x maxHeight (in either orientation).
     */
    public static Bitmap getResizedBitmap(int maxWidth, int maxHeight, String path) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Cannot decode image " + path);
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = calculateInSampleSize(bounds.outWidth, bounds.outHeight, maxWidth, maxHeight);
        Bitmap sampled = BitmapFactory.decodeFile(path, options);
        if (sampled == null) {
            throw new IOException("Cannot decode image " + path);
        }
        return scaleToFit(sampled, maxWidth, maxHeight);
    }

    /**
     * Shrinks the image file in place, so that it fits into maxWidth x maxHeight (in either orientation).
     */
    public static void shrinkBitmapFile(File file, int maxWidth, int maxHeight) throws IOException {
        Bitmap bitmap = getResizedBitmap(maxWidth, maxHeight, file.getAbsolutePath());
        saveBitmapAsJpeg(file, bitmap);
        bitmap.recycle();
    }

    /**
     * Writes the bitmap as JPEG into the file, replacing its content.
     */
    public static void saveBitmapAsJpeg(File file, Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            throw new IOException("No bitmap to save into " + file);
        }
        try (OutputStream outputStream = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, outputStream)) {
                throw new IOException("Cannot write " + file);
            }
            outputStream.flush();
        }
    }

    /* TRANSFORMATIONS */

    public static Bitmap getScaledBitmap(int resourceId, float scaleFactor) {
        return getScaledBitmap(getBitmapResource(resourceId), scaleFactor);
    }

    public static Bitmap getScaledBitmap(Bitmap bitmap, float scaleFactor) {
        if (bitmap == null || scaleFactor == 1f) {
            return bitmap;
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() * scaleFactor));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scaleFactor));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Takes the vertically centred part of a bitmap that is taller than the view and cuts its bottom edge
     * diagonally: the edge runs from cutHeight above the bottom on the left down to the bottom on the right.
     *
     * @param scaledBitmap            the bitmap, already scaled to the view's width
     * @param width                   the view's width
     * @param height                  the view's height
     * @param heightDefinitDifference how much taller than the view the bitmap is
     * @param cutHeight               the height of the diagonal cut
     */
    public static Bitmap clipCenterCroppedBitmapAtTheBottom(Bitmap scaledBitmap, int width, int height,
                                                            int heightDefinitDifference, float cutHeight) {
        int targetWidth = Math.max(1, width);
        int targetHeight = Math.max(1, height);
        Bitmap result = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        Path clipPath = new Path();
        clipPath.moveTo(0f, 0f);
        clipPath.lineTo(targetWidth, 0f);
        clipPath.lineTo(targetWidth, targetHeight);
        clipPath.lineTo(0f, Math.max(0f, targetHeight - cutHeight));
        clipPath.close();
        canvas.clipPath(clipPath);

        int top = Math.max(0, heightDefinitDifference / 2);
        Rect source = new Rect(0, top, Math.min(scaledBitmap.getWidth(), targetWidth),
                Math.min(scaledBitmap.getHeight(), top + targetHeight));
        Rect destination = new Rect(0, 0, source.width(), source.height());
        canvas.drawBitmap(scaledBitmap, source, destination, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /* DECORATIONS */

    /**
     * Marks a document image as a copy made for this app: the app's name and today's date run diagonally across it.
     */
    public static Bitmap addWaterMark(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        String text = ApplicationUtils.getApplicationName() + " " +
                new SimpleDateFormat(WATERMARK_DATE_PATTERN, Locale.US).format(new Date());

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setAlpha(110);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(Math.max(12f, Math.min(result.getWidth(), result.getHeight()) / 12f));
        paint.setShadowLayer(2f, 1f, 1f, Color.argb(110, 0, 0, 0));

        float textWidth = paint.measureText(text);
        float lineHeight = paint.getTextSize() * 3f;
        float diagonal = (float) Math.hypot(result.getWidth(), result.getHeight());

        canvas.save();
        canvas.rotate(-30f, result.getWidth() / 2f, result.getHeight() / 2f);
        for (float y = -diagonal / 2f; y < result.getHeight() + diagonal / 2f; y += lineHeight) {
            for (float x = -diagonal / 2f; x < result.getWidth() + diagonal / 2f; x += textWidth * 1.5f) {
                canvas.drawText(text, x, y, paint);
            }
        }
        canvas.restore();

        if (result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }

    /**
     * @return a copy of the base bitmap with a filled circle of the given colour in its centre; the circle's diameter
     * is radiusRatio times the bitmap's shorter side
     */
    public static Bitmap overlayCenteredCircle(Bitmap base, int color, float radiusRatio) {
        Bitmap result = base.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        float radius = Math.min(result.getWidth(), result.getHeight()) / 2f * radiusRatio;
        canvas.drawCircle(result.getWidth() / 2f, result.getHeight() / 2f, radius, paint);
        return result;
    }

    /**
     * @return a filled circle with a border, diameter pixels wide
     */
    public static Bitmap createCircularBitmap(int diameter, int fillColor, int strokeColor, int strokeWidth) {
        int size = Math.max(1, diameter);
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        float center = size / 2f;
        float radius = center - strokeWidth / 2f;

        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setStyle(Paint.Style.FILL);
        fill.setColor(fillColor);
        canvas.drawCircle(center, center, radius, fill);

        if (strokeWidth > 0) {
            Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
            stroke.setStyle(Paint.Style.STROKE);
            stroke.setStrokeWidth(strokeWidth);
            stroke.setColor(strokeColor);
            canvas.drawCircle(center, center, radius, stroke);
        }
        return result;
    }

    /**
     * @return a copy of the base bitmap with the overlay drawn in its centre
     */
    public static Bitmap overlayBitmapToCenter(Bitmap base, Bitmap overlay) {
        Bitmap result = base.copy(Bitmap.Config.ARGB_8888, true);
        if (overlay == null) {
            return result;
        }
        Canvas canvas = new Canvas(result);
        float left = (result.getWidth() - overlay.getWidth()) / 2f;
        float top = (result.getHeight() - overlay.getHeight()) / 2f;
        canvas.drawBitmap(overlay, left, top, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /**
     * The parking space marker shows the number of cars parked there in the middle of its head.
     */
    public static Bitmap createParkingSpaceIconWithText(Bitmap base, String text) {
        Bitmap result = base.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = createMarkerTextPaint(DnApplication.getResourceFactory().getColor(R.color.DriveNow_Design_white),
                result.getWidth() * 0.32f);
        // the marker's head is its upper part, above the pin's tip
        drawCenteredText(canvas, text, result.getWidth() / 2f, result.getHeight() * 0.42f, paint);
        return result;
    }

    /**
     * The mobility station marker shows the number of cars in a round badge at its upper right corner.
     */
    public static Bitmap createMobilityStationIconWithText(Bitmap base, String text) {
        float badgeRadius = Math.min(base.getWidth(), base.getHeight()) * 0.24f;
        int padding = Math.round(badgeRadius / 2f);
        Bitmap result = Bitmap.createBitmap(base.getWidth() + padding, base.getHeight() + padding, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(base, 0f, padding, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        float centerX = result.getWidth() - badgeRadius;
        float centerY = badgeRadius;
        Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        badgePaint.setStyle(Paint.Style.FILL);
        badgePaint.setColor(DnApplication.getResourceFactory().getColor(R.color.DriveNow_Design_blue));
        canvas.drawCircle(centerX, centerY, badgeRadius, badgePaint);

        Paint textPaint = createMarkerTextPaint(DnApplication.getResourceFactory().getColor(R.color.DriveNow_Design_white),
                badgeRadius * (text != null && text.length() > 2 ? 0.8f : 1.1f));
        drawCenteredText(canvas, text, centerX, centerY, textPaint);
        return result;
    }

    /**
     * The callout next to a route shows its distance or walking time. It points to the left, to the place on the route.
     */
    public static Bitmap createCalloutToFitText(String text) {
        String calloutText = text == null ? "" : text;
        float density = DnApplication.getInstance().getResources().getDisplayMetrics().density;
        Paint textPaint = createMarkerTextPaint(DnApplication.getResourceFactory().getColor(R.color.DriveNow_Design_TextColor_default),
                14f * density);
        float horizontalPadding = 10f * density;
        float verticalPadding = 6f * density;
        float arrowWidth = 8f * density;
        float cornerRadius = 4f * density;

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float textHeight = fontMetrics.descent - fontMetrics.ascent;
        int width = Math.round(arrowWidth + horizontalPadding * 2 + textPaint.measureText(calloutText)) + 1;
        int height = Math.round(textHeight + verticalPadding * 2) + 1;

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bubblePaint.setStyle(Paint.Style.FILL);
        bubblePaint.setColor(DnApplication.getResourceFactory().getColor(R.color.DriveNow_Design_white));
        bubblePaint.setShadowLayer(density, 0f, 0f, DnApplication.getResourceFactory().getColor(R.color.DriveNow_Design_greyShadow));

        RectF bubble = new RectF(arrowWidth, 1f, width - 1f, height - 1f);
        canvas.drawRoundRect(bubble, cornerRadius, cornerRadius, bubblePaint);

        Path arrow = new Path();
        arrow.moveTo(0f, height / 2f);
        arrow.lineTo(arrowWidth + 1f, height / 2f - arrowWidth / 2f);
        arrow.lineTo(arrowWidth + 1f, height / 2f + arrowWidth / 2f);
        arrow.close();
        canvas.drawPath(arrow, bubblePaint);

        drawCenteredText(canvas, calloutText, bubble.centerX(), bubble.centerY(), textPaint);
        return result;
    }

    /* HELPERS */

    private static int calculateInSampleSize(int width, int height, int maxWidth, int maxHeight) {
        int maxLongSide = Math.max(maxWidth, maxHeight);
        int maxShortSide = Math.min(maxWidth, maxHeight);
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        int inSampleSize = 1;
        while (longSide / (inSampleSize * 2) >= maxLongSide && shortSide / (inSampleSize * 2) >= maxShortSide) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    private static Bitmap scaleToFit(Bitmap bitmap, int maxWidth, int maxHeight) {
        int maxLongSide = Math.max(maxWidth, maxHeight);
        int maxShortSide = Math.min(maxWidth, maxHeight);
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        int shortSide = Math.min(bitmap.getWidth(), bitmap.getHeight());
        float scale = Math.min((float) maxLongSide / longSide, (float) maxShortSide / shortSide);
        if (scale >= 1f) {
            return bitmap;
        }
        Bitmap scaled = getScaledBitmap(bitmap, scale);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    private static Paint createMarkerTextPaint(int color, float textSize) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    private static void drawCenteredText(Canvas canvas, String text, float centerX, float centerY, Paint paint) {
        if (text == null || text.isEmpty()) {
            return;
        }
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float baseline = centerY - (fontMetrics.ascent + fontMetrics.descent) / 2f;
        canvas.drawText(text, centerX, baseline, paint);
    }
}
