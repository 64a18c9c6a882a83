/*
 * Wires the accept button of GTCFragment to setAcceptGtcButtonClicked for ButterKnife, on top of
 * the RecyclerView binding done by the parent class. The button view is kept, so unbind can remove
 * its listener before the parent clears its own bindings.
 */
package com.dn.drivenow.plugin.dynamiccontent;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dn.drivenow.R;

public class GTCFragment_ViewBinding extends DynamicContentFragment_ViewBinding {
  public GTCFragment target;

  public View acceptGtcButtonView;

  public GTCFragment_ViewBinding(final GTCFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.accept_gtc_button, "method 'setAcceptGtcButtonClicked'");
    acceptGtcButtonView = view;
    // DebouncingOnClickListener drops a repeat click that arrives right after an accepted one, so
    // quick double taps reach the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setAcceptGtcButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This class and its parent each hold their own target, so each one is cleared in its own
    // unbind.
    target = null;

    acceptGtcButtonView.setOnClickListener(null);
    acceptGtcButtonView = null;

    super.unbind();
  }
}
