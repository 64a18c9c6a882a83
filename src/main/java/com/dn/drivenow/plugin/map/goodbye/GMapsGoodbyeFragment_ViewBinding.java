/*
 * Binds GMapsGoodbyeFragment to its layout in the usual Butter Knife way. The constructor finds
 * the overflow button, gives it a debounced click listener that calls the fragment's click method,
 * and writes five dimension resources in pixels into the fragment's padding fields. unbind drops
 * the fragment reference and removes the click listener.
 */
package com.dn.drivenow.plugin.map.goodbye;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dn.drivenow.R;

public class GMapsGoodbyeFragment_ViewBinding implements Unbinder {
  public GMapsGoodbyeFragment target;

  public View view7f090287;

  @UiThread
  public GMapsGoodbyeFragment_ViewBinding(final GMapsGoodbyeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the button is missing from the layout, using the given text in
    // the error message.
    view = Utils.findRequiredView(source, R.id.dn_goodbye_overflow_button, "method 'onGoodbyeOverflowButtonClick'");
    view7f090287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onGoodbyeOverflowButtonClick();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize returns whole pixels, so the fragment's padding arithmetic works only
    // with ints.
    target.mapDefaultPaddingLeft = res.getDimensionPixelSize(R.dimen.DriveNow_Map_Default_paddingLeft);
    target.mapDefaultPaddingRight = res.getDimensionPixelSize(R.dimen.DriveNow_Map_Default_paddingRight);
    target.mapDefaultPaddingTop = res.getDimensionPixelSize(R.dimen.DriveNow_Map_Default_paddingTop);
    target.mapDefaultPaddingBottom = res.getDimensionPixelSize(R.dimen.DriveNow_Button_Map_paddingBottom);
    target.mapVisibleRegionExtraPadding = res.getDimensionPixelSize(R.dimen.DriveNow_Map_View_Padding);
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one already cleared the target.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    this.view7f090287.setOnClickListener(null);
    this.view7f090287 = null;
  }
}
