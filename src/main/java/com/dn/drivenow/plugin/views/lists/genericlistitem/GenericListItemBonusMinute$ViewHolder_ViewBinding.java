/*
 * Wires the four text views of a bonus-minute row holder to their views in the row layout, and
 * clears them again on unbind.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dn.drivenow.R;

public class GenericListItemBonusMinute$ViewHolder_ViewBinding implements Unbinder {
  public GenericListItemBonusMinute.ViewHolder target;

  public GenericListItemBonusMinute$ViewHolder_ViewBinding(GenericListItemBonusMinute.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an error naming the quoted field if the id is absent from source or the
    // view is not a TextView, so a layout change that drops or retypes one of these views fails at
    // bind time.
    target.count = Utils.findRequiredViewAsType(source, R.id.bonus_minute_count, "field 'count'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.bonus_minute_title, "field 'title'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.bonus_minute_start_to_end_date, "field 'duration'", TextView.class);
    target.validity = Utils.findRequiredViewAsType(source, R.id.bonus_minute_valid_until, "field 'validity'", TextView.class);
  }

  @Override
  public void unbind() {
    GenericListItemBonusMinute.ViewHolder target = this.target;
    // Target is nulled on the first call, so a second unbind throws; the holder's view fields are
    // then nulled so the views are no longer held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.count = null;
    target.title = null;
    target.duration = null;
    target.validity = null;
  }
}
