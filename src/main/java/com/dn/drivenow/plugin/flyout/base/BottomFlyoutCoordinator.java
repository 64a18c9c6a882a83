/*
 * Coordinates the bottom flyout's reaction to slide offsets: each slide fades and moves the
 * header, details and car images, copies the flyout's on-screen bounds into a shared rect, reports
 * height and collapsed state to the presenter, resizes the loading view, and pins the features and
 * actions rows to the parent bottom. The setters must run before sliding, because the sliding code
 * reads the layout params they capture; the loading params in particular are used without a null
 * check. bottomFlyoutRect and bottomFlyoutMaxTop are the shared state between the slide handler
 * and the anchoring methods.
 */
package com.dn.drivenow.plugin.flyout.base;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.dn.drivenow.R;
import com.dn.drivenow.util.ViewUtils;

public class BottomFlyoutCoordinator {

    public BottomFlyoutPresenter presenter;
    /**
     * Refilled on each slide from the flyout's global visible rect; the height report, loading
     * resize and bottom margin all read it.
     */
    public Rect bottomFlyoutRect;

    public RelativeLayout flyoutLoading;
    public View flyoutActionsGradient;
    public RelativeLayout flyoutFeatures, flyoutActions;
    public RelativeLayout.LayoutParams featuresLayoutParams, slidingFeaturesLayoutParams;
    public RelativeLayout.LayoutParams actionsLayoutParams, slidingActionsLayoutParams;
    public RelativeLayout.LayoutParams flyoutLoadingParams;
    /**
     * Reference top for the bottom margin, fixed when the sliding params are first built.
     */
    public int bottomFlyoutMaxTop;
    public int bottomFlyoutBasicHeight;
    /**
     * Added to 1 by getScreenScale, so the default 0 leaves every scaled value unchanged.
     */
    public float screenScaleFactor = 0;

    public BottomFlyoutCoordinator(BottomFlyoutPresenter presenter) {
        this.presenter = presenter;
        bottomFlyoutRect = new Rect();
        bottomFlyoutMaxTop = 0;
    }

    public final void updateFlyoutFeaturesActionsLayout(RelativeLayout layout, RelativeLayout.LayoutParams layoutParams) {
        // A top lower on screen than the reference gives a negative margin. For example, reference
        // 700 and top 750 give -50, while top 650 gives 0.
        int distanceFromOldTop = bottomFlyoutMaxTop - bottomFlyoutRect.top;
        layoutParams.bottomMargin = (distanceFromOldTop >= 0) ? 0 : (distanceFromOldTop - 0);
        layout.setLayoutParams(layoutParams);
        layout.setVisibility(View.VISIBLE);
    }

    /**
     * Features follow the sign of the offset, while actions follow the collapsed flag, so the two
     * rows can switch independently.
     */
    public final void anchorFeaturesActionsToBottomIfNeeded(int bottomForFeaturesActions, float offset, boolean collapsed) {
        if (flyoutFeatures != null) {
            if (isFeaturesThresholdPassed(offset)) {
                initFeaturesSlidingLayoutparametersIfNeeded(bottomForFeaturesActions);
                updateFlyoutFeaturesActionsLayout(flyoutFeatures, slidingFeaturesLayoutParams);
            } else {
                restoreFlyoutFeatures();
            }
        }
        anchorActionsToBottomIfNeeded(collapsed);
    }

    public final void anchorActionsToBottomIfNeeded(boolean collapsed) {
        if (flyoutActions == null) {
            return;
        }
        if (collapsed) {
            initActionsSlidingLayoutparametersIfNeeded();
            updateFlyoutFeaturesActionsLayout(flyoutActions, slidingActionsLayoutParams);
        } else {
            restoreFlyoutActions();
        }
    }

    public final void restoreFlyoutFeatures() {
        if (flyoutFeatures == null) {
            return;
        }
        // Puts back the params captured by setFlyoutFeatures, undoing the bottom-aligned sliding
        // params.
        flyoutFeatures.setLayoutParams(featuresLayoutParams);
        ViewUtils.setViewVisibility(flyoutFeatures, true);
    }

