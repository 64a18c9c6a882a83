package com.dn.drivenow.plugin.flyout.swipeable;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dn.drivenow.R;
import com.dn.drivenow.plugin.flyout.base.BottomFlyoutFragment_ViewBinding;

public class SwipeableFlyoutFragment_ViewBinding extends BottomFlyoutFragment_ViewBinding {
  public SwipeableFlyoutFragment target;

  public View swipeLeftButtonView;

  public View swipeRightButtonView;

  @UiThread
  public SwipeableFlyoutFragment_ViewBinding(final SwipeableFlyoutFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.bottom_flyout_car_view_page, "field 'viewPager'", ViewPager2.class);
    view = Utils.findRequiredView(source, R.id.bottom_flyout_car_swipe_left_button, "field 'swipeLeftButton' and method 'swipeLeft'");
    target.swipeLeftButton = Utils.castView(view, R.id.bottom_flyout_car_swipe_left_button, "field 'swipeLeftButton'", ImageView.class);
    swipeLeftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.swipeLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_flyout_car_swipe_right_button, "field 'swipeRightButton' and method 'swipeRight'");
    target.swipeRightButton = Utils.castView(view, R.id.bottom_flyout_car_swipe_right_button, "field 'swipeRightButton'", ImageView.class);
    swipeRightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.swipeRight();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SwipeableFlyoutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.swipeLeftButton = null;
    target.swipeRightButton = null;

    swipeLeftButtonView.setOnClickListener(null);
    swipeLeftButtonView = null;
    swipeRightButtonView.setOnClickListener(null);
    swipeRightButtonView = null;

    super.unbind();
  }
}
