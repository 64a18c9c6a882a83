/*
 * Declares what a reservation flyout screen lets its controller change, on top of
 * BottomFlyoutView. That covers car details and greeting texts, a chronometer with progress and
 * description, reservation, feature and overflow option lists, a sliding or plain action button,
 * and blocking and partial loading states. Every member takes ready values, such as strings,
 * resource ids, flags and item lists, so formatting and decisions stay with the caller.
 */
package com.dn.drivenow.plugin.flyout.reservation;

import com.dn.drivenow.model.Car;
import com.dn.drivenow.plugin.flyout.base.BottomFlyoutView;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;

import java.util.List;

public interface ReservationFlyoutView extends BottomFlyoutView {
    void addReadOnlyReservationOption(String reservationOptionTitle, int iconId, boolean disabled);

    void clearReservationOptionsReadOnlyLayout();

    /**
     * This is the counterpart of startBlockingLoading. The flag chooses whether a success
     * checkmark is shown when loading ends.
     */
    void finishBlockingLoading(boolean showSuccessCheckmark);

    boolean isOverflowOptionsOverlayVisible();

    /**
     * The feature is passed as Object, so the interface puts no type limits on it.
     */
    void setExpandedDetailsExplanationText(Object feature,
                                           String featureDescription,
                                           String disclaimerText);

    void setExpandedDetailsExplanationTextVisibility(boolean showVisible);

    void setCountDownVisibility(boolean showTime);

    void setChronometerTimeEnabled(boolean enableTime);

    /**
     * Takes an already formatted time string. Producing the text is up to the caller.
     */
    void updateChronometerTime(String time);

    void setFlyoutLoadingVisibility(boolean isLoading);

    void setGreetingText(String text);

    void setGreetingTextSmall(String text);

    void setNonSlidingActionLoading(boolean showLoading);

    void setNonSlidingButtonVisibility(boolean showVisible);

    /**
     * The flag controls whether dividers between the overflow items are hidden.
     */
    void setOverflowOptionsListItems(List<GenericListItem> overflowItems,
                                     boolean hideDividers);

    void setProlongReservationLoading(boolean showLoading);

    void setProlongReservationVisibility(boolean showVisible);

    void setReservationOptionsListItems(List<GenericListItem> genericListItems);

    void setReservationOptionsLoadingVisibility(boolean showVisible);

    void setReservationOptionsVisibility(boolean showVisible);

    void setCollapsedOverflowOptionsButtonLoading(boolean showLoading);

    void modifyFeatureOptionsCount(int count);

    void setFeatureOptionsListItems(List<GenericListItem> genericListItems);

    /**
     * This switches the options to a display-only form, which is filled through
     * addReadOnlyReservationOption and emptied by clearReservationOptionsReadOnlyLayout.
     */
    void setReservationOptionsReadOnlyMode();

    void setReservationOptionsErrorVisibility(boolean showVisible);

    void setSlidingActionActiveDisplay(boolean enableTime);

    void setSlidingActionIcon(int iconId);

    void setSlidingActionLoading(boolean showLoading);

    void setSlidingActionSubtitle(String text);

    void setSlidingActionThresholds(float reservationType, float idleWeight);

    void setSlidingActionTitle(int title);

    void setSlidingButtonVisibility(boolean showVisibility);

    /**
     * One overload takes literal text and the other a string resource id.
     */
    void setChronometerDescriptionText(String text);

    void setChronometerDescriptionText(int textResId);

    void setChronometerProgress(int progress);

    void setChronometerProgressVisibility(boolean isVisible);

    void setChronometerIcon(int iconId);

    void setReservationExpirationDate(String reservationExpDate);

    void showOverflowOptions(boolean showVisible);

    void startBlockingLoading();

    /**
     * The base time is given in milliseconds.
     */
    void startChronometerWithBaseTime(long timeInMilliseconds);

    void stopChronometer();

    void updateCarInfo(Car car, boolean prioritizeUsingImageCacheImage);

    void updateSlidingButtonLayout();

    void updateTimeToArrival(String timeToArrival);
}
