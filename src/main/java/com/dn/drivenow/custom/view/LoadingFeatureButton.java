/*
 * Builds a compound button by inflating an icon, a progress spinner and a label into this layout.
 * XML attributes then style the label and set the icon. The icon can have separate enabled and
 * disabled images, which setEnabled swaps. setLoading shows either the spinner or the icon in the
 * same spot. init must run before initAttribute, because every setter writes to the child views
 * found during inflation.
 */
package com.dn.drivenow.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dn.drivenow.R;

public class LoadingFeatureButton extends RelativeLayout {
  public Context context;

  public ImageView imageView;
  public ProgressBar loadingProgressBar;
  public TextView labelText;

  public int enabledResourceId;
  public int disabledResourceId;

  public LoadingFeatureButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
    initAttribute(attrs);
  }

  public LoadingFeatureButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
    initAttribute(attrs);
  }

  public final void init(Context context) {
    this.context = context;
    View view = LayoutInflater.from(context).inflate(R.layout.layout_loading_feature_button, this, true);
    imageView = view.findViewById(R.id.imageIcon);
    loadingProgressBar = view.findViewById(R.id.loadingProgressBar);
    labelText = view.findViewById(R.id.textLabel);
  }

  public final void initAttribute(AttributeSet attrs) {
    // With null attrs nothing is applied, and both image ids keep the int default 0.
    if (attrs != null) {
      TypedArray array = getContext().getTheme()
          .obtainStyledAttributes(attrs, R.styleable.com_dn_drivenow_custom_view_LoadingFeatureButton, 0, 0);
      try {
        // -1 is the "not set" value for resource ids, and the setters return early on it, so the
        // inflated layout's own values remain.
        setText(array.getResourceId(4, -1));
        setTextColor(array.getResourceId(5, -1));
        // The size is read in pixels and applied with COMPLEX_UNIT_PX so it is not scaled a second
        // time; 0 or less means unset.
        setTextSize(array.getDimensionPixelSize(6, 0));
        setAllCaps(array.getBoolean(0, false));
        setMaxLines(array.getInt(3, 0));

        enabledResourceId = array.getResourceId(2, -1);
        // Only the enabled image is shown here; the disabled id is stored and used only once
        // setEnabled runs.
        setImage(enabledResourceId);
        disabledResourceId = array.getResourceId(1, -1);
      } finally {
        array.recycle();
      }
    }
  }

  public void setImageResources(int enabledResourceId, int disabledResourceId) {
    this.enabledResourceId = enabledResourceId;
    this.disabledResourceId = disabledResourceId;
    // Reapplying the current state makes the new images show at once instead of at the next state
    // change.
    setEnabled(isEnabled());
  }

  public void setImage(int imageId) {
    if (imageId == -1) return;
    imageView.setImageResource(imageId);
  }

  public void setText(int labelTextId) {
    if (labelTextId == -1) return;
    labelText.setText(labelTextId);
  }

  public void setText(String labelText) {
    this.labelText.setText(labelText);
  }

  private void setTextColor(int labelTextColorId) {
    if (labelTextColorId == -1) return;
    // Resolves the color resource id to a color value before applying it.
    labelText.setTextColor(context.getResources().getColor(labelTextColorId));
  }

  private void setTextSize(int labelTextSize) {
    if (labelTextSize <= 0) return;
    labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
  }

  public void setAllCaps(boolean shouldSetAllCaps) {
    labelText.setAllCaps(shouldSetAllCaps);
  }

  private void setMaxLines(int maxLinesCount) {
    // A count of 0 means no limit is set; otherwise text beyond the limit is cut off with a
    // trailing ellipsis.
    if (maxLinesCount == 0) return;
    labelText.setMaxLines(maxLinesCount);
    labelText.setEllipsize(TextUtils.TruncateAt.END);
  }

  @Override
  public void setEnabled(boolean enabled) {
    labelText.setEnabled(enabled);
    super.setEnabled(enabled);
    imageView.setImageResource(enabled ? enabledResourceId : disabledResourceId);
  }

  public void setLoading(boolean loading) {
    if (loading) {
      loadingProgressBar.setVisibility(View.VISIBLE);
      // INVISIBLE rather than GONE keeps the icon's space in the layout, so the spinner takes its
      // place without the button resizing.
      imageView.setVisibility(View.INVISIBLE);
    } else {
      loadingProgressBar.setVisibility(View.INVISIBLE);
      imageView.setVisibility(View.VISIBLE);
    }
  }
}
