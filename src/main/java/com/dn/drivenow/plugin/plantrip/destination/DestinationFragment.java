/*
 * Fragment for entering a trip destination under a collapsible toolbar, with save and remove
 * buttons and a switch to offer the car at the destination. Taps are forwarded to
 * DestinationPresenter, with the switch state passed where the presenter needs it. The presenter
 * calls back through the DestinationView methods to fill the text, toggle buttons and show
 * loading. It is started with this fragment on every onResume and stopped in onDestroyView.
 */
package com.dn.drivenow.plugin.plantrip.destination;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.custom.view.ButtonWithProgress;
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter;
import com.dn.drivenow.plugin.base.ScrollableHeaderCollapsibleToolbarFragment;
import com.dn.drivenow.util.ViewUtils;

public class DestinationFragment extends ScrollableHeaderCollapsibleToolbarFragment implements DestinationView {

  @BindView(R.id.fragment_plan_trip_destination_textview) public TextView destinationTextView;
  @BindView(R.id.fragment_plan_trip_destination_save_button) public ButtonWithProgress saveButton;
  @BindView(R.id.fragment_plan_trip_destination_remove_button) public ButtonWithProgress removeButton;
  @BindView(R.id.fragment_plan_trip_offer_car_handshake) public RelativeLayout handshakeLayout;
  @BindView(R.id.fragment_plan_trip_offer_car_handshake_info) public TextView handshakeInfo;
  @BindView(R.id.fragment_plan_trip_offer_car_handshake_switch) public SwitchCompat handshakeSwitch;

  /**
   * Created in the constructor so that it exists before onResume starts it.
   */
  public DestinationPresenter presenter;

  @NonNull
  public static DestinationFragment newInstance() {
    return new DestinationFragment();
  }

  public DestinationFragment() {
    presenter = new DestinationPresenter();
  }

  @Override
  public void initDestinationView(@NonNull String destination, boolean isSaved, boolean isOfferCarAtDestinationPending) {
    // These resource-id drawables are replaced right away by setEditDestinationDrawableVisibility
    // below, which drops the edit icon when no destination is set.
    destinationTextView.setCompoundDrawablesWithIntrinsicBounds(
        R.drawable.ic_fastlane_plan_trip_search,
        0,
        R.drawable.ic_fastlane_plan_trip_search_edit,
        0
    );

    String text = destination;
    // Example: with an empty destination the hint is shown, save stays visible but disabled and
    // remove is hidden. With a destination and both flags false, only remove is visible. The save
    // and remove visibility conditions are exact opposites, so exactly one of the two buttons is
    // shown.
    boolean hasDestination = !destination.isEmpty();
    if (!hasDestination) {
      text = DnApplication.getResourceFactory().getString(R.string.plantrip_destination_search_hint_text);
    }
    destinationTextView.setText(text);

    setStickyActionsVisibility(true);

    // update the destination search and edit buttons according to whether a destination is set or not
    setEditDestinationDrawableVisibility(hasDestination);
    setSaveDestinationButtonEnabled(hasDestination);

    // save button is visible if no destination is set or one of the flags is set
    setSaveDestinationButtonVisibility(isSaved || !hasDestination || isOfferCarAtDestinationPending);

    // remove button is visible only for a set destination while neither flag is set
    setRemoveDestinationButtonVisibility(!isSaved && hasDestination && !isOfferCarAtDestinationPending);
  }

  @Override
  public CollapsibleToolbarPresenter getPresenter() {
    return presenter;
  }

  @OnClick(R.id.fragment_plan_trip_offer_car_handshake_switch)
  public void onHandshakeChanged() {
    // This runs on click, after the switch has already toggled, so isChecked gives the new state.
    presenter.onOfferCarAtDestinationChanged(handshakeSwitch.isChecked());
  }

  @OnClick(R.id.fragment_plan_trip_destination_remove_button)
  public void onRemoveDestinationClicked() {
    presenter.onRemoveDestination();
  }

  @OnClick(R.id.fragment_plan_trip_destination_save_button)
  public void onSaveDestinationClicked() {
    // The switch's current state is sent along, so the presenter gets the offer choice together
    // with the save request.
    presenter.onSaveDestination(handshakeSwitch.isChecked());
  }

  @OnClick(R.id.fragment_plan_trip_destination_textview)
  public void onSearchDestinationClicked() {
    presenter.onSearchDestination();
  }

  @Override
  public int getActionButtonsLayoutResourceId() {
    return R.layout.fragment_plan_trip_destination_actions;
  }

  @Override
  public String getCollapsedTitle() {
    return DnApplication.getResourceFactory().getString(R.string.plantrip_destination_header_text);
  }

  @Override
  public int getContentResourceId() {
    return R.layout.fragment_plan_trip_destination;
  }

  @Override
  public int getExpandedTitleIconResourceId() {
    return R.drawable.ic_fastlane_plan_trip_destination_header;
  }

  @Override
  public String getExpandedTitle() {
    return DnApplication.getResourceFactory().getString(R.string.plantrip_destination_header_text);
  }

  @Override
  public int getBackButtonResourceId() {
    return getDefaultBackStackAdaptedResourceId();
  }

  @Override
  public int getSectionHeaderImageId() {
    return 0;
  }

  @Override
  public String getViewTrackingName() {
    return "/destination";
  }

  @Override
  public void onDestroyView() {
    // The presenter is stopped before the superclass tears the view down, and it is started again
    // in onResume.
    presenter.stop();

    super.onDestroyView();
  }

  @Override
  public void onResume() {
    super.onResume();
    // start runs after every resume, including returns from other screens, and receives this
    // fragment as its view.
    presenter.start(this);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  public void setEditDestinationDrawableVisibility(boolean visibility) {
    // The search icon is always set on the left. The edit icon on the right is replaced by null
    // when visibility is false, which leaves that side empty.
    Drawable searchDrawable = DnApplication.getResourceFactory().getDrawable(R.drawable.ic_fastlane_plan_trip_search);


    Drawable editDrawable = (!visibility
        ? null
        : DnApplication.getResourceFactory().getDrawable(R.drawable.ic_fastlane_plan_trip_search_edit)
    );

    destinationTextView.setCompoundDrawablesWithIntrinsicBounds(searchDrawable, null, editDrawable, null);
  }

  @Override
  public void setHandshakeSwitchState(boolean isChecked) {
    handshakeSwitch.setChecked(isChecked);
  }

  @Override
  public void setOfferCarAtDestinationVisibility(boolean isVisible) {
    // The switch row and its info text are always shown or hidden together.
    ViewUtils.setViewVisibility(handshakeLayout, isVisible);
    ViewUtils.setViewVisibility(handshakeInfo, isVisible);
  }

  @Override
  public void setRemoveDestinationButtonLoading(boolean isLoading) {
    setViewLoading(removeButton, isLoading);
  }

  public void setRemoveDestinationButtonVisibility(boolean visibility) {
    ViewUtils.setViewVisibility(removeButton, visibility);
  }

  public void setSaveDestinationButtonEnabled(boolean isEnabled) {
    saveButton.setEnabled(isEnabled);
  }

  @Override
  public void setSaveDestinationButtonLoading(boolean isLoading) {
    setViewLoading(saveButton, isLoading);
  }

  public void setSaveDestinationButtonVisibility(boolean visibility) {
    ViewUtils.setViewVisibility(saveButton, visibility);
  }

  /**
   * Both loading setters share this, so each button shows its own progress state.
   */
  public final void setViewLoading(ButtonWithProgress button, boolean isLoading) {
    button.setLoading(isLoading);
  }

}
