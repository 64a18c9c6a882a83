/*
 * Concrete car flyout fragment. It creates its own presenter, starts it with itself and restores
 * saved state into it. Lifecycle calls go to the presenter: resume refreshes the actions, saving
 * stores the cars, and destroy stops it. The presenter calls back to size the flyout for the promo
 * box, label the reserve button and show a car's plate and details. Each layout adjustment is
 * queued on the view pager.
 */
package com.dn.drivenow.plugin.flyout.car;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dn.drivenow.R;
import com.dn.drivenow.event.Car2GoCarListUpdatedEvent;
import com.dn.drivenow.model.Car;
import com.dn.drivenow.plugin.flyout.base.BottomFlyoutPresenter;
import com.dn.drivenow.plugin.flyout.swipeable.SwipeableFlyoutPresenter;
import com.dn.drivenow.util.ViewUtils;

public class Car2GoFlyoutFragment extends BaseCarFlyoutFragment implements Car2GoCarFlyoutView {

    @BindView(R.id.reserve_share_now_car_button)
    public Button reserveShareNowCarButton;

    @BindView(R.id.greeting_text_view_container)
    public RelativeLayout greetingTextViewContainer;

    @BindView(R.id.promo_box_container)
    public RelativeLayout promoBoxContainer;

    @BindView(R.id.promo_box_text_view)
    public TextView promoBoxTextView;

    public Car2GoCarFlyoutPresenter presenter;

    public static Car2GoFlyoutFragment newInstance() {
        return new Car2GoFlyoutFragment();
    }

    @Override
    public int getActionsLayoutResourceId() {
        return R.layout.fragment_car_flyout_actions_car2go;
    }

    @Override
    public int getContentLayoutResourceId() {
        return R.layout.fragment_car_flyout_content_car2go;
    }

    @Override
    public SwipeableFlyoutPresenter getSwipeablePresenter() {
        return presenter;
    }

    @Override
    public void bindData(int position, Car item) {
        // Page binding goes through the presenter rather than filling views here.
        presenter.updateData(item);
    }

    @Override
    public BottomFlyoutPresenter getPresenter() {
        return getSwipeablePresenter();
    }

    @Override
    public String getViewTrackingName() {
        return "/c2g_car_flyout";
    }

    @OnClick(R.id.promo_box_container)
    public void onRegistrationLinkClicked() {
        presenter.onPromoBoxClick();
    }

    @Override
    public void onDestroyView() {
        // stop runs before the views are torn down, and it deselects any car the presenter
        // accepts.
        presenter.stop();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume the actions are refreshed before the layout is adjusted.
        presenter.updateActions();
        adjustCarFlyoutUi();
    }

    @OnClick(R.id.reserve_share_now_car_button)
    public void onReserveShareNowCarClicked() {
        presenter.onReserveCarClicked();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The presenter is assigned before the superclass setup, so getPresenter and
        // getSwipeablePresenter are not null if that setup calls them.
        presenter = new Car2GoCarFlyoutPresenter();
        super.onViewCreated(view, savedInstanceState);
        presenter.start(this);
        // Restoring follows start(this) because restoreSaveInstanceState uses the presenter's
        // view.
        if (savedInstanceState != null)
            presenter.restoreSaveInstanceState(savedInstanceState, Car2GoCarListUpdatedEvent.class);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.onSaveInstanceState(outState);
    }

    @Override
    public void adjustCarFlyoutUi() {
        // The adjustment is queued on the view pager's message queue, so it runs after the current
        // main-thread work, including pending layout.
        viewPager.post(this::adjustFlyoutUi);
    }

    @Override
    public void updatePromoBox(boolean showFreePromo) {
        // The basic height is set first. Without the promo, the greeting container's top margin is
        // set to zero.
        updateFlyoutHeight(showFreePromo);
        if (!showFreePromo) {
            stickGreetingToTheTop();
        }
        promoBoxTextView.setText(R.string.car_flyout_sharenow_registration_link_text);
        ViewUtils.setViewVisibility(promoBoxContainer, showFreePromo);
    }

    public final void stickGreetingToTheTop() {
        // The cast expects the container's parent to be a FrameLayout, otherwise it throws
        // ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) greetingTextViewContainer.getLayoutParams();
        params.topMargin = 0;
        greetingTextViewContainer.setLayoutParams(params);
    }

    public final void updateFlyoutHeight(boolean isSharenowRegistrationAvailable) {
        // Example: with registration available the extended basic height dimension is used for
        // both the behavior and the coordinator, otherwise the normal one.
        int basicHeight = getResources().getDimensionPixelSize(isSharenowRegistrationAvailable ? R.dimen.DriveNow_Flyout_basicHeightExtended :
                R.dimen.DriveNow_Flyout_basicHeight);
        bottomFlyoutBehavior.setBasicHeight(basicHeight);
        setBottomFlyoutCoordinatorHeight(basicHeight);
    }

    @Override
    public void updateActionButton(String actionText) {
        ViewUtils.setViewVisibility(reserveShareNowCarButton, true);
        reserveShareNowCarButton.setText(actionText);
    }

    @Override
    public void updateArrowsVisibility(int arrowsVisibility) {
        // Both swipe arrows stay hidden in this flyout whatever visibility is passed.
        ViewUtils.setViewVisibility(swipeLeftButton, false);
        ViewUtils.setViewVisibility(swipeRightButton, false);
    }

    @Override
    public void updateCarViewState(Car car) {
        adjustCarFlyoutUi();
        // The greeting line shows the license plate, and the details holder is bound with the same
        // car.
        greetingTextView.setText(car.getLicensePlate());
        detailsViewHolder.onBindViewHolder(car, true);
    }


}
