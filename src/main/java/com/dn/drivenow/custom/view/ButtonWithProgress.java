/*
 * Composite button that stacks an indeterminate spinner and a click-catching overlay over an
 * AppCompatButton built in code. The constructors read the style and initial loading flag from XML
 * before init creates the children, which are added to the layout on first attach. setLoading
 * swaps the label for the spinner and disables the view, while setActive sets the enabled state
 * the rest of the time. Title and optional subtitle are combined into one spanned label, using
 * bold and regular fonts loaded from assets.
 */
package com.dn.drivenow.custom.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.R;
import com.dn.drivenow.custom.CustomTypefaceSpan;
import com.dn.drivenow.util.ViewUtils;
import com.draledor.common.util.SxUIUtils;

import org.apache.commons.lang3.StringUtils;

public class ButtonWithProgress extends RelativeLayout {

	public AppCompatButton compatButton;
	public ProgressBar loadingProgressBar;
	public View clickableOverlay;
	public boolean loading = false;
	public boolean active = true;
	/**
	 * Default theme for the inner button. initAttributes may replace it before init wraps the
	 * context with it, which is why the constructors call them in that order.
	 */
	public int buttonStyle = R.style.DriveNow_ButtonStyle_Blue;

	public String buttonTitle = "";
	public String buttonSubtitle = "";

	/**
	 * Without attributes the blue style and a loading value of false stay in effect.
	 */
	public ButtonWithProgress(Context context) {
		super(context);

		init(context);
	}

	public ButtonWithProgress(Context context, AttributeSet attrs) {
		super(context, attrs);

		initAttributes(context, attrs);
		init(context);
	}

