/*
 * Static helpers that fade, reveal and cross-fade views, set their text, alpha and visibility,
 * measure how much of a view or text is on screen, and highlight search matches; also includes a
 * bitmap drawable drawn relative to top and bottom bars. The cross-fades dim a view to 0.3 alpha
 * and then, in the end action, set new content through setImageResource or setViewText and fade
 * back to full alpha. Text resource ids are formatted through the application's resource factory
 * before reaching setViewText. The only shared state is the static status bar height.
 */
package com.dn.drivenow.util;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AnimRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.custom.CustomTypefaceSpan;
import com.dn.drivenow.custom.view.ButtonWithProgress;
import com.dn.drivenow.custom.view.LoadingFeatureButton;
import com.dn.drivenow.util.text.TextSearchQuery;
import com.dn.drivenow.viewkit.SlidingButton;
import com.draledor.common.util.SxUIUtils;

import kotlin.ranges.IntRange;

import org.apache.commons.lang3.StringUtils;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

@SuppressWarnings("WeakerAccess")
public class ViewUtils {

    /**
     * Status bar height as last stored by setStatusbarHeight; it is 0 until then, and being
     * public, any code can overwrite it.
     */
    public static int statusbarHeight;

    public static void animateViewWithFadeAnimation(View view, boolean fadeIn) {
        animateViewWithFadeAnimation(view, fadeIn, R.anim.short_fade_in);
    }

