package com.dn.drivenow.plugin.flyout.base;

/**
 * State ints as used by the fragment: 3 expanded, 4 basic, 5 collapsed, 6 hidden.
 */
public interface BottomFlyoutView {

    // region getter / setter
    int getBottomFlyoutState();
    // endregion getter / setter

    // region abstract methods of super classes
    boolean isExpanded();
    boolean isCollapsed();
    boolean isBasic();

    void setExpandable(boolean expandable);
    void setBottomFlyoutState(int state);
    void showBasic();
    void showExpanded();
    void showCollapsed();
    void dismiss();

    /**
     * Hides from any state, unlike dismiss, which only steps back to basic from expanded.
     */
    void forceDismiss();
    // endregion abstract methods of super classes
}
