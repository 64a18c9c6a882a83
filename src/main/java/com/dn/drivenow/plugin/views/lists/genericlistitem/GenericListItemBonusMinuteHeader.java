/*
 * Describes a non-selectable bonus-minute section header made of a title and an optional minute
 * count. On bind the holder sets the title, then uses whether a count exists to choose the
 * container's minimum height and the count text.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;

import java.util.Locale;

public class GenericListItemBonusMinuteHeader implements GenericListItem {
  public final String text;
  /**
   * Null means no count: the header then gets the fixed dimension height as its minimum and an
   * empty count text.
   */
  public final Integer count;

  public GenericListItemBonusMinuteHeader(String text, Integer count) {
    this.text = text;
    this.count = count;
  }

  @Override
  public int getViewTypeResId() {
    return R.layout.list_item_bonusminute_header;
  }

  @Override
  public Object getSelectionEvent() {
    return null;
  }

  @Override
  public boolean isSelectionEnabled() {
    return false;
  }

  public static class ViewHolder extends GenericListItemAdapter.ViewHolder<GenericListItemBonusMinuteHeader> {
    @BindView(R.id.bonus_minute_header_title)
    public TextView header;
    @BindView(R.id.bonus_minute_header_count)
    public TextView count;
    @BindView(R.id.bonus_minute_header_container)
    public RelativeLayout container;
    @BindDimen(R.dimen.Android_Design_rhythmDoubleAndForth)
    public int height;

    public ViewHolder(View itemView) {
      super(itemView);
    }

    @Override
    public void onBindViewHolder(GenericListItemBonusMinuteHeader listItem, final int position) {
      header.setText(listItem.text);
      // WRAP_CONTENT is -2, so as a minimum height it sets no lower bound; only headers without a
      // count are held to the dimension height.
      container.setMinimumHeight(listItem.count == null ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
      // The count view is emptied rather than hidden; a present count is formatted with Locale.US
      // into the minutes-count pattern.
      count.setText(listItem.count == null ? "" : String.format(Locale.US, DnApplication.getResourceFactory().getString(R.string.credits_minutes_count_text), listItem.count));
    }
  }
}