    /**
     * Fade-out is skipped when the view is null or not VISIBLE, and fade-in is skipped when the
     * view is null or already VISIBLE, so repeated calls don't restart the animation. Visibility
     * is switched right after the animation starts, and a fade-out leaves the view INVISIBLE,
     * keeping its layout space.
     */
    public static void animateViewWithFadeAnimation(@Nullable View view, boolean fadeIn, @AnimRes int fadeInAnimation) {
        if (!fadeIn && !isViewVisible(view)) return;
        if (view == null || (fadeIn && view.getVisibility() == View.VISIBLE)) return;

        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), fadeIn ? fadeInAnimation : R.anim.short_fade_out));
        view.setVisibility(fadeIn ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Grows a circle from the view's center out to the half-diagonal so it reaches the corners: a
     * 200x100 view gets radius hypot(100, 50), about 111.8. The view must already be laid out,
     * since with zero size the radius is 0.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void circularRevealFromViewCenter(View view, final int duration, @Nullable Animator.AnimatorListener listener) {
        int cx = view.getWidth() / 2;
        int cy = view.getHeight() / 2;

        float finalRadius = (float) Math.hypot(view.getWidth() / 2, view.getHeight() / 2);
        Animator anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, finalRadius);

        anim.setDuration(duration);
        anim.setInterpolator(new AccelerateInterpolator());

        if (listener != null) anim.addListener(listener);

        // The view is made visible before starting so that the growing clip is actually drawn.
        view.setVisibility(View.VISIBLE);
        anim.start();
    }

    /**
     * Hides the view and defers the reveal to the next global layout, when its width and height
     * are known. The listener removes itself after the first callback so later layouts don't
     * reveal it again. If the observer is no longer alive, the view is simply shown without
     * animation.
     */
    public static void createCircularReveal(final View view, final int duration, final Animator.AnimatorListener animatorListener) {
        view.setVisibility(View.INVISIBLE);
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        if (!viewTreeObserver.isAlive()) {
            view.setVisibility(View.VISIBLE);
            return;
        }
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onGlobalLayout() {
                circularRevealFromViewCenter(view, duration, animatorListener);
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public static void crossFadeGifImage(GifImageView imageView, int duration, int resID, float gifSpeed) {
        crossFadeImage(imageView, duration, resID, gifSpeed);
    }

    /**
     * Takes two durations in total: dim to 0.3 alpha, then swap the image and fade to 1. A view
     * already at alpha 0 skips the dimming and fades the new image in at once. A negative gifSpeed
     * leaves the GIF speed unchanged.
     */
    public static void crossFadeImage(ImageView imageView, int duration, int resourceId, float gifSpeed) {
        Runnable runnable = () -> {
            setImageResource(imageView, resourceId, gifSpeed);
            fadeInImage(imageView, duration);
        };
        if (imageView.getAlpha() == 0.0f) {
            runnable.run();
            return;
        }
        imageView.animate().alpha(0.3f).setDuration(duration).setInterpolator(new DecelerateInterpolator()).withEndAction(runnable).start();
    }

    /**
     * Same dim-then-swap sequence as crossFadeImage, with the text set through setViewText before
     * the fade back in.
     */
    public static void crossFadeText(View view, int duration, String text) {
        if (view.getAlpha() == 0.0f) {
            fadeInText(view, duration, text);
            return;
        }
        view.animate().alpha(0.3f).setDuration(duration).setInterpolator(new DecelerateInterpolator()).withEndAction(
                () -> fadeInText(view, duration, text)
        ).start();
    }

    public static void crossFadeText(View view, int duration, int textResId, Object... formatArgs) {
        if (view.getAlpha() == 0.0f) {
            fadeInText(view, duration, textResId, formatArgs);
            return;
        }
        view.animate().alpha(0.3f).setDuration(duration).setInterpolator(new DecelerateInterpolator()).withEndAction(
                () -> fadeInText(view, duration, textResId, formatArgs)
        ).start();
    }

    /**
     * The set multiplies the two alpha values, so with startOffset equal to duration the view
     * fades in over one duration and back out over the next. No fill-after is set, so the view's
     * own alpha applies again once the set ends.
     */
    public static void crossFadeView(View view, int startOffset, int duration) {
        Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(duration);

        Animation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setDuration(duration);
        fadeOutAnimation.setStartOffset(startOffset);

        AnimationSet animation = new AnimationSet(true);
        animation.addAnimation(fadeOutAnimation);
        animation.addAnimation(fadeInAnimation);

        view.startAnimation(animation);
    }

    /**
     * Disables change animations of the RecyclerView's item animator
     * @param recyclerView the RecyclerView to disable animations for
     */
    public static void disableRecyclerViewChangeAnimations(RecyclerView recyclerView) {
        // Only SimpleItemAnimator exposes this switch; a null animator or any other type is left
        // untouched.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
    }

    public static void fadeInImage(ImageView imageView, int durationMillis) {
        if (imageView == null) return;
        imageView.animate().alpha(1.0f).setDuration(durationMillis).setInterpolator(new AccelerateInterpolator()).start();
    }

    public static void fadeInText(View view, int duration, String text) {
        setViewText(view, text);
        view.animate().alpha(1.0f).setDuration(duration).setInterpolator(new AccelerateInterpolator()).start();
    }

    public static void fadeInText(View view, int duration, int textResId, Object[] formatArgs) {
        setViewTextResource(view, textResId, formatArgs);
        view.animate().alpha(1.0f).setDuration(duration).setInterpolator(new AccelerateInterpolator()).start();
    }

    /**
     * Unlike animateViewWithFadeAnimation, this ends with the view GONE, removing it from layout.
     * It does nothing unless the view is VISIBLE, and visibility changes only when the animation
     * ends.
     */
    public static void fadeOutView(View view, int duration) {
        if (!isViewVisible(view)) return;

        Animation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setDuration(duration);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // nothing to do
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // nothing to do
            }
        });

        AnimationSet animation = new AnimationSet(true);
        animation.addAnimation(fadeOutAnimation);

        view.startAnimation(animation);
    }

    /**
     * Alpha is reset to its start value first, so a repeated call replays the whole fade. Fade-out
     * is skipped when the view already has the target visibility, and it ends by setting that
     * visibility. Fade-in is skipped only when the view is VISIBLE with alpha exactly 1, and it
     * makes the view VISIBLE before animating.
     */
    public static void fadeView(View view, int visibility, boolean fadeIn, int duration) {
        if (!fadeIn && view.getVisibility() == visibility) return;
        if (fadeIn && view.getVisibility() == View.VISIBLE && view.getAlpha() == 1f) return;

        view.setAlpha(fadeIn ? 0f : 1f);
        if (fadeIn) view.setVisibility(View.VISIBLE);
        view.animate().alpha(fadeIn ? 1f : 0f).setDuration(duration).withEndAction(() -> {
            if (!fadeIn) view.setVisibility(visibility);
        });
    }

    public static void fadeView(View view, boolean fadeIn, int duration) {
        fadeView(view, View.INVISIBLE, fadeIn, duration);
    }

    public static String formatString(int textResId, Object... formatArgs) {
        return String.format(DnApplication.getResourceFactory().getString(textResId), formatArgs);
    }

    /**
     * @param progress the input of the power function
     * @return powerfuncA * (1 - progress)^powerfuncB, clamped to [0, 1]
     */
    public static float getAlphaPowerFuncValueFor(float progress, int powerfuncA, int powerfuncB) {
        // With A = 3 and B = 6, as setAlphaPowerFuncValueFor uses: progress 0.2 gives 3 * 0.8^6 ≈
        // 0.786, progress 0.5 gives about 0.047, and progress 0 gives 3, which is clamped to 1.
        float alphaValue = (float) (powerfuncA * Math.pow(1 - progress, powerfuncB));
        return (alphaValue < 0.0f) ? 0.0f : (alphaValue >= 1.0f) ? 1.0f : alphaValue;
    }

    public static DisplayMetrics getDisplayMetrics() {

        // The default display's metrics overwrite the values read from the application resources,
        // and the filled object is returned.
        DisplayMetrics metrics = DnApplication.getInstance().getResources().getDisplayMetrics();
        Display display = ((WindowManager) DnApplication.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        display.getMetrics(metrics);

        return metrics;
    }

    public static int getNotVisibleHeight(View view) {
        if (view == null || !view.isShown()) return 0;

        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) return 0;

        // The hidden part is the full height minus the on-screen height: a 300 px view with 120 px
        // visible gives 180.
        int visibleHeight = rect.height();
        return view.getHeight() - visibleHeight;
    }

    public static int getScreenHeight(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.y;
    }

    public static int getStatusbarHeight() {
        return statusbarHeight;
    }

    public static float getTextWidthInTextView(String text, TextView textView) {
        Rect bounds = new Rect();
        Paint textPaint = textView.getPaint();
        // getTextBounds gives the tight bounds of the drawn glyphs, which can differ from the
        // advance width that measureText reports.
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }

    /**
     * @param view the view to determine the relative x touch coordinate in
     * @param event the motion event that contains the x coordinate
     * @return the relative x touch position [0, 1] within the view
     *         or 0 if the view or event was null or if the width was zero to avoid dividing by zero
     */
    public static float getTouchPointInView(View view, MotionEvent event) {
        if (view == null || event == null || view.getWidth() == 0) return 0f;
        // event.getX() is in the view's own coordinates, so x = 50 in a 200 px view gives 0.25.
        // The value is not clamped, so a point outside the view can fall below 0 or above 1.
        return event.getX() / view.getWidth();
    }

    public static View getViewById(final View v, final int id) {
        return v.findViewById(id);
    }

    /**
     * @param view the view whose percentage of visible surface to calculate
     * @return a percentage between 0 and 1 or 0 if the view is not shown or cannot be queried globally
     */
    public static float getVisibleHeightPercentage(View view) {
        if (!view.isShown()) return 0f;

        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) return 0f;

        double visibleHeight = rect.height();
        return (float) (visibleHeight / view.getHeight());
    }

    public static void highlightTextWithSearchQuery(TextView textView, TextSearchQuery searchQuery) {
        String text = textView.getText().toString();
        // Leaves the text unchanged when it is blank, the query is inactive, or nothing matches.
        if (StringUtils.isBlank(text) || !searchQuery.isActive() ||!searchQuery.isMatch(text))
            return;

        // Get the match range
        IntRange matchRange = searchQuery.getMatchRange(text);

        Typeface boldTypeface = Typeface.createFromAsset(textView.getContext().getAssets(), DnApplication.getResourceFactory().getString(R.string.font_path_bold));
        Spannable highlightedText = new SpannableString(text);

        // Highlight bold
        highlightedText.setSpan(new CustomTypefaceSpan(boldTypeface), matchRange.getStart(), matchRange.getEndInclusive() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Highlight colored
        highlightedText.setSpan(new ForegroundColorSpan(DnApplication.getResourceFactory().getColor(R.color.DriveNow_Design_greyDark)), matchRange.getStart(), matchRange.getEndInclusive() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(highlightedText);
    }

    /**
     *
     * @param textView TextView to highlight the query text
     * @param queryString String to search for, trim your input
     */
    public static void highlightTextWithSubstring(TextView textView, String queryString) {
        highlightTextWithSearchQuery(textView, new TextSearchQuery(queryString));
    }

    public static void increaseTouchableAreaOfView(final View view, final int extraPadding) {
        if (view == null || view.getParent() == null || !(view.getParent() instanceof View)) {
            return;
        }

        final View parent = (View) view.getParent();
        // Posted to the parent so it runs after the pending layout, when getHitRect reports the
        // view's final position. A 40x40 view at (10, 10) with extraPadding 8 becomes touchable
        // from (2, 2) to (58, 58). A parent holds only one TouchDelegate, so a later call for
        // another of its children replaces this one.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                view.getHitRect(rect);

                rect.top -= extraPadding;
                rect.bottom += extraPadding;
                rect.left -= extraPadding;
                rect.right += extraPadding;

                parent.setTouchDelegate(new TouchDelegate(rect ,view));
            }
        });
    }

    public static boolean isScrollable(RecyclerView recyclerView) {
        return recyclerView != null
                && (recyclerView.canScrollVertically(-1)
                || recyclerView.canScrollVertically(1));
    }

    public static boolean isViewVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Scales a view by the specified percent
     * @param view the view to be scaled
     * @param percent scale factor
     */
    public static void scaleView(View view, float percent) {
        // Scales the current laid-out size into fixed pixel layout params, so calls compound: 0.5
        // twice leaves a quarter of the original size. Before layout, width and height are 0, so
        // both params become 0.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = (int) (view.getHeight() * percent);
        params.width = (int) (view.getWidth() * percent);
        view.setLayoutParams(params);
    }

    public static void setAlphaPowerFuncValueFor(View view, float signalStrength) {
        // Alpha is 0, and the view GONE, only when signalStrength is exactly 1, because the even
        // exponent makes values above 1 positive again; for example, 1.5 gives about 0.047.
        float alpha = getAlphaPowerFuncValueFor(signalStrength, 3, 6);

        view.setVisibility((alpha == 0.0f) ? View.GONE : View.VISIBLE);
        view.setAlpha(alpha);
    }

    public static void setImageButtonDrawableAlpha(AppCompatImageButton button, boolean isEnabled) {
        button.getDrawable().setAlpha(isEnabled ? 255 : 76);
    }

    /**
     * gifSpeed is unboxed, so null throws a NullPointerException. The resource is set on any
     * non-null view, but the speed is applied only for a non-negative gifSpeed on a GifImageView
     * whose drawable is a GifDrawable.
     */
    public static void setImageResource(ImageView imageView, @DrawableRes int fallbackResourceId, Float gifSpeed) {
        if (imageView == null) return;
        imageView.setImageResource(fallbackResourceId);

        if (gifSpeed < 0 || !(imageView instanceof GifImageView)) return;
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof GifDrawable)
            ((GifDrawable) drawable).setSpeed(gifSpeed);
    }

    public static void setStatusbarHeight(int height) {
        statusbarHeight = height;
    }

    public static void setViewAlpha(@Nullable View view, @FloatRange(from = 0.0, to = 1.0) float alpha) {
        if (view == null) return;
        view.setAlpha(alpha);
    }

    public static void setViewInvisibility(View view, boolean isVisible) {
        view.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    public static void setViewLoading(ButtonWithProgress button, boolean isLoading) {
        button.setLoading(isLoading);
    }

    public static void setViewText(@Nullable View view, String text) {
        // A TextView returns right after setText. The three custom checks don't exclude each
        // other, so a view of several of those types gets each setter, while null and any other
        // view type are ignored.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
            return;
        }
        if (view instanceof ButtonWithProgress)
            ((ButtonWithProgress) view).setButtonTitle(text);
        if (view instanceof LoadingFeatureButton)
            ((LoadingFeatureButton) view).setText(text);
        if (view instanceof SlidingButton)
            ((SlidingButton) view).setTitle(text);
    }

    public static void setViewTextResource(@Nullable View view, int textResId, Object... formatArgs) {
        // A textResId of 0 clears the text instead of looking up a resource.
        setViewText(view, (textResId != 0) ? formatString(textResId, formatArgs) : "");
    }

    public static void setViewVisibility(@Nullable View view, boolean isVisible) {
        if (view == null) return;
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public static void setWindowUiOptions(Window window, boolean lightStatusBar) {
        // Initial state
        window.getDecorView().setSystemUiVisibility(0);

        // The light status bar flag is added only when requested and SxUIUtils.hasLollipop() is
        // true; LAYOUT_STABLE with LAYOUT_FULLSCREEN lets content lay out behind the status bar.
        int lightStatusBarFlag = lightStatusBar && SxUIUtils.hasLollipop() ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0;
        int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | lightStatusBarFlag;

        window.getDecorView().setSystemUiVisibility(uiFlags);
    }

    public static boolean toolbarMarginShouldBeAdjusted() {
        return EventUtils.isParkingSpaceSelected();
    }

    /**
     * Bitmap drawable whose draw shifts the canvas up by half the height left between topBarHeight
     * and bottomBarHeight, then back down by 55% of the bitmap's intrinsic height.
     */
    public static class TopGravityDrawable extends BitmapDrawable {

        public int topBarHeight;
        public int bottomBarHeight;

        public TopGravityDrawable(Resources resources, Bitmap bitmap, int topBarHeight, int bottomBarHeight) {
            super(resources, bitmap);
            this.topBarHeight = topBarHeight;
            this.bottomBarHeight = bottomBarHeight;
        }

        @Override
        public void draw(Canvas canvas) {
            // With a 1000 px canvas, bars of 100 and 200, and a 200 px bitmap, the center is 350
            // and the offset is 110, so the canvas moves by -240 before drawing.
            int centerOnVisibleView = (canvas.getHeight() - topBarHeight - bottomBarHeight) / 2;
            canvas.save();
            canvas.translate(0, (int) -centerOnVisibleView + (int) Math.round(getIntrinsicHeight()*0.55));
            super.draw(canvas);
            canvas.restore();
        }

    }

}
