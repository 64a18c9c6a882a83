/*
 * Fragment base for car flyouts. It supplies the car page layout and drag handle icon, and keeps
 * the shown page index across recreation. Once the view exists it builds the animator and the
 * details holder. adjustFlyoutUi passes the current flyout height, the visible page, the greeting
 * container and the registration flag to the animator.
 */
package com.dn.drivenow.plugin.flyout.car;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dn.drivenow.R;
import com.dn.drivenow.model.Car;
import com.dn.drivenow.plugin.flyout.swipeable.SwipeableFlyoutFragment;
import com.dn.drivenow.util.Car2GoExtensionsKt;

public abstract class BaseCarFlyoutFragment extends SwipeableFlyoutFragment<Car> implements BaseCarFlyoutView {

    @BindView(R.id.order_greeting_tv)
    public TextView greetingTextView;

    @BindView(R.id.greeting_text_view_container)
    public RelativeLayout greetingTextViewContainer;

    public CarDetailsViewHolder detailsViewHolder;

    public CarFlyoutAnimator carFlyoutAnimator;

    @Override
    public int getItemViewType() {
        return R.layout.layout_car_info;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both helpers are built after super.onViewCreated, so getExpandedDetailsContainer is only
        // called once the base setup has run.
        carFlyoutAnimator = new CarFlyoutAnimator();
        detailsViewHolder = new CarDetailsViewHolder(getExpandedDetailsContainer());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // A null bundle means a fresh start, so currentPosition keeps its default.
            currentPosition = savedInstanceState.getInt("car_current_position");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This uses the same key that onViewStateRestored reads, so the page index comes back
        // after recreation.
        outState.putInt("car_current_position", currentPosition);
    }

    @Override
    public int getBasicStateDraggerResourceId() {
        return R.drawable.ic_dragger_up;
    }

    public void adjustFlyoutUi() {
        carFlyoutAnimator.animate(getCurrentBottomFlyoutHeight(), findCurrentPageView(), greetingTextViewContainer,
                Car2GoExtensionsKt.isFreeCar2GoRegistrationAvailable());
    }
}
