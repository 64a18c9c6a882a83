/*
 * Bottom flyout that shows cars as ViewPager2 pages, together with a details area, a greeting,
 * arrow buttons and a login or reserve button. A DriveNowCarFlyoutPresenter is created in
 * onViewCreated, started after the adapter, animator and details holder exist, and stopped in
 * onDestroyView. The presenter supplies the list through setItemList and jumps to a car through
 * setItem. User swipes arrive at selectItemAtPosition through the page callback. Both paths end in
 * bindData, which refreshes the greeting, the detail rows and the reserve subtitle.
 * currentPosition is the shared index used to find the current page by tag; it is saved and
 * restored across recreation.
 */
package com.dn.drivenow.plugin.flyout.car;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.dn.drivenow.R;
import com.dn.drivenow.custom.view.ButtonWithProgress;
import com.dn.drivenow.event.DriveNowCarListUpdatedEvent;
import com.dn.drivenow.event.LogCrashlyticsException;
import com.dn.drivenow.model.Car;
import com.dn.drivenow.plugin.flyout.base.BottomFlyoutFragment;
import com.dn.drivenow.plugin.flyout.swipeable.CarInfoAdapter;
import com.dn.drivenow.plugin.flyout.swipeable.SwipeableFlyoutPresenter;
import com.dn.drivenow.util.DateTimeUtils;
import com.dn.drivenow.util.ViewUtils;
import com.dn.drivenow.util.pagetransformer.ZoomOutPageTransformer2;
import com.draledor.common.eventbus.SxEventBus;

import java.util.List;

public class DriveNowCarFlyoutFragment extends BottomFlyoutFragment implements DriveNowCarFlyoutView {

    @BindView(R.id.bottom_flyout_greeting_container)
    public FrameLayout bottomFlyoutGreetingContainer;
    @BindView(R.id.greetingTextView)
    public TextView greetingTextView;
    @BindView(R.id.greeting_text_view_container)
    public RelativeLayout greetingTextViewContainer;
    @BindView(R.id.bottomFlyoutLoginBtn)
    public Button loginButton;
    @BindView(R.id.bottomFlyoutReserveCarBtn)
    public ButtonWithProgress reserveButton;
    @BindView(R.id.bottomFlyoutLeftArrowIv)
    public ImageView swipeLeftButton;
    @BindView(R.id.bottomFlyoutRightArrowIv)
    public ImageView swipeRightButton;
    @BindView(R.id.car_flyout_vp2)
    public ViewPager2 viewPager;

    public CarInfoAdapter adapter;
    public CarFlyoutAnimator carFlyoutAnimator;
    public CarDetailsViewHolder detailsViewHolder;
    public int currentPosition;
    public DriveNowCarFlyoutPresenter presenter;
    /**
     * True only while forceSwipingToPosition moves the pager, so the page callback ignores that
     * move; setItem binds the data itself afterwards.
     */
    public boolean forcedSwipe = false;

    public static DriveNowCarFlyoutFragment newInstance() {
        return new DriveNowCarFlyoutFragment();
    }

    @Override
    public void adjustCarFlyoutUi() {
        // Posting runs the adjustment after the current layout pass, when the flyout height and
        // the current page view are available.
        viewPager.post(() -> {
            adjustFlyoutUi();
            carFlyoutAnimator.animateArrows(getCurrentBottomFlyoutHeight(), swipeLeftButton, swipeRightButton);
        });
    }

    public final void adjustFlyoutUi() {
        carFlyoutAnimator.animate(getCurrentBottomFlyoutHeight(), findCurrentPageView(), greetingTextViewContainer, false);
    }

    public final void bindData(int index, Car item) {
        adjustCarFlyoutUi();

        greetingTextView.setText(getGreeting(item));

        detailsViewHolder.onBindViewHolder(item, true);

        updateReserveButton(item);
    }

    public final View findCurrentPageView(){
        // Pages are found by a tag equal to their position as a string, e.g. "2" for the third
        // page. Returns null when there is no pager.
        return viewPager != null ? viewPager.findViewWithTag(String.valueOf(currentPosition)) : null;
    }

    public final void forceSwipingToPosition(int pos){
        forcedSwipe = true;
        // The flag is reset right after this call, so it only suppresses page callbacks delivered
        // during the jump.
        viewPager.setCurrentItem(pos, false);
        currentPosition = pos;
        forcedSwipe = false;
    }

    public final String getGreeting(Car car) {
        return getString(R.string.car_flyout_greeting_text, car.getName());
    }

    @Override public void onDestroyView() {
        // The presenter is stopped before the base class tears down the view.
        presenter.stop();
        super.onDestroyView();
    }

    @OnClick(R.id.bottomFlyoutLoginBtn)
    public void onLoginCLicked() {
        presenter.onLoginClicked();
    }

    @OnClick(R.id.bottomFlyoutReserveCarBtn)
    public void onReserveCarClicked() {
        presenter.onReserveCarClicked();
    }

