/*
 * Base presenter for suggested-action bottom flyouts: all six show and state-change callbacks do
 * nothing, dismiss is passed to the view held by the base presenter, and subclasses define what
 * clicking the action does.
 */
package com.dn.drivenow.plugin.suggestedaction;

import com.dn.drivenow.plugin.flyout.base.BottomFlyoutPresenter;

public abstract class SuggestedActionFlyoutPresenter extends BottomFlyoutPresenter<SuggestedActionFlyoutView> {
    @Override
    public void showCollapsed() {

    }

    @Override
    public void showBasic() {

    }

    @Override
    public void showExpanded() {

    }

    @Override
    public void stateChangedToCollapsed() {

    }

    @Override
    public void stateChangedToBasic() {

    }

    @Override
    public void stateChangedToExpanded() {

    }

    public abstract void onActionClicked();

    @Override
    public void dismiss() {
        view.dismiss();
    }
}