    public final void restoreFlyoutActions() {
        if (flyoutActions == null) {
            return;
        }
        flyoutActions.setLayoutParams(actionsLayoutParams);
        ViewUtils.setViewVisibility(flyoutActions, true);
        ViewUtils.setViewVisibility(flyoutActionsGradient, true);
    }

    public final void initFeaturesSlidingLayoutparametersIfNeeded(int bottomForFeaturesActions) {
        if (slidingFeaturesLayoutParams != null) {
            return;
        }
        // Runs only while the sliding params are null, so this top is computed once. Parent height
        // 1000 and basic height 300 give 700. initActionsSlidingLayoutparametersIfNeeded also
        // writes this field on its own first call.
        bottomFlyoutMaxTop = bottomFlyoutBasicHeight > 0 ? (bottomForFeaturesActions - bottomFlyoutBasicHeight) : bottomFlyoutRect.top;
        // Keeps the resting height but aligns the row to the parent bottom, so the margin above
        // can move it.
        slidingFeaturesLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                featuresLayoutParams.height);
        slidingFeaturesLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    }

    public final void initActionsSlidingLayoutparametersIfNeeded() {
        if (slidingActionsLayoutParams != null) {
            return;
        }
        bottomFlyoutMaxTop = bottomFlyoutRect.top;
        slidingActionsLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                actionsLayoutParams.height);
        slidingActionsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    }

    public final boolean isFeaturesThresholdPassed(float offset) {
        // Strictly negative only; offset 0 counts as not passed.
        return (offset < 0) ? true : false;
    }

    public final void animateFlyoutOnceReady(final View bottomFlyout, final float offset) {
        // The gradient stays hidden until restoreFlyoutActions shows it again.
        if (flyoutActionsGradient != null) {
            flyoutActionsGradient.setVisibility(View.GONE);
        }

        // wait for the layout pass before adapting the header position
        if (bottomFlyout != null) {
            ViewTreeObserver viewTreeObserver = bottomFlyout.getViewTreeObserver();
            // The listener removes itself after its first callback, so each call animates once,
            // after the next layout pass, when sizes are known.
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    animateViews(offset, bottomFlyout);
                    ViewTreeObserver observer = bottomFlyout.getViewTreeObserver();
                    observer.removeOnGlobalLayoutListener(this);
                }

            });
        }
    }

    public final void animateViews(float offset, View view) {
        // The presenter can switch off all fading and moving; the layout updates in
        // onBottomFlyoutSlide still run.
        if (!presenter.shouldAnimateViews()) {
            return;
        }
        float fadeOutAlpha = getFadeOutAlpha(offset);
        float fadeInAlpha = getFadeInAlpha(offset);

        View headerView = ViewUtils.getViewById(view, R.id.flyout_main_header_layout);
        ViewUtils.setViewAlpha(headerView, fadeOutAlpha);
        View detailsView = ViewUtils.getViewById(view, R.id.flyout_details_layout);
        ViewUtils.setViewAlpha(detailsView, fadeOutAlpha);
        transformCarBubbleImage(ViewUtils.getViewById(view, R.id.overlay_car_bubble_image), 0.4f,
                offset, -0.8f);

        ViewUtils.setViewAlpha(ViewUtils.getViewById(view, R.id.flyout_small_vehicle_unlock_parent),
                fadeInAlpha);
        transformCarImage(ViewUtils.getViewById(view, R.id.flyout_small_vehicle_image), 0.38f,
                offset, -1.8f);
    }

    public final void transformCarImage(View view, float mininum, float offset, float xTranslationFactor) {
        if (view == null) {
            return;
        }
        float flyoutSlide = getFlyoutSlide(offset);
        float slide = Math.max(mininum, flyoutSlide);
        float shrinkFactor = getShrinkFactor(mininum, offset, 1.3f);
        float shrink = Math.min(1f, shrinkFactor);
        float width = ((View) view.getParent()).getWidth();
        // Slide is floored at the minimum, which caps the sideways move. With width 1000, offset
        // -0.5 and factor -1.8: slide 0.75, giving 1000*0.25*0.338*-1.8 = -152.1.
        float xTranslation = width * (1 - slide) * 0.338f * xTranslationFactor;
        float shrinkYFactor = getShrinkFactor(mininum, offset, 1.48f);
        // Offset -0.5 with divisor 1.48 gives a factor of about 0.852, so the image moves up by
        // about 14.8% of its height, times the screen scale.
        float yTranslation = -(view.getHeight() * (1 - shrinkYFactor)) * getScreenScale();

        view.setTranslationX(xTranslation);
        view.setTranslationY(yTranslation);
        view.setScaleX(shrink);
        view.setScaleY(shrink);
    }

    public final void transformCarBubbleImage(View view, float mininum, float offset, float xTranslationFactor) {
        if (view == null) {
            return;
        }
        float flyoutSlide = getFlyoutSlide(offset);
        float slide = Math.max(mininum, flyoutSlide);
        float shrinkFactor = getShrinkFactor(mininum, offset, 1f);
        float shrink = Math.min(1f, shrinkFactor);

        float width = ((View) view.getParent()).getWidth();
        float xTranslation = width * (1 - slide) * 0.338f * xTranslationFactor;
        // The bubble uses a steeper curve (16 over 4) with a near-zero floor, so its upward move
        // grows faster than the car image's.
        float shrinkYFactor = getShrinkBubbleFactor(0.01f, offset, 4.0f);
        float yTranslation = -(view.getHeight() * (1 - shrinkYFactor)) * getScreenScale() * 1.6f;

        view.setTranslationX(xTranslation);
        view.setTranslationY(yTranslation);
        view.setScaleX(shrink);
        view.setScaleY(shrink);
    }

    public final float getFlyoutSlide(float offset) {
        // Decreases from 1 at offset 0 to 0 at offset ±1; -0.5 gives 0.75.
        return 1 - (float) Math.pow(Math.abs(offset), 2);
    }

    /**
     * This parameter is only a divisor and shadows the field of the same name; larger values
     * shrink less.
     */
    public final float getShrinkFactor(float minimum, float offset, float screenScaleFactor) {
        return getBaseShrinkFactor(minimum, offset, screenScaleFactor, 4, 3.5f);
    }

    public final float getShrinkBubbleFactor(float minimum, float offset, float screenScaleFactor) {
        return getBaseShrinkFactor(minimum, offset, screenScaleFactor, 4, 16.0f);
    }

    public final float getFadeOutAlpha(float offset) {

        float flyoutSlide = getFlyoutSlide(offset);
        float shrinkFactor = getBaseShrinkFactor(0, offset, 1f, 2, 3.5f);
        float thereshold = 0.65f;

        // Offset -0.5 gives slide 0.75, above 0.65, and alpha 1 - 3.5*0.0625 = 0.78125. Offset
        // -0.6 gives slide 0.64, so alpha is 0.
        return (flyoutSlide <= thereshold) ? 0 : (shrinkFactor * getScreenScale());
    }

    public final float getFadeInAlpha(float offset) {
        float flyoutSlide = getFlyoutSlide(offset);
        float shrinkFactor = (float) Math.pow(Math.abs(offset), 6) * 6;
        float thereshold = 0.525f;

        // Offset -0.5 gives slide 0.75, above 0.525, and alpha 6*0.5^6 = 0.09375. Offset -0.7
        // gives slide 0.51, so alpha is 1.
        return (flyoutSlide <= (thereshold * getScreenScale())) ? 1 : (shrinkFactor * getScreenScale());
    }

    public final float getBaseShrinkFactor(float minimum, float offset, float screenScaleFactor, int exponent, float slidingFactor) {
        // Computes 1 - slidingFactor*|offset|^exponent/screenScaleFactor, floored at minimum, so
        // the result never exceeds 1 for a positive divisor.
        return (float) Math.max(minimum, 1 - ((slidingFactor * Math.pow(Math.abs(offset),
                exponent)) / screenScaleFactor));
    }

    public final float getScreenScale() {
        return (1 + screenScaleFactor);
    }

    public final void hideFlyoutFeatures() {
        if (flyoutFeatures == null) {
            return;
        }
        // INVISIBLE keeps the row's space in the layout, unlike the helper used for the actions.
        flyoutFeatures.setVisibility(View.INVISIBLE);
    }

    public final void hideFlyoutActions() {
        if (flyoutActions == null) {
            return;
        }
        ViewUtils.setViewVisibility(flyoutActions, false);
        ViewUtils.setViewVisibility(flyoutActionsGradient, false);
    }

    public final void adaptFlyoutLoadingHeight() {
        // Matches the loading overlay to the rect captured by the latest slide.
        flyoutLoadingParams.height = bottomFlyoutRect.height();
        flyoutLoading.setLayoutParams(flyoutLoadingParams);
    }

    public final void onBottomFlyoutHeightChanged(float offset, boolean collapsed) {
        // Offsets below -0.30 are reported as collapsed even when the caller passed false. The
        // final false is passed as-is to the presenter.
        boolean needsAnimation = collapsed || offset < -0.30f;
        boolean collapsedState = needsAnimation;
        presenter.onBottomFlyoutHeightChanged(bottomFlyoutRect.height(), collapsedState, false);
    }

    public void onBottomFlyoutSlide(boolean hasThreshold, float offset, View view) {
        // At or past full collapse, both rows are hidden and the rect, presenter and loading view
        // are left as they were.
        if (offset <= -1) {
            hideFlyoutFeatures();
            hideFlyoutActions();
            return;
        }
        animateViews(offset, view);
        // With a threshold, collapse starts below the presenter's value; without one, any negative
        // offset counts as collapsed.
        boolean isCollapsedState = (offset < ((hasThreshold) ? presenter.collapsedThreshold() : 0.0f));
        // This must precede the next three calls, since each of them reads the rect.
        view.getGlobalVisibleRect(bottomFlyoutRect);
        onBottomFlyoutHeightChanged(offset, isCollapsedState);
        adaptFlyoutLoadingHeight();
        // The parent height is the bottom used when the features reference top is first computed.
        anchorFeaturesActionsToBottomIfNeeded(((View) view.getParent()).getHeight(), offset, isCollapsedState);
    }

    public Rect getBottomFlyoutRect() {
        return bottomFlyoutRect;
    }

    public void setScreenScaleFactor(float screenScaleFactor) {
        this.screenScaleFactor = screenScaleFactor;
    }

    public void setExpandedState(View view) {
        float expandAlpha = 1.0f;
        // The 1.0 is passed as the slide offset of the deferred animation, not as an alpha.
        animateFlyoutOnceReady(view, expandAlpha);
    }

    public void setCollapsedState(View view) {
        hideFlyoutFeatures();
        // The presenter's collapsed threshold stands in for the slide offset.
        animateFlyoutOnceReady(view, presenter.collapsedThreshold());
    }

    public void setFlyoutLoadingParams(RelativeLayout flyoutLoading) {
        this.flyoutLoading = flyoutLoading;
        // The cast requires the view to sit in a RelativeLayout; these params are later mutated in
        // place.
        flyoutLoadingParams = (RelativeLayout.LayoutParams) flyoutLoading.getLayoutParams();
    }

    public void setFlyoutFeatures(RelativeLayout flyoutFeatures) {
        this.flyoutFeatures = flyoutFeatures;
        // These resting params are what restoreFlyoutFeatures puts back, and their height is
        // reused by the sliding params.
        this.featuresLayoutParams = (RelativeLayout.LayoutParams) flyoutFeatures.getLayoutParams();
    }

    public void setFlyoutActions(RelativeLayout flyoutActions, View flyoutActionsGradient) {
        this.flyoutActions = flyoutActions;
        this.flyoutActionsGradient = flyoutActionsGradient;
        // The gradient is shown and hidden together with the actions row.
        this.actionsLayoutParams = (RelativeLayout.LayoutParams) flyoutActions.getLayoutParams();
    }

    public void setBottomFlyoutBasicHeight(int bottomFlyoutBasicHeight) {
        this.bottomFlyoutBasicHeight = bottomFlyoutBasicHeight;
    }
}
