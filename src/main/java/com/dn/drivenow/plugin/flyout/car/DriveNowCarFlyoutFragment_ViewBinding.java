/*
 * Binds the car flyout fragment's views from its inflated layout into the fragment's fields and
 * routes taps on four of them to the fragment's handler methods. The parent binding is set up
 * first, then these views. The four raw View fields keep the clickable views so that unbind can
 * detach their listeners later. unbind must run once per binding: it clears the fragment's fields
 * and the listeners, then lets the parent clear its own.
 */
package com.dn.drivenow.plugin.flyout.car;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dn.drivenow.R;
import com.dn.drivenow.custom.view.ButtonWithProgress;
import com.dn.drivenow.plugin.flyout.base.BottomFlyoutFragment_ViewBinding;

public class DriveNowCarFlyoutFragment_ViewBinding extends BottomFlyoutFragment_ViewBinding {
  public DriveNowCarFlyoutFragment target;

  public View swipeLeftButtonView;

  public View swipeRightButtonView;

  public View loginButtonView;

  public View reserveButtonView;

  /**
   * Each required lookup throws if the id is absent from the source view, and the quoted
   * field/method text is used in that error message, so a layout without any of these ids fails
   * here rather than later.
   */
  public DriveNowCarFlyoutFragment_ViewBinding(final DriveNowCarFlyoutFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.bottom_flyout_car_view_page, "field 'viewPager'", ViewPager2.class);
    // One local View is reused for each clickable view: it is looked up once, cast into the typed
    // fragment field, and kept uncast in the matching field for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.bottom_flyout_car_swipe_left_button, "field 'swipeLeftButton' and method 'swipeLeft'");
    target.swipeLeftButton = Utils.castView(view, R.id.bottom_flyout_car_swipe_left_button, "field 'swipeLeftButton'", ImageView.class);
    swipeLeftButtonView = view;
    // The debouncing listener drops rapid repeat taps, so a fast double tap calls swipeLeft once.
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
    // This container is bound to the header balance id, not a greeting id.
    target.greetingTextViewContainer = Utils.findRequiredViewAsType(source, R.id.bottom_flyout_header_balance_text_view, "field 'greetingTextViewContainer'", RelativeLayout.class);
    target.bottomFlyoutGreetingContainer = Utils.findRequiredViewAsType(source, R.id.bottom_flyout_greeting_container, "field 'bottomFlyoutGreetingContainer'", FrameLayout.class);
    target.greetingTextView = Utils.findRequiredViewAsType(source, R.id.bottom_flyout_greeting_text_view, "field 'greetingTextView'", TextView.class);
    // The handler name onLoginCLicked is the fragment's method exactly as spelled there.
    view = Utils.findRequiredView(source, R.id.bottom_flyout_action_button_login, "field 'loginButton' and method 'onLoginCLicked'");
    target.loginButton = Utils.castView(view, R.id.bottom_flyout_action_button_login, "field 'loginButton'", Button.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLoginCLicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_flyout_car_action_button_reserve, "field 'reserveButton' and method 'onReserveCarClicked'");
    target.reserveButton = Utils.castView(view, R.id.bottom_flyout_car_action_button_reserve, "field 'reserveButton'", ButtonWithProgress.class);
    reserveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onReserveCarClicked();
      }
    });
  }

  /**
   * Clearing target before anything else means a second unbind hits the null check and throws
   * instead of touching views that were already released.
   */
  @Override
  public void unbind() {
    DriveNowCarFlyoutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields leaves the fragment holding no views from a destroyed layout.
    target.viewPager = null;
    target.swipeLeftButton = null;
    target.swipeRightButton = null;
    target.greetingTextViewContainer = null;
    target.bottomFlyoutGreetingContainer = null;
    target.greetingTextView = null;
    target.loginButton = null;
    target.reserveButton = null;

    // The listeners capture target, so removing them breaks the path from the views back to the
    // fragment.
    swipeLeftButtonView.setOnClickListener(null);
    swipeLeftButtonView = null;
    swipeRightButtonView.setOnClickListener(null);
    swipeRightButtonView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    reserveButtonView.setOnClickListener(null);
    reserveButtonView = null;

    // The parent's unbind runs last, after this class has released its own bindings.
    super.unbind();
  }
}
