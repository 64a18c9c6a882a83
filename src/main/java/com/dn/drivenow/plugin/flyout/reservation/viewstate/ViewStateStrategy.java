/*
 * Base of the flyout strategies: applyStrategy fixes the order in which the nine view sections are
 * updated, and subclasses supply each step.
 */
package com.dn.drivenow.plugin.flyout.reservation.viewstate;

public abstract class ViewStateStrategy {

    /**
     * Subclasses that override this, such as ReadyForRentalViewStateStrategy, call super first and
     * then adjust the view, so this order is the baseline they build on.
     */
    public void applyStrategy() {
        setReservationOptionsState();
        setProlongButtonState();
        setSlidingActionState();
        setGreetingsText();
        setFeatureOptionsActionState();
        setOverflowOptionsActionState();
        setChronometerDescriptionText();
        setChronometerIcon();
        setCountDownVisibility();
    }

    /**
     * applyStrategy runs neither this method nor applyFlyoutDefaultState; callers invoke them
     * separately.
     */
    public abstract boolean shouldCheckIsCarUnlockPossible();

    public abstract void applyFlyoutDefaultState();

    public abstract void setReservationOptionsState();

    public abstract void setProlongButtonState();

    public abstract void setSlidingActionState();

    public abstract void setGreetingsText();

    public abstract void setFeatureOptionsActionState();

    public abstract void setOverflowOptionsActionState();

    public abstract void setChronometerDescriptionText();

    public abstract void setChronometerIcon();

    public abstract void setCountDownVisibility();
}
