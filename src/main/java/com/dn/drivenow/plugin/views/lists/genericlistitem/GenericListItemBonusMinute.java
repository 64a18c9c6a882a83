/*
 * Wraps one BonusMinute as a non-selectable list row and renders it. The holder's bind step fills
 * the title, the start-date-and-total line, the validity text and the remaining count, each
 * through its own setter that reads localized strings from the application's resource factory.
 * Expired entries hide both the validity and count views, while title and duration are always set.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.model.BonusMinute;
import com.dn.drivenow.util.DateTimeExtensionsKt;
import com.dn.drivenow.util.ViewUtils;

import java.util.Locale;

public class GenericListItemBonusMinute implements GenericListItem {

  public final BonusMinute bonusMinute;

  public GenericListItemBonusMinute(BonusMinute bonusMinute) {
    this.bonusMinute = bonusMinute;
  }

  @Override
  public int getViewTypeResId() {
    return R.layout.list_item_bonusminute;
  }

  @Override
  public Object getSelectionEvent() {
    return null;
  }

  @Override
  public boolean isSelectionEnabled() {
    return false;
  }

  public static class ViewHolder extends GenericListItemAdapter.ViewHolder<GenericListItemBonusMinute> {

    @BindView(R.id.bonus_minute_count)
    public TextView count;

    @BindView(R.id.bonus_minute_title)
    public TextView title;

    @BindView(R.id.bonus_minute_start_to_end_date)
    public TextView duration;

    @BindView(R.id.bonus_minute_valid_until)
    public TextView validity;

    public ViewHolder(View itemView) {
      super(itemView);
    }

    /**
     * Uses Locale.US so the formatting does not follow the device locale; any placeholder in
     * pattern receives text.
     */
    public final String getFormattedString(final String pattern, final String text) {
      return String.format(Locale.US, pattern, text);
    }

    /**
     * Zero days gives the fixed expiring-today string; otherwise e.g. 3 gives "3 " + the plural of
     * day for 3 + " " + the left text. setValidity then uses the result as a format pattern.
     */
    public final String getValidityDaysLeftPlaceHolderString(final int days) {
      if (days == 0) {
        return DnApplication.getResourceFactory().getString(R.string.bonusminutes_expiring_today_text);
      }
      return String.valueOf(days)
          + " "
          + DnApplication.getResourceFactory().getQuantityString(R.plurals.word_day, days)
          + " "
          + DnApplication.getResourceFactory().getString(R.string.credits_left_text);
    }

    /**
     * Visibility is set both ways because a recycled holder may still carry the hidden state from
     * an earlier expired item; the remaining minutes fill the minutes-count pattern.
     */
    public final void setCount(final BonusMinute bonusMinute) {
      if (bonusMinute.isExpired()) {
        ViewUtils.setViewVisibility(count, false);
        return;
      }
      ViewUtils.setViewVisibility(count, true);
      final String text = DnApplication.getResourceFactory().getString(R.string.credits_minutes_count_text);
      count.setText(String.format(Locale.US, text, bonusMinute.getRemaining()));
    }

    /**
     * Without a start date only the total is shown as a bare number; otherwise the pattern
     * receives the formatted start date and then the total.
     */
    public final void setDepartureDataAndDuration(final BonusMinute bonusMinute) {
      if (bonusMinute.getStartDate() == null) {
        duration.setText(String.valueOf(bonusMinute.getTotal()));
        return;
      }
      final String formatedString = DnApplication.getResourceFactory().getString(R.string.bonusminutes_datetime_totalminutes_text);
      duration.setText(String.format(Locale.US, formatedString, DateTimeExtensionsKt.formatDate(bonusMinute.getStartDate()), bonusMinute.getTotal()));
    }

    /**
     * A null name leaves only the category title; a category "Bonus" with name "Spring" gives
     * "Bonus: Spring".
     */
    public final void setTitle(final BonusMinute bonusMinute) {
      String subString = "";
      if (bonusMinute.getName() != null) {
        subString = ": " + bonusMinute.getName();
      }
      title.setText(bonusMinute.getCategoryTitle() + subString);
    }

    /**
     * Picks text in priority order: remaining days if present, then unlimited validity, then the
     * formatted end date.
     */
    public final void setValidity(final BonusMinute bonusMinute) {
      if (bonusMinute.isExpired()) {
        ViewUtils.setViewVisibility(validity, false);
        return;
      }
      ViewUtils.setViewVisibility(validity, true);
      if (bonusMinute.getRemainingDays() != null) {
        // The days-left string is the pattern and the day count is passed again as text, so any
        // placeholder in that string receives the count.
        validity.setText(getFormattedString(getValidityDaysLeftPlaceHolderString(bonusMinute.getRemainingDays()), bonusMinute.getRemainingDays().toString()));
      } else if (bonusMinute.isUnlimitedValidity()) {
        validity.setText(DnApplication.getResourceFactory().getString(R.string.credits_validity_unlimited_text));
      } else {
        final String nonConvertedText = DnApplication.getResourceFactory().getString(R.string.bonusminutes_validity_valid_until_text);
        validity.setText(getFormattedString(nonConvertedText, DateTimeExtensionsKt.formatDate(bonusMinute.getEndDate())));
      }
    }

    @Override
    public void onBindViewHolder(GenericListItemBonusMinute listItem, int position) {
      final BonusMinute bonusMinute = listItem.bonusMinute;
      // A null BonusMinute binds nothing, so the views keep whatever the holder last showed.
      if (bonusMinute == null) {
        return;
      }
      setTitle(bonusMinute);
      setDepartureDataAndDuration(bonusMinute);
      setValidity(bonusMinute);
      setCount(bonusMinute);
    }
  }
}
