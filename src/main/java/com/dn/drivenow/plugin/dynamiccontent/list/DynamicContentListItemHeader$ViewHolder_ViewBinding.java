/*
 * Connects a header row holder to its inflated view. The constructor finds the header TextView by
 * id and stores it on the holder, and unbind clears it again.
 */
package com.dn.drivenow.plugin.dynamiccontent.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dn.drivenow.R;

public class DynamicContentListItemHeader$ViewHolder_ViewBinding implements Unbinder {
  public DynamicContentListItemHeader.ViewHolder target;

  public DynamicContentListItemHeader$ViewHolder_ViewBinding(DynamicContentListItemHeader.ViewHolder target,
      View source) {
    this.target = target;

    // Fails if the id is missing or the view has another type; the quoted field name goes into
    // that error message.
    target.textView = Utils.findRequiredViewAsType(source, R.id.list_item_text_header, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    DynamicContentListItemHeader.ViewHolder target = this.target;
    // Calling unbind a second time throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
