/*
 * Binds DestinationFragment's views by id into its public fields and connects the destination
 * text, save button, remove button and offer switch to the fragment's click handlers. The parent
 * binding is built first and unbound last, wrapping this class's own work. Each clicked view is
 * also kept in a field here, so unbind can remove its listener after the fragment's fields are
 * cleared.
 */
package com.dn.drivenow.plugin.plantrip.destination;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dn.drivenow.R;
import com.dn.drivenow.custom.view.ButtonWithProgress;
import com.dn.drivenow.plugin.base.CollapsibleToolbarFragment_ViewBinding;

public class DestinationFragment_ViewBinding extends CollapsibleToolbarFragment_ViewBinding {
  /**
   * Holds the fragment only until unbind; a null value marks the bindings as cleared.
   */
  public DestinationFragment target;

  public View destinationTextClickView;
  public View saveButtonView;
  public View removeButtonView;
  public View handshakeSwitchView;

  @UiThread
  public DestinationFragment_ViewBinding(final DestinationFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Views with a click handler are found untyped, cast into the typed field, then given a
    // debouncing listener. The description strings name the field and method in the failure
    // message when the id is missing or the type differs.
    view = Utils.findRequiredView(source, R.id.fragment_plan_trip_destination_textview, "field 'destinationTextView' and method 'onSearchDestinationClicked'");
    target.destinationTextView = Utils.castView(view, R.id.fragment_plan_trip_destination_textview, "field 'destinationTextView'", TextView.class);
    destinationTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSearchDestinationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_plan_trip_destination_save_button, "field 'saveButton' and method 'onSaveDestinationClicked'");
    target.saveButton = Utils.castView(view, R.id.fragment_plan_trip_destination_save_button, "field 'saveButton'", ButtonWithProgress.class);
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSaveDestinationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_plan_trip_destination_remove_button, "field 'removeButton' and method 'onRemoveDestinationClicked'");
    target.removeButton = Utils.castView(view, R.id.fragment_plan_trip_destination_remove_button, "field 'removeButton'", ButtonWithProgress.class);
    removeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onRemoveDestinationClicked();
      }
    });
    // The switch row and its info text only need binding, since no click handler is attached to
    // them.
    target.handshakeLayout = Utils.findRequiredViewAsType(source, R.id.fragment_plan_trip_offer_car_handshake, "field 'handshakeLayout'", RelativeLayout.class);
    target.handshakeInfo = Utils.findRequiredViewAsType(source, R.id.fragment_plan_trip_offer_car_handshake_info, "field 'handshakeInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_plan_trip_offer_car_handshake_switch, "field 'handshakeSwitch' and method 'onHandshakeChanged'");
    target.handshakeSwitch = Utils.castView(view, R.id.fragment_plan_trip_offer_car_handshake_switch, "field 'handshakeSwitch'", SwitchCompat.class);
    handshakeSwitchView = view;
    // This is a click listener, not a checked-change listener, so only user taps reach
    // onHandshakeChanged and calls to setHandshakeSwitchState do not.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onHandshakeChanged();
      }
    });
  }

  @Override
  public void unbind() {
    DestinationFragment target = this.target;
    // A second unbind throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.destinationTextView = null;
    target.saveButton = null;
    target.removeButton = null;
    target.handshakeLayout = null;
    target.handshakeInfo = null;
    target.handshakeSwitch = null;

    // Listeners are removed because each one captures the fragment as target.
    destinationTextClickView.setOnClickListener(null);
    destinationTextClickView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    removeButtonView.setOnClickListener(null);
    removeButtonView = null;
    handshakeSwitchView.setOnClickListener(null);
    handshakeSwitchView = null;

    super.unbind();
  }
}
