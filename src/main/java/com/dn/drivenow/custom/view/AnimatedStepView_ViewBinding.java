/*
 * Binder that looks up the four child views of an AnimatedStepView by id, assigns them to its
 * public fields and clears them again on unbind.
 */
package com.dn.drivenow.custom.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dn.drivenow.R;

public class AnimatedStepView_ViewBinding implements Unbinder {
  public AnimatedStepView target;

  public AnimatedStepView_ViewBinding(AnimatedStepView target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view has another type.
    target.stepImageLayout = Utils.findRequiredViewAsType(source, R.id.layout_step_image_layout, "field 'stepImageLayout'", RelativeLayout.class);
    target.stepImageView = Utils.findRequiredViewAsType(source, R.id.layout_step_image, "field 'stepImageView'", ImageView.class);
    target.stepTextView = Utils.findRequiredViewAsType(source, R.id.layout_step_text, "field 'stepTextView'", TextView.class);
    target.dotsSeparator = Utils.findRequiredViewAsType(source, R.id.layout_step_separator, "field 'dotsSeparator'", MovingDotsView.class);
  }

  @Override
  public void unbind() {
    AnimatedStepView target = this.target;
    // A second unbind throws, because the first call nulls the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepImageLayout = null;
    target.stepImageView = null;
    target.stepTextView = null;
    target.dotsSeparator = null;
  }
}