    @Override public void onResume() {
        super.onResume();
        adjustCarFlyoutUi();
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the key that onViewStateRestored reads back.
        outState.putInt("car_current_position", currentPosition);
        presenter.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Created before the base onViewCreated runs, so it already exists while the base class
        // sets up the view.
        presenter = new DriveNowCarFlyoutPresenter();
        super.onViewCreated(view, savedInstanceState);

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Skips jumps made by forceSwipingToPosition, so such a jump is not bound twice
                // and is not reported to the presenter as a swipe.
                if (forcedSwipe) return;

                selectItemAtPosition(position);
            }
        });

        setupItemsAdapter();
        carFlyoutAnimator = new CarFlyoutAnimator();
        // Rows go into the base class's expanded container. The holder is created before
        // presenter.start, so it is ready for any setItem call the presenter makes.
        detailsViewHolder = new CarDetailsViewHolder(getExpandedDetailsContainer());
        presenter.start(this);
        if (savedInstanceState != null) {
            presenter.restoreSaveInstanceState(savedInstanceState, DriveNowCarListUpdatedEvent.class);
        }
    }

    @Override public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the index saved in onSaveInstanceState; getInt yields 0 if the key is
            // absent.
            currentPosition = savedInstanceState.getInt("car_current_position");
        }
    }

    public final void selectItemAtPosition(int position) {
        // Updated first, so the page lookup in bindData targets the newly selected page.
        currentPosition = position;

        Car item = adapter.getItem(position);

        if (item == null) {
            // Should not happen, ideally
            SxEventBus.postEvent(new LogCrashlyticsException("Car list is empty in DriveNowCarFlyoutFragment adapter after restore"));
            // Dismisses instead of binding a missing car; the arrows and details keep their
            // previous state.
            presenter.dismiss();
            return;
        }

        updateArrowsVisibility(position);
        bindData(position, item);
        getPresenter().onItemSwiped(item);
    }

    @Override
    public void setItemList(List<Car> carList) {
        adapter.setItems(carList);
    }

    @Override public void setReservationProgressIndicator(boolean progressVisible) {
        reserveButton.setLoading(progressVisible);
    }

    public final void setupItemsAdapter(){
        adapter = new CarInfoAdapter();
        viewPager.setPageTransformer(new ZoomOutPageTransformer2());
        viewPager.setAdapter(adapter);
    }

    @OnClick(R.id.bottomFlyoutLeftArrowIv)
    public void swipeLeft() {
        int pageIndex = viewPager.getCurrentItem();
        pageIndex--;
        // Clamped at 0, so pressing left on the first page keeps the pager where it is.
        if (pageIndex < 0) {
            pageIndex = 0;
        }
        viewPager.setCurrentItem(pageIndex);
        // The UI adjustment and the presenter call happen even when the page did not change.
        adjustCarFlyoutUi();
        getPresenter().onPreviousClicked();
    }

    @OnClick(R.id.bottomFlyoutRightArrowIv)
    public void swipeRight() {
        if(viewPager.getCurrentItem() < viewPager.getRight()) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        }
        adjustCarFlyoutUi();
        getPresenter().onNextClicked();
    }

    @Override
    public void updateActionButtons(boolean isLoggedIn) {
        // Exactly one of the login and reserve buttons is visible at any time.
        ViewUtils.setViewVisibility(loginButton, !isLoggedIn);
        ViewUtils.setViewVisibility(reserveButton, isLoggedIn);
    }

    public final void updateArrowsVisibility(int position) {
        ViewUtils.setViewVisibility(swipeLeftButton, position > 0);
        // With 3 items (positions 0 to 2), left shows at 1 and 2 and right shows at 0 and 1. A
        // single item hides both arrows.
        ViewUtils.setViewVisibility(swipeRightButton, position < adapter.getItemCount() - 1);
    }

    public final void updateReserveButton(Car item) {
        if (!item.canDoHandshake()){
            // Clearing the subtitle stops a previously shown car's handshake text from remaining
            // on the button.
            reserveButton.setButtonSubtitle("");
            return;
        }

        // The subtitle shows the estimated arrival time formatted by DateTimeUtils.
        String arrivalTime = DateTimeUtils.formattedLocaleTime(item.getEstimatedArrivalTime().getTime());
        String handshakeText = getString(R.string.car_flyout_reserve_button_handshake_subtitle_text, arrivalTime);
        reserveButton.setButtonSubtitle(handshakeText);
    }

    @Override
    public SwipeableFlyoutPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void setItem(Car selectedCar, int newPosition) {
        // Moves the pager without triggering the page callback, then binds and updates the arrows.
        // Unlike selectItemAtPosition, this path does not call the presenter's onItemSwiped.
        forceSwipingToPosition(newPosition);
        bindData(newPosition, selectedCar);
        updateArrowsVisibility(newPosition);
    }

    @Override
    public String getViewTrackingName() {
        return "/car_flyout";
    }

    @Override
    public int getActionsLayoutResourceId() {
        return R.layout.fragment_car_flyout_actions_drivenow;
    }

    @Override
    public int getContentLayoutResourceId() {
        return R.layout.fragment_car_flyout_content_drivenow;
    }

    @Override
    public int getBasicStateDraggerResourceId() {
        return R.drawable.ic_dragger_up;
    }
}
