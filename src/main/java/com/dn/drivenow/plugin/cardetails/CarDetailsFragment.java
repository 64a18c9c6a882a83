/*
 * Displays one car in a collapsible-toolbar screen and hands all decisions to a
 * CarDetailsPresenter. newInstance packs the car and parking-space id into the arguments, and
 * onCreate turns them into the presenter. onViewCreated builds the details view holder before
 * starting the presenter, because start immediately calls back into updateCar and
 * updateActionButtons through CarDetailsView. Button clicks and saved state are forwarded to the
 * presenter, and onDestroyView stops it before the base class tears the view down.
 */
package com.dn.drivenow.plugin.cardetails;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.custom.view.ButtonWithProgress;
import com.dn.drivenow.model.Car;
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter;
import com.dn.drivenow.plugin.base.ScrollableHeaderCollapsibleToolbarFragment;
import com.dn.drivenow.plugin.flyout.car.CarDetailsViewHolder;
import com.dn.drivenow.util.DateTimeUtils;
import com.dn.drivenow.util.FlyoutUtils;
import com.dn.drivenow.util.ViewUtils;
import com.squareup.picasso.Picasso;

/**
 * Shows the details of a single car.
 */
public class CarDetailsFragment extends ScrollableHeaderCollapsibleToolbarFragment
    implements CarDetailsView {

  /**
   * The bundle keys written here must match the ones read in parseBundleArgument, or the presenter
   * is never built.
   */
  public static CarDetailsFragment newInstance(Car car, String parkingSpaceID) {
    CarDetailsFragment fragment = new CarDetailsFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("extra_car", car);
    bundle.putString("extra_parking_space_id", parkingSpaceID);
    fragment.setArguments(bundle);
    return fragment;
  }

  /* Butterknife views */
  @BindView(R.id.fragment_car_details_model_text_view) public TextView carModelTextView;
  @BindView(R.id.fragment_car_details_car_image_view) public ImageView carImageView;
  @BindView(R.id.fragment_car_details_top_left_image_view) public ImageView carBubbleImageView;
  @BindView(R.id.fragment_car_details_content_expanded_details_container)
  public LinearLayout expandedDetailsContainer;
  @BindView(R.id.fragment_car_details_actions_login_button) public Button loginButton;
  @BindView(R.id.fragment_car_details_actions_reserve_button) public ButtonWithProgress reserveDriveNowCarButton;
  @BindView(R.id.fragment_car_details_actions_car2go_button) public Button reserveShareNowCarButton;

  /* Variables */
  public CarDetailsPresenter presenter;
  /**
   * Created in onViewCreated and filled in by updateCar, so it exists only while the view does.
   */
  public CarDetailsViewHolder detailsViewHolder;

  @Override
  public boolean toolbarShadowEnabled() {
    return false;
  }

  @Override
  public String getViewTrackingName() {
    return "/car_details";
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Built in onCreate rather than onViewCreated, so one presenter serves every view this
    // fragment instance creates.
    presenter = parseBundleArgument(getArguments());
  }

  @Override
  public int getActionButtonsLayoutResourceId() {
    return R.layout.fragment_car_details_actions;
  }

  @Override
  public int getContentResourceId() {
    return R.layout.fragment_car_details_content;
  }

  @Override
  public int getBackButtonResourceId() {
    return R.drawable.ic_navigation_arrow_left_black;
  }

  @Override
  public CollapsibleToolbarPresenter getPresenter() {
    return presenter;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The holder must exist before presenter.start, since start calls updateCar, which binds the
    // car into detailsViewHolder.
    detailsViewHolder = new CarDetailsViewHolder(expandedDetailsContainer);
    presenter.start(this);

    // On recreation the presenter reloads the car from the saved bundle, which replaces the car
    // from the arguments, and then re-renders the screen or dismisses it.
    if (savedInstanceState != null) {
      presenter.restoreSaveInstanceState(savedInstanceState);
    }
  }

  @Override
  public void onDestroyView() {
    // The presenter is stopped before the base class destroys the view, so it no longer drives
    // views that are going away.
    presenter.stop();
    super.onDestroyView();
  }

  // Actions
  @Override
  public void onResume() {
    super.onResume();
    // The button label depends on isCar2GoAppInstalled, so it is re-checked on every resume rather
    // than only on start.
    presenter.updateCar2GoReserveButtonIfNeeded();
  }

  @OnClick(R.id.fragment_car_details_actions_reserve_button)
  public void onReserveDriveNowCarClicked() {
    presenter.onReserveDriveNowCarClicked();
  }

  @OnClick(R.id.fragment_car_details_actions_car2go_button)
  public void onReserveShareNowCarClicked() {
    presenter.onReserveCar2GoCarClicked();
  }

  @OnClick(R.id.fragment_car_details_actions_login_button)
  public void onLoginClicked() {
    presenter.onLoginClicked();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    presenter.onSaveInstanceState(outState);
  }

  /* MVP Implementation */

  @Override
  public void updateCar2GoReserveButton(String text) {
    reserveShareNowCarButton.setText(text);
  }

  @Override
  public void updateCar(Car car) {
    toolbarExpandedTitleTextView.setText(getTitle(car));
    // Keeps the left, top and right padding and sets the bottom padding to the view's current top
    // offset.
    toolbarExpandedTitleTextView.setPadding(toolbarExpandedTitleTextView.getPaddingLeft(),
        toolbarExpandedTitleTextView.getPaddingTop(),
        toolbarExpandedTitleTextView.getPaddingRight(), toolbarExpandedTitleTextView.getTop());

    toolbarCollapsedTitleTextView.setText(getTitle(car));

    setStickyActionsVisibility(true);
    carModelTextView.setText(car.getModelName());

    adjustCarImageBubble(car);
    setCarImage(car);
    updateReserveButton(car);
    detailsViewHolder.onBindViewHolder(car, true);
  }

  @Override
  public void updateActionButtons(boolean userLoggedIn, boolean isCar2GoCar) {
    // At most one of the three buttons is shown: a car2go car shows only reserveShareNowCarButton,
    // otherwise userLoggedIn chooses reserve over login; e.g. (false, false) shows only
    // loginButton.
    ViewUtils.setViewVisibility(loginButton, !isCar2GoCar && !userLoggedIn);
    ViewUtils.setViewVisibility(reserveDriveNowCarButton, !isCar2GoCar && userLoggedIn);
    ViewUtils.setViewVisibility(reserveShareNowCarButton, isCar2GoCar);
  }

  @Override
  public void setReserveButtonLoading(boolean loading) {
    ViewUtils.setViewLoading(reserveDriveNowCarButton, loading);
  }

  /* Helper methods */

  public final CarDetailsPresenter parseBundleArgument(Bundle args) {
    // Grab extra car object from the fragment arguments
    if (args != null && args.containsKey("extra_car")) {
      // Returns null when args is null or lacks "extra_car"; a missing parking-space id yields a
      // null id, not an error.
      return new CarDetailsPresenter((Car) args.getParcelable("extra_car"),
          args.getString("extra_parking_space_id"));
    } else {
      return null;
    }
  }

  public final void adjustCarImageBubble(Car car) {
    FlyoutUtils.adjustCarImageBubble(car, carBubbleImageView,
        R.drawable.ic_parkingflyout_details_handshake,
        R.drawable.ic_parkingflyout_details_special_offer);
  }

  /**
   * car2go cars are titled by licence plate; other cars use the greeting string with the car name
   * inserted.
   */
  public final CharSequence getTitle(Car car) {
    if (car.isCar2GoCar()) {
      return car.getLicensePlate();
    }

    return DnApplication.getResourceFactory()
        .getString(R.string.car_flyout_greeting_text, car.getName());
  }

  public final void setCarImage(Car car) {
    // The same placeholder drawable is shown while loading and when the load fails.
    Picasso.with(getActivity()).load(car.getAdjustedCarImageUrl())
        .placeholder(R.drawable.ic_placeholder_img_car)
        .error(R.drawable.ic_placeholder_img_car).into(carImageView);
  }

  public final void updateReserveButton(Car car) {
    // The subtitle is cleared for cars without a handshake so text from a previously bound car
    // does not linger; otherwise the estimated arrival time, formatted for the locale, is inserted
    // into the subtitle string.
    if (!car.canDoHandshake()) {
      reserveDriveNowCarButton.setButtonSubtitle("");
    } else {
      String timeText =
          DateTimeUtils.formattedLocaleTime(car.getEstimatedArrivalTime().getTime());
      String subtext = String.format(DnApplication.getResourceFactory()
          .getString(R.string.car_flyout_reserve_button_handshake_subtitle_text, timeText));
      reserveDriveNowCarButton.setButtonSubtitle(subtext);
    }
  }
}
