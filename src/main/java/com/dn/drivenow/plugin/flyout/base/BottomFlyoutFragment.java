/*
 * Builds a bottom flyout screen from a shared shell layout and keeps its drag behavior, its
 * coordinator, its dragger icon and the presenter in step. onCreateView inflates the shell and
 * places the subclass's content layout in it, plus its actions and features layouts when their ids
 * are non-zero. onViewCreated then attaches the behavior, builds the coordinator from the
 * behavior's basic height and sets container visibility, in that order. State changes go two ways:
 * setBottomFlyoutState and the show methods push height to the presenter and state to the
 * behavior. The behavior callback reports drags back through handleBottomFlyoutState.
 */
package com.dn.drivenow.plugin.flyout.base;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.plugin.base.BackButtonSupportFragment;
import com.dn.drivenow.plugin.base.DnBaseFragment;
import com.dn.drivenow.util.ViewUtils;

/**
 * Subclasses must supply a presenter, a content layout id and an actions layout id; an actions or
 * features id of 0 leaves that container empty and hidden.
 */
public abstract class BottomFlyoutFragment extends DnBaseFragment implements BottomFlyoutView, BackButtonSupportFragment {

    // region fields
    @BindView(R.id.fragment_root_view)
    public RelativeLayout fragmentRootView;

    @BindView(R.id.coordinatorLayout)
    public CoordinatorLayout coordinatorLayout;

    @BindView(R.id.layout_bottom_flyout)
    public View layoutBottomFlyout;

    @BindView(R.id.flyout_loading_container)
    public RelativeLayout flyoutLoadingContainer;

    @BindView(R.id.flyout_actions)
    public RelativeLayout flyoutActions;

    @BindView(R.id.flyout_features)
    public RelativeLayout flyoutFeatures;

    @BindView(R.id.flyout_actions_gradient)
    public View flyoutActionsGradient;

    /**
     * Bound optionally, so this and its getter may be null when a content layout lacks the view.
     */
    @BindView(R.id.expanded_details_container)
    @Nullable
    public LinearLayout expandedDetailsContainer;

    @BindView(R.id.bottom_flyout_dragger)
    public ImageView bottomFlyoutDragger;

    /**
     * Null until setupFlyoutBehavior runs in onViewCreated; the state methods dereference it
     * unchecked, so they must not run earlier.
     */
    public BottomFlyoutBehavior<View> bottomFlyoutBehavior;

    public BottomFlyoutCoordinator bottomFlyoutCoordinator;
    // endregion fields

    // region getter / setter

    public ImageView getBottomFlyoutDragger() {
        return bottomFlyoutDragger;
    }

    public LinearLayout getExpandedDetailsContainer() {
        return expandedDetailsContainer;
    }
    // endregion getter / setter

