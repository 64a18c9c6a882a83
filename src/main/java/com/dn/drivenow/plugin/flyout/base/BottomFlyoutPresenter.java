package com.dn.drivenow.plugin.flyout.base;

import com.dn.drivenow.event.MapPaddingDoUpdateEvent;
import com.dn.drivenow.event.action.ShowHomeEvent;
import com.draledor.common.eventbus.presenter.EventListeningChildPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base presenter for bottom flyouts. The fragment calls it on state changes, height changes and
 * dragger taps.
 */
public abstract class BottomFlyoutPresenter<T extends BottomFlyoutView> extends EventListeningChildPresenter<T> {

    // region abstract methods of super classes
    @Override
    public void start(T view) {
        super.start(view);
    }

    @Override
    public void stop() {
        super.stop();
    }
    // endregion abstract methods of super classes

    // region widget listener implementations
    public boolean onBackPressed() {
        // Back is always consumed. The view decides between stepping back to basic and hiding.
        view.dismiss();
        return true;
    }

    public void stateChangedToExpanded() {
    }
    public void stateChangedToCollapsed() {
    }
    public void stateChangedToBasic() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowHomeEvent event) {
        onShowHomeEvent();
    }
    // endregion widget listener implementations

    // region methods
    public void onBottomFlyoutHeightChanged(int bottomFlyoutHeight, boolean animate, boolean shouldUpdateMapPosition) {
        // Sticky, so a subscriber registering later still gets the last padding. Only bottom
        // padding is set; the other sides are 0.
        postSticky(new MapPaddingDoUpdateEvent(0, 0, 0, bottomFlyoutHeight, animate, shouldUpdateMapPosition, shouldDisplayMapOverlay()));
    }

    public void onBottomFlyoutStateChanged(int flyoutHeight, boolean animate) {
        // Whether the map moves on a state change is left to the subclass hook, which defaults to
        // true.
        onBottomFlyoutHeightChanged(flyoutHeight, animate, shouldUpdateMapPositionOnStateChanged());
    }

    public void showExpanded() {
    }
    public void showCollapsed() {
    }
    public void showBasic() {
    }

    // region methods that can be overridden (but don't have to)
    public abstract void dismiss();

    public boolean shouldAnimateViews() {
        return false;
    }
    public boolean shouldDisplayMapOverlay() {
        return false;
    }
    public boolean shouldUpdateMapPositionOnStateChanged() {
        return true;
    }

    public float collapsedThreshold() {
        return -0.5f;
    }

    public void onShowHomeEvent() {
        // The base showCollapsed is empty, so by default this has no effect.
        showCollapsed();
    }

    // endregion methods that can be overridden (but don't have to)

    // endregion methods
}