	public ButtonWithProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initAttributes(context, attrs);
		init(context);
	}

	public final void init(Context context) {
		compatButton = new AppCompatButton(new ContextThemeWrapper(context, buttonStyle));
		compatButton.setSingleLine(true);
		compatButton.setEllipsize(TextUtils.TruncateAt.END);
		compatButton.setAllCaps(true);
		loadingProgressBar = new ProgressBar(context);
		loadingProgressBar.setIndeterminate(true);
		loadingProgressBar.setVisibility(View.INVISIBLE);

		clickableOverlay = new View(context);
		clickableOverlay.setVisibility(View.GONE);

		buttonTitle = compatButton.getText().toString();

		setButtonCustomFont();
	}

	public final void initAttributes(Context context, AttributeSet attrs) {
		// In the layout editor no attributes are read and the defaults stay.
		if (this.isInEditMode()) {
			return;
		}
		
		TypedArray themedAttributes = context.getTheme().obtainStyledAttributes(
				attrs, R.styleable.com_dn_drivenow_custom_view_ButtonWithProgress, -1, -1);
		try {
			buttonStyle = themedAttributes.getResourceId(0, buttonStyle);
			loading = themedAttributes.getBoolean(1, loading);
		} finally {
			themedAttributes.recycle();
		}

		if (this.isInEditMode()) {
			buttonStyle = android.R.style.Widget_Button;
		}

	}

	public boolean isLoading() {
		return loading;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		// The children are only added once, even if the view gets attached again
		if (getChildCount() == 0) {
			addButton();
			addProgress();
			addClickableOverlay();
		}
	}

	public final void addButton() {
		// A layout dimension of 0 becomes MATCH_PARENT; WRAP_CONTENT and MATCH_PARENT pass through
		// unchanged.
		int width = getLayoutParams().width != 0 ? getLayoutParams().width : ViewGroup.LayoutParams.MATCH_PARENT;
		int height = getLayoutParams().height != 0 ? getLayoutParams().height : ViewGroup.LayoutParams.MATCH_PARENT;
		LayoutParams buttonParams = new LayoutParams(width, height);
		buttonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(compatButton, buttonParams);
	}

	public final void addClickableOverlay() {
		// Added last, so it sits above the button and the spinner and gets touches first.
		addView(clickableOverlay);
	}

	public final void addProgress() {
		if (isInEditMode()) {
			return;
		}

		// The spinner sits in its own FrameLayout, sized to the indicator dimension and centred in
		// this layout.
		FrameLayout progressParentLayout = new FrameLayout(getContext());

		LayoutParams progressParams = new LayoutParams(
				(int) getContext().getResources().getDimension(R.dimen.DriveNow_Button_ProgressIndicatorSize),
				(int) getContext().getResources().getDimension(R.dimen.DriveNow_Button_ProgressIndicatorSize));
		progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressParentLayout.addView(loadingProgressBar, progressParams);

		addView(progressParentLayout, progressParams);
	}

	public final void updateLoadingState() {
		if (loading) {
			// While loading, the label is blanked, the spinner shown and the whole view disabled,
			// which passes true to the overlay's visibility.
			compatButton.setText("");
			loadingProgressBar.setVisibility(View.VISIBLE);
			setEnabled(false);
		} else {
			// Leaving loading rebuilds the label from the stored title and subtitle, hides the
			// spinner and restores the enabled state from active.
			setButtonCustomFont();
			loadingProgressBar.setVisibility(View.GONE);
			setEnabled(active);
		}
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
		updateLoadingState();
	}

	public void setActive(boolean active) {
		this.active = active;
		setEnabled(active);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// The enabled flag is mirrored onto the inner button, and its inverse drives the overlay,
		// so clicks on a disabled button reach the listener from setOnDisabledClickListener.
		compatButton.setEnabled(enabled);

		ViewUtils.setViewVisibility(clickableOverlay, !enabled);
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		super.setOnClickListener(listener);
		// The inner button consumes its own clicks, so the listener is set on it as well as on
		// this layout.
		compatButton.setOnClickListener(listener);
	}

	public void setOnDisabledClickListener(OnClickListener listener) {
		clickableOverlay.setOnClickListener(listener);
	}

	public void setButtonSubtitle(String buttonSubtitle) {
		this.buttonSubtitle = buttonSubtitle;
		// A non-empty subtitle needs a second line, so single-line mode is turned off for it.
		compatButton.setSingleLine(StringUtils.isEmpty(buttonSubtitle));
		setButtonCustomFont();
	}

	public void setButtonTitle(String buttonTitle) {
		this.buttonTitle = buttonTitle;
		setButtonCustomFont();
	}

	public final void setButtonCustomFont() {
		// While loading, the label stays blank; it is rebuilt when loading ends.
		if (loading || isInEditMode()) {
			return;
		}
		Typeface boldTypeFace = Typeface.createFromAsset(getContext().getAssets(),
				DnApplication.getResourceFactory().getString(R.string.font_path_bold));
		Typeface regularTypeFace = Typeface.createFromAsset(getContext().getAssets(),
				DnApplication.getResourceFactory().getString(R.string.font_path_regular));

		// Example: title Go and subtitle 5 min give GO, a line break and 5 min, 8 characters with
		// titleLength 2; bold covers 0–2, and regular at 70% size covers 2–8, including the break.
		String buttonText = buttonTitle.toUpperCase();
		if (!buttonSubtitle.isEmpty()) {
			buttonText = buttonText + "\n" + buttonSubtitle;
		}
		int titleLength = buttonTitle.length();

		SpannableString spannableString = new SpannableString(buttonText);
		// Without a subtitle no spans are set and the label keeps the button's own typeface.
		if (!buttonSubtitle.isEmpty()) {
			spannableString.setSpan(new CustomTypefaceSpan(boldTypeFace), 0, titleLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			spannableString.setSpan(new CustomTypefaceSpan(regularTypeFace), titleLength, buttonText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			spannableString.setSpan(new RelativeSizeSpan(0.7f), titleLength, buttonText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		// The title is uppercased by hand, so the all-caps set in init is switched off to keep the
		// subtitle's case and the spans.
		compatButton.setSupportAllCaps(false);
		compatButton.setText(spannableString);
		setButtonCustomSpacing();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void setButtonCustomSpacing() {
		// setLetterSpacing exists only from API 21, so older devices keep the default spacing.
		if (!SxUIUtils.hasLollipop()) {
			return;
		}
		TypedValue tv = new TypedValue();
		// The dimension resource is read as a raw float, because letter spacing is given in ems
		// and not as a pixel size.
		getResources().getValue(R.dimen.DN_Button_letterSpacing, tv, true);
		float letterSpacing = tv.getFloat();
		compatButton.setLetterSpacing(letterSpacing);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The loading state is re-applied each time this view draws, which brings the label,
		// spinner and enabled state in line with the loading field.
		updateLoadingState();
		super.onDraw(canvas);
	}
}
