/*
 * Shows the insurance offer screen inside a collapsing toolbar layout and forwards book and remove
 * taps to an InsurancePresenter. The insurance passed to newInstance travels through the fragment
 * arguments and is read back in onCreate to build the presenter. The presenter is started in
 * onViewCreated and fills the views through initInsuranceView. After the views exist, a delayed
 * runnable on the fragment's handler plays the excess animation, and onDestroyView drops any
 * pending runnable before the presenter stops.
 */
package com.dn.drivenow.plugin.plantrip.insurance;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.SxDnInsurance;
import com.dn.drivenow.custom.view.ButtonWithProgress;
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter;
import com.dn.drivenow.plugin.base.ScrollableHeaderCollapsibleToolbarFragment;
import com.dn.drivenow.plugin.plantrip.excessanimation.ExcessAnimation;
import com.dn.drivenow.util.ViewUtils;

import org.apache.commons.lang3.StringUtils;

public class InsuranceFragment extends ScrollableHeaderCollapsibleToolbarFragment
		implements InsuranceView {

	/**
	 * The argument key is prefixed with the class name, so it is unlikely to clash with keys from
	 * other classes.
	 */
	public static final String EXTRA_INSURANCE = InsuranceFragment.class.getName() + ".EXTRA_INSURANCE";

	@BindView(R.id.defaultExcess_textView)
	public TextView insuranceInfoTextView;

	@BindView(R.id.insurance_defaultExcessTextView)
	public TextView defaultExcessTextView;

	@BindView(R.id.insurance_arrowImageView)
	public ImageView arrowImageView;

	@BindView(R.id.insurance_strikethroughView)
	public StrikethroughView strikethroughView;

	@BindView(R.id.reducedExcessTextView)
	public TextView reducedExcessTextView;

	@BindView(R.id.description_textView)
	public TextView description;

	@BindView(R.id.book_button)
	public ButtonWithProgress bookButton;

	@BindView(R.id.remove_button)
	public ButtonWithProgress removeButton;

	public InsurancePresenter presenter;

	/**
	 * The handler is created with the fragment, so it posts to the looper of the thread that
	 * constructed it; it is used only for the delayed excess animation.
	 */
	public Handler excessAnimationHandler = new Handler();

	public static InsuranceFragment newInstance(SxDnInsurance insurance) {
		InsuranceFragment fragment = new InsuranceFragment();

		// A null insurance leaves the fragment without arguments, so parseInsuranceArgument later
		// returns null.
		if (insurance == null) {
			return fragment;
		} else {
			Bundle args = new Bundle();
			args.putParcelable(EXTRA_INSURANCE, insurance);
			fragment.setArguments(args);
		}

		return fragment;
	}

	@Override
	public void adaptToolbarState(Drawable toolbarBackgroundDrawable, boolean collapsingToolbarIsCollapsed) {
		super.adaptToolbarState(toolbarBackgroundDrawable, collapsingToolbarIsCollapsed);

		if (collapsingToolbarIsCollapsed) {
			// mutate keeps the white filter from spreading to other drawables that share this
			// one's state; the expanded state clears it again.
			toolbarBackgroundDrawable.mutate().setColorFilter(Color.WHITE,
					PorterDuff.Mode.SRC_ATOP);
		} else {
			toolbarBackgroundDrawable.clearColorFilter();
		}
	}

	@Override
	public int getBackButtonResourceId() {
		return getDefaultBackStackAdaptedResourceId();
	}

	@Override
	public String getCollapsedTitle() {
		return DnApplication.getResourceFactory().getString(R.string.plantrip_insurance_title_text);
	}

	@Override
	public String getExpandedTitle() {
		return DnApplication.getResourceFactory().getString(R.string.plantrip_insurance_title_text);
	}

	@Override
	public CollapsibleToolbarPresenter getPresenter() {
		return presenter;
	}

	@Override
	public String getSectionHeaderImageUrl() {
		return presenter.getInsuranceImageUrl();
	}

	@Override
	public void initInsuranceView(SxDnInsurance insurance) {
		// defaultString turns a null price into an empty string before it is formatted into the
		// title and both button labels.
		insuranceInfoTextView.setText(String.format(DnApplication.getResourceFactory().getString(R.string.plantrip_insurance_excess_info_title_text),
				StringUtils.defaultString(insurance.getPrice())));

		// Each excess falls back to a resource string when the model reports it has none.
		defaultExcessTextView.setText(insurance.isDefaultExcessStringAvailable() ?
				insurance.getDefaultExcess() : DnApplication.getResourceFactory().getString(R.string.plantrip_insurance_default_excess_default_text));

		reducedExcessTextView.setText(insurance.isReducedExcessStringAvailable() ?
				insurance.getReducedExcess() : DnApplication.getResourceFactory().getString(R.string.plantrip_insurance_reduced_excess_default_text));

		description.setText(insurance.getDescription());

		bookButton.setButtonTitle(String.format(DnApplication.getResourceFactory().getString(R.string.plantrip_insurance_book_action),
				StringUtils.defaultString(insurance.getPrice())));
		removeButton.setButtonTitle(String.format(DnApplication.getResourceFactory().getString(R.string.plantrip_insurance_remove_action),
				StringUtils.defaultString(insurance.getPrice())));

		setStickyActionsVisibility(true);
		// Exactly one of book or remove is shown: book while the insurance is not selected, remove
		// once it is.
		setBookInsuranceButtonVisibility(!insurance.isSelected());
		setRemoveInsuranceButtonVisibility(insurance.isSelected());

		setBackButtonTint();
	}

	@OnClick(R.id.book_button)
	public void onBookInsuranceClicked() {
		presenter.onInsuranceBooked();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SxDnInsurance insurance = parseInsuranceArgument(getArguments());

		presenter = new InsurancePresenter(insurance);
	}

	@Override
	public void onDestroyView() {
		// Passing null removes every pending message, so an animation not yet started will not
		// reach views that are being torn down.
		excessAnimationHandler.removeCallbacksAndMessages(null);

		presenter.stop();
		super.onDestroyView();

		// Restores the window UI options that onResume switched off.
		ViewUtils.setWindowUiOptions(getActivity().getWindow(), true);
	}

	@OnClick(R.id.remove_button)
	public void onRemoveInsuranceClicked() {
		presenter.onRemoveInsurance();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Switches window UI options off while this screen is resumed; onDestroyView switches them
		// back on.
		ViewUtils.setWindowUiOptions(getActivity().getWindow(), false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The presenter may fill the views or request a detach here, before the animation is
		// scheduled.
		presenter.start(this);

		showExcessAnimation();
	}

	public final SxDnInsurance parseInsuranceArgument(Bundle args) {
		// Missing arguments and a missing key both yield null rather than an exception.
		if (args == null || !args.containsKey(EXTRA_INSURANCE)) {
			return null;
		}

		return args.getParcelable(EXTRA_INSURANCE);
	}

	public final void setBackButtonTint() {
		// mutate confines the white tint to this back button's drawable.
		backButton.getDrawable().mutate().setColorFilter(Color.WHITE,
				PorterDuff.Mode.SRC_ATOP);
	}

	@Override
	public void setBookInsuranceButtonLoading(boolean isLoading) {
		ViewUtils.setViewLoading(bookButton, isLoading);
	}

	public void setBookInsuranceButtonVisibility(boolean visible) {
		ViewUtils.setViewVisibility(bookButton, visible);
	}

	@Override
	public void setRemoveInsuranceButtonLoading(boolean isLoading) {
		ViewUtils.setViewLoading(removeButton, isLoading);
	}

	public void setRemoveInsuranceButtonVisibility(boolean visible) {
		ViewUtils.setViewVisibility(removeButton, visible);
	}

	public final void showExcessAnimation() {
		excessAnimationHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// A fresh ExcessAnimation is built when the runnable fires, 750 ms after the views
				// were created, using whatever views are bound at that moment.
				ExcessAnimation animation = new ExcessAnimation(defaultExcessTextView, arrowImageView,
						strikethroughView, reducedExcessTextView);
				animation.start();
			}
		}, 750);
	}

	@Override
	public int getContentResourceId() {
		return R.layout.fragment_plan_trip_insurance_content;
	}

	@Override
	public int getExpandedTitleIconResourceId() {
		return R.drawable.ic_fastlane_plan_trip_cdw_header;
	}

	@Override
	public int getSectionHeaderImageId() {
		return R.drawable.ic_fastlane_placeholder;
	}

	@Override
	public int getActionButtonsLayoutResourceId() {
		return R.layout.fragment_plan_trip_insurance_actions;
	}

	@Override
	public String getViewTrackingName() {
		// Fixed path string returned as this screen's tracking name.
		return "/insurance";
	}
}
