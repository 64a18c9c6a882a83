/*
 * Connects CarDetailsFragment's view fields and click handlers to the views in the inflated
 * layout, and disconnects them again. The constructor looks up each required view by id, casts it
 * to the field type and assigns it on the fragment. For the three buttons it also attaches a
 * DebouncingOnClickListener that calls the matching fragment method, and it keeps those views so
 * their listeners can be removed later. unbind clears the fields and listeners, then lets the
 * superclass clear the toolbar bindings; a second call throws.
 */
package com.dn.drivenow.plugin.cardetails;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dn.drivenow.R;
import com.dn.drivenow.custom.view.ButtonWithProgress;
import com.dn.drivenow.plugin.base.CollapsibleToolbarFragment_ViewBinding;

public class CarDetailsFragment_ViewBinding extends CollapsibleToolbarFragment_ViewBinding {
  /**
   * Set to null in unbind, where it doubles as the guard against unbinding twice.
   */
  public CarDetailsFragment target;

  /**
   * Kept separately so that unbind can detach the listeners after the fragment's own fields have
   * been nulled.
   */
  public View loginButtonView;
  public View reserveDriveNowCarButtonView;
  public View reserveShareNowCarButtonView;

  public CarDetailsFragment_ViewBinding(final CarDetailsFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.carModelTextView = Utils
        .findRequiredViewAsType(source, R.id.fragment_car_details_model_text_view,
            "field 'carModelTextView'", TextView.class);
    target.carImageView = Utils
        .findRequiredViewAsType(source, R.id.fragment_car_details_car_image_view,
            "field 'carImageView'", ImageView.class);
    target.carBubbleImageView = Utils
        .findRequiredViewAsType(source, R.id.fragment_car_details_top_left_image_view,
            "field 'carBubbleImageView'", ImageView.class);
    // The description string names both the field and the handler method, so a lookup failure
    // reports which binding needed the view.
    view = Utils
        .findRequiredView(source, R.id.fragment_car_details_actions_login_button, "field 'loginButton' and method 'onLoginClicked'");
    target.loginButton = Utils
        .castView(view, R.id.fragment_car_details_actions_login_button, "field 'loginButton'",
            Button.class);
    loginButtonView = view;
    // Each anonymous listener captures target, so it holds a reference to the fragment until
    // unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLoginClicked();
      }
    });
    view = Utils
        .findRequiredView(source, R.id.fragment_car_details_actions_reserve_button, "field 'reserveDriveNowCarButton' and method 'onReserveDriveNowCarClicked'");
    target.reserveDriveNowCarButton = Utils
        .castView(view, R.id.fragment_car_details_actions_reserve_button,
            "field 'reserveDriveNowCarButton'", ButtonWithProgress.class);
    reserveDriveNowCarButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onReserveDriveNowCarClicked();
      }
    });
    view = Utils
        .findRequiredView(source, R.id.fragment_car_details_actions_car2go_button, "field 'reserveShareNowCarButton' and method 'onReserveShareNowCarClicked'");
    target.reserveShareNowCarButton = Utils
        .castView(view, R.id.fragment_car_details_actions_car2go_button,
            "field 'reserveShareNowCarButton'", Button.class);
    reserveShareNowCarButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onReserveShareNowCarClicked();
      }
    });
    target.expandedDetailsContainer = Utils
        .findRequiredViewAsType(source, R.id.fragment_car_details_content_expanded_details_container,
            "field 'expandedDetailsContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CarDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind call hits the guard above instead of touching
    // already-null fields.
    this.target = null;

    target.carModelTextView = null;
    target.carImageView = null;
    target.carBubbleImageView = null;
    target.loginButton = null;
    target.reserveDriveNowCarButton = null;
    target.reserveShareNowCarButton = null;
    target.expandedDetailsContainer = null;

    // Removing the listeners drops the references the views hold to the fragment through the
    // captured target.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    reserveDriveNowCarButtonView.setOnClickListener(null);
    reserveDriveNowCarButtonView = null;
    reserveShareNowCarButtonView.setOnClickListener(null);
    reserveShareNowCarButtonView = null;

    // The superclass is unbound last, after this class has released its own fields.
    super.unbind();
  }
}
