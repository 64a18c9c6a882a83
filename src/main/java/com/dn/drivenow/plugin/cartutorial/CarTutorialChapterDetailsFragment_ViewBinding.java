/*
 * Binds the empty-state TextView and the RecyclerView of CarTutorialChapterDetailsFragment to
 * their layout views, and clears them again. The constructor runs the parent binding first, then
 * looks up each required view by id with its expected type. unbind drops this class's references
 * before handing over to the parent's unbind.
 */
package com.dn.drivenow.plugin.cartutorial;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dn.drivenow.R;
import com.dn.drivenow.plugin.base.CollapsibleToolbarFragment_ViewBinding;

public class CarTutorialChapterDetailsFragment_ViewBinding extends CollapsibleToolbarFragment_ViewBinding {
  public CarTutorialChapterDetailsFragment target;

  public CarTutorialChapterDetailsFragment_ViewBinding(CarTutorialChapterDetailsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.emptyTextView, "field 'emptyTextView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CarTutorialChapterDetailsFragment target = this.target;
    // A second unbind fails at once because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyTextView = null;
    target.recyclerView = null;

    super.unbind();
  }
}
