/*
 * Connects the fragment's view fields and click handlers to views in the inflated layout, and
 * detaches them again. The constructor looks up each required view by id, failing with the field
 * name in the message if a view is missing or of the wrong type, and attaches debouncing click
 * listeners that forward to onFooterClicked and onCloseButtonClicked. unbind nulls the fields and
 * listeners and works only once.
 */
package com.dn.drivenow.plugin.marketingmessage;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dn.drivenow.R;
import com.dn.drivenow.custom.view.AdjustubleAtTheBottomTextView;
import com.dn.drivenow.custom.view.BottomCutImageView;

public class MarketingMessageFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; null after unbind.
   */
  public MarketingMessageFragment target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  public View view2131296914;

  public View view2131296652;

  public MarketingMessageFragment_ViewBinding(final MarketingMessageFragment target,
      View source) {
    this.target = target;

    View view;
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.view_marketing_message_root, "field 'headerLayout'", RelativeLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_marketing_message_background, "field 'imageView'", BottomCutImageView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.rl_marketing_message_background, "field 'contentLayout'", RelativeLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_marketing_message_title, "field 'titleTextView'", TextView.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.tv_marketing_message_content, "field 'contentTextView'", AdjustubleAtTheBottomTextView.class);
    // The footer is both a field and a click target, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.tv_marketing_message_footer, "field 'footerTextView' and method 'onFooterClicked'");
    target.footerTextView = Utils.castView(view, R.id.tv_marketing_message_footer, "field 'footerTextView'", TextView.class);
    view2131296914 = view;
    // The debouncing listener ignores rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFooterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_marketing_message_call_to_action, "method 'onCloseButtonClicked'");
    view2131296652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MarketingMessageFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerLayout = null;
    target.imageView = null;
    target.contentLayout = null;
    target.titleTextView = null;
    target.contentTextView = null;
    target.footerTextView = null;

    // Clearing listeners stops the views from keeping the fragment reachable through the click
    // callbacks.
    view2131296914.setOnClickListener(null);
    view2131296914 = null;
    view2131296652.setOnClickListener(null);
    view2131296652 = null;
  }
}