    // region abstract methods of super classes
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The behavior must exist first because the coordinator setup reads its basic height;
        // adjustExpandedHeightIfNeeded is an empty hook that runs last.
        setupFlyoutBehavior();
        setupFlyoutCoordinator();
        setupFlyoutActions();
        adjustExpandedHeightIfNeeded();
    }

    @Override
    public int getBottomFlyoutState() {
        return bottomFlyoutBehavior.getState();
    }

    @Override
    public boolean isExpanded() {
        return bottomFlyoutBehavior.getState() == 3;
    }

    @Override
    public boolean isCollapsed() {
        return bottomFlyoutBehavior.getState() == 5;
    }

    @Override
    public boolean isBasic() {
        return bottomFlyoutBehavior.getState() == 4;
    }

    @Override
    public void setBottomFlyoutState(int state) {
        // The presenter gets the target height before the behavior state changes at the end.
        // Expanded reports without animation, basic and collapsed with it. Hidden reports height 0
        // with no map position update. Example: state 4 reports getBasicHeight() animated, sets
        // the basic dragger icon, then setState(4). A state outside 3 to 6 skips reporting but
        // still reaches the behavior.
        switch (state) {
            case 3: // expanded
                // Runs before setState below, so it still sees the old state and can tell a move
                // out of collapsed.
                setBottomFlyoutCoordinatorStateIfNeeded();

                getPresenter().onBottomFlyoutStateChanged(bottomFlyoutBehavior.getExpandedHeight(), false);
                setDraggerResource(R.drawable.ic_dragger);
                break;
            case 4: // basic
                setBottomFlyoutCoordinatorStateIfNeeded();
                getPresenter().onBottomFlyoutStateChanged(bottomFlyoutBehavior.getBasicHeight(), true);
                setDraggerResource(getBasicStateDraggerResourceId());
                break;
            case 5: // collapsed
                bottomFlyoutCoordinator.setCollapsedState(layoutBottomFlyout);
                getPresenter().onBottomFlyoutStateChanged(bottomFlyoutBehavior.getCollapsedHeight(), true);
                setDraggerResource(R.drawable.ic_dragger_up);
                break;
            case 6: // hidden
                getPresenter().onBottomFlyoutHeightChanged(0, true, false);
                break;
        }

        bottomFlyoutBehavior.setState(state);
    }

    /**
     * Restores the coordinator's expanded layout only when leaving state 5 (collapsed); other
     * transitions leave the coordinator untouched.
     */
    public final void setBottomFlyoutCoordinatorStateIfNeeded() {
        if (bottomFlyoutBehavior.getState() != 5) {
            return;
        }

        bottomFlyoutCoordinator.setExpandedState(layoutBottomFlyout);
    }

    @Override
    public void setExpandable(boolean expandable) {
        bottomFlyoutBehavior.setExpandable(expandable);
    }

    /**
     * Unlike setBottomFlyoutState, reports no height to the presenter itself.
     */
    public void animateBottomFlyoutToState(int state) {
        bottomFlyoutBehavior.animateToState(state);
    }

    @Override
    public void showBasic() {
        animateBottomFlyoutToState(4);
        setDraggerResource(getBasicStateDraggerResourceId());
    }

    public int getBasicStateDraggerResourceId() {
        return R.drawable.ic_dragger;
    }

    @Override
    public void showExpanded() {
        // A non-expandable flyout ignores the request; otherwise it jumps to expanded without
        // animation.
        if (!bottomFlyoutBehavior.isExpandable()) {
            return;
        }

        setBottomFlyoutState(3);
    }

    @Override
    public void showCollapsed() {
        animateBottomFlyoutToState(5);
        setDraggerResource(R.drawable.ic_dragger_up);
    }

    @Override
    public void dismiss() {
        // An expanded flyout steps down to basic; any other state is hidden outright.
        if (isExpanded()) {
            setBottomFlyoutState(4);
        } else {
            forceDismiss();
        }

    }

    @Override
    public void forceDismiss() {
        // Actions, gradient and features are made fully transparent before hiding; nothing here
        // restores their alpha.
        flyoutActions.setAlpha(0f);
        flyoutActionsGradient.setAlpha(0f);
        flyoutFeatures.setAlpha(0f);

        setBottomFlyoutState(6);
    }

    @OnClick(R.id.bottom_flyout_dragger)
    public void flyoutDraggerClicked() {
        // Tapping cycles the flyout: expanded or collapsed go to basic; otherwise it expands if
        // allowed, else collapses if allowed, else nothing happens. The base presenter's show
        // methods are empty, so a subclass presenter decides the real move.
        if (isExpanded() || isCollapsed()) {
            getPresenter().showBasic();
        } else if (bottomFlyoutBehavior.isExpandable()){
            getPresenter().showExpanded();
        } else if (bottomFlyoutBehavior.isCollapsable()) {
            getPresenter().showCollapsed();
        }
    }

    // endregion abstract methods of super classes

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The shell is inflated unattached, and the content layout is attached inside its
        // coordinator layout.
        View contentView = inflater.inflate(R.layout.fragment_bottom_flyout, container, false);

        ViewGroup coordinatorLayout = (ViewGroup) contentView.findViewById(R.id.coordinatorLayout);
        inflater.inflate(getContentLayoutResourceId(), coordinatorLayout, true);

        addActionsLayoutIfNeeded(inflater, contentView);
        addFeaturesLayoutIfNeeded(inflater, contentView);
        return contentView;
    }

    public final void setupFlyoutBehavior() {
        // Requires layoutBottomFlyout to carry a BottomFlyoutBehavior; the callback routes its
        // state and slide events back here.
        bottomFlyoutBehavior = BottomFlyoutBehavior.from(layoutBottomFlyout);
        bottomFlyoutBehavior.setBottomFlyoutBehaviorCallback(createBottomFlyoutBehaviorCallback());
    }

    public void setDraggable(boolean draggable) {
        bottomFlyoutBehavior.setDraggable(draggable);
    }

    public final void setupFlyoutCoordinator() {
        // The basic height goes to the coordinator only when a features layout exists; loading
        // params are always set.
        bottomFlyoutCoordinator = new BottomFlyoutCoordinator(getPresenter());

        if (actionsLayoutExists()) {
            bottomFlyoutCoordinator.setFlyoutActions(flyoutActions, flyoutActionsGradient);
        }

        if (featuresLayoutExists()) {
            bottomFlyoutCoordinator.setBottomFlyoutBasicHeight(bottomFlyoutBehavior.getBasicHeight());
            bottomFlyoutCoordinator.setFlyoutFeatures(flyoutFeatures);
        }

        bottomFlyoutCoordinator.setFlyoutLoadingParams(flyoutLoadingContainer);
    }

    public final BottomFlyoutBehavior.BottomFlyoutBehaviorCallback createBottomFlyoutBehaviorCallback() {
        return new BottomFlyoutBehavior.BottomFlyoutBehaviorCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                handleBottomFlyoutState(newState);
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                handleBottomFlyoutSlide(bottomSheet, slideOffset);
            }
        };
    }

    public void handleBottomFlyoutState(int newState) {
        // Only notifies the presenter and swaps the dragger icon; unlike setBottomFlyoutState it
        // reports no height. Hidden asks the presenter to dismiss and leaves the icon as is.
        switch (newState) {
            case 3: { // expanded
                getPresenter().stateChangedToExpanded();
                setDraggerResource(R.drawable.ic_dragger);
                break;
            }
            case 4: { // basic
                getPresenter().stateChangedToBasic();
                setDraggerResource(getBasicStateDraggerResourceId());
                break;
            }
            case 6: { // hidden
                getPresenter().dismiss();
                break;
            }
            case 5: { // collapsed
                getPresenter().stateChangedToCollapsed();
                setDraggerResource(R.drawable.ic_dragger_up);
                break;
            }
        }
    }

    public final void setDraggerResource(int draggerResourceId) {
        // The dragger is null once bindings are cleared, so late state callbacks are ignored.
        if (bottomFlyoutDragger == null) {
            return;
        }

        Drawable dragger = DnApplication.getResourceFactory().getDrawable(draggerResourceId);
        bottomFlyoutDragger.setImageDrawable(dragger);
    }

    public void handleBottomFlyoutSlide(View bottomSheet, float slideOffset) {
        bottomFlyoutCoordinator.onBottomFlyoutSlide(bottomFlyoutBehavior.isCollapsable(), slideOffset, bottomSheet);
    }

    @Override
    public void onDestroyView() {
        // Detaching the callback stops behavior events from reaching a fragment whose views are
        // going away; reporting height 0 then clears the map padding.
        if (bottomFlyoutBehavior != null) {
            bottomFlyoutBehavior.setBottomFlyoutBehaviorCallback(null);
        }

        getPresenter().onBottomFlyoutHeightChanged(0, true, false);
        super.onDestroyView();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // A nextAnim of 0 or less means no custom animation, so the default applies.
        if (nextAnim <= 0) {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }

        Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only the enter animation triggers the appear handler; exit animations do nothing
                // on end.
                if (!enter) {
                    return;
                }

                onFragmentAppearAnimationEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return animation;
    }

    public void onFragmentAppearAnimationEnd() {
        // After appearing, only a basic-state flyout reports its height, animated and with a map
        // position update.
        if (!isBasic()) {
            return;
        }

        getPresenter().onBottomFlyoutHeightChanged(bottomFlyoutBehavior.getBasicHeight(), true, true);
    }

    public void adjustExpandedHeightIfNeeded() {
    }

    @Override
    public boolean onBackPressed() {
        return getPresenter().onBackPressed();
    }

    @OnClick(R.id.flyout_loading_container)
    public void onLoadingOverlayClicked(View view) {
        // Tapping the loading overlay behaves the same as tapping the dragger.
        flyoutDraggerClicked();
    }

    /* methods that can be overridden (but don't have to) */
    public int getFeaturesLayoutResourceId() {
        // The default 0 means no features layout, which featuresLayoutExists reports as false.
        return 0;
    }

    public abstract BottomFlyoutPresenter getPresenter();
    /* end of overridable methods */

    // region methods


    public void clearActionsContainer() {
        // Features stay as they are while collapsed, so only actions and gradient change then.
        setFlyoutActionsGradientVisibility(false);
        ViewUtils.setViewVisibility(flyoutActions, false);

        if (!isCollapsed()) {
            ViewUtils.setViewVisibility(flyoutFeatures, false);
        }
    }

    public void fillActionsContainer() {
        setFlyoutActionsGradientVisibility(true);
        ViewUtils.setViewVisibility(flyoutActions, true);

        if (!isCollapsed()) {
            ViewUtils.setViewVisibility(flyoutFeatures, true);
        }
    }

    public void setFlyoutActionsGradientVisibility(boolean visibility) {
        ViewUtils.setViewVisibility(flyoutActionsGradient, visibility);
    }

    public void adjustFlyoutLoadingLayoutHeight(int currentState) {
        ViewGroup.LayoutParams flyoutLoadingLayoutParams = flyoutLoadingContainer.getLayoutParams();
        // Example: in state 5 the loading overlay takes the collapsed height; in state 3, 4 or any
        // other it takes the basic height.
        flyoutLoadingLayoutParams.height = currentState == 5 ? bottomFlyoutBehavior.getCollapsedHeight() : bottomFlyoutBehavior.getBasicHeight();
        flyoutLoadingContainer.setLayoutParams(flyoutLoadingLayoutParams);
    }

    public void setupFlyoutActions() {
        ViewUtils.setViewVisibility(flyoutActions, actionsLayoutExists());
        ViewUtils.setViewVisibility(flyoutFeatures, featuresLayoutExists());
        setFlyoutActionsGradientVisibility(actionsLayoutExists());
    }

    public void setBottomFlyoutCoordinatorHeight(int height) {
        bottomFlyoutCoordinator.setBottomFlyoutBasicHeight(height);
    }

    public void setBottomFlyoutCoordinatorScreenScaleFactor(float screenScaleFactor) {
        bottomFlyoutCoordinator.setScreenScaleFactor(screenScaleFactor);
    }

    /**
     * Returns 0 once the flyout view is unbound.
     */
    public int getCurrentBottomFlyoutHeight() {
        if (layoutBottomFlyout == null) {
            return 0;
        }

        // Reuses the coordinator's Rect, which getGlobalVisibleRect overwrites, so only the
        // on-screen part is measured.
        Rect bottomFlyoutRect= bottomFlyoutCoordinator.getBottomFlyoutRect();
        layoutBottomFlyout.getGlobalVisibleRect(bottomFlyoutRect);
        return bottomFlyoutRect.height();
    }

    // endregion methods

    public final void addActionsLayoutIfNeeded(LayoutInflater inflater, View contentView) {
        // With an id of 0 the container stays empty; setupFlyoutActions later hides it.
        if (!actionsLayoutExists()) {
            return;
        }

        ViewGroup flyoutActions = (ViewGroup) contentView.findViewById(R.id.flyout_actions);
        inflater.inflate(getActionsLayoutResourceId(), flyoutActions, true);
    }

    public final void addFeaturesLayoutIfNeeded(LayoutInflater inflater, View contentView) {
        if (!featuresLayoutExists()) {
            return;
        }

        ViewGroup flyoutFeatures = (ViewGroup) contentView.findViewById(R.id.flyout_features);
        inflater.inflate(getFeaturesLayoutResourceId(), flyoutFeatures, true);
    }

    public final boolean actionsLayoutExists() {
        // Both existence checks test only for a non-zero id, so a subclass opts out by returning
        // 0.
        return getActionsLayoutResourceId() != 0;
    }

    public final boolean featuresLayoutExists() {
        return getFeaturesLayoutResourceId() != 0;
    }

    public abstract int getContentLayoutResourceId();
    public abstract int getActionsLayoutResourceId();
}
