package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dn.drivenow.R;
import com.dn.drivenow.plugin.flyout.goodbye.GenericListItemGoodbyeCarItem;
import com.draledor.common.eventbus.SxEventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.NotImplementedException;

/**
 * An adapter that can be used to populate simple lists.
 * To add a new item type you have to go through the following steps:
 * - create a new POJO for your type that implements the {@link GenericListItem} interface
 * - create a new ViewHolder.java class for your type that extends the {@link GenericListItemAdapter.ViewHolder}<> class
 * - create a new xml layout for the item
 * - return the R.layout.your_filename from {@link GenericListItem#getViewTypeResId()} of your type
 * - create a case for your type in {@link GenericListItemAdapter#onCreateViewHolder(ViewGroup, int)} that returns your ViewHolder
 * Not all item types make sense to be implemented this generically, so if stuff is not working as expected
 * try implementing your item in the classic way.
 */
public class GenericListItemAdapter extends RecyclerView.Adapter<GenericListItemAdapter.ViewHolder> {

  /**
   * Read through the getter on every click, so a replacement also applies to rows that are already
   * bound. Set to null, clicks do nothing.
   */
  public OnItemSelectedListener onItemSelectedListener;

  /**
   * An interface that callbacks can implement to get notified when an item has been clicked.
   */
  public interface OnItemSelectedListener {
    /**
     * position is the holder's adapter position at click time. It can differ from the bind-time
     * position and can be RecyclerView.NO_POSITION (-1).
     */
    void onItemSelected(ViewHolder viewHolder, GenericListItem item, int position);
  }

  /**
   * Default ViewHolder that extends {@link RecyclerView.ViewHolder}.
   */
  public abstract static class ViewHolder<T extends GenericListItem> extends RecyclerView.ViewHolder {
    /**
     * ButterKnife binds the annotated fields of the concrete subclass here. A required view
     * missing from the layout throws while the holder is being created.
     */
    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    /**
     * The adapter passes the item untyped, so the item at a position must be the type whose layout
     * maps to this holder in onCreateViewHolder. Otherwise the cast fails at bind time.
     */
    public abstract void onBindViewHolder(T listItem, int position);
  }

  /**
   * getItems() returns this same list. Changing it directly sends no notify call, so the adapter
   * must be told separately.
   */
  public final ArrayList<GenericListItem> items;

  public GenericListItemAdapter() {
    items = new ArrayList<>();
    // The default listener posts only when the item allows selection and has a non-null event.
    // Items with either missing are ignored on click.
    onItemSelectedListener = (viewHolder, item, position) -> {
      if (item.isSelectionEnabled() && item.getSelectionEvent() != null) {
        SxEventBus.postEvent(item.getSelectionEvent());
      }
    };
  }

  /**
   * position must be in 0..size. Any other value makes ArrayList throw before anything is
   * notified.
   */
  public void addItemAt(GenericListItem item, int position) {
    items.add(position, item);
    notifyItemInserted(position);
  }

  /**
   * Appends to the current items without clearing them, then redraws everything.
   */
  public void addItems(List<? extends GenericListItem> items) {
    this.items.addAll(items);
    notifyDataSetChanged();
  }

  public void clear() {
    items.clear();
    notifyDataSetChanged();
  }

  /**
   * If a page has finished loading, call this method to remove the loading indicator.
   * This needs to be a list item at the last position.
   */
  public void finishPageLoading() {
    // Removes the last item whatever its type, so call only while isPageLoading() is true. An
    // empty list is a no-op.
    int lastPosition = getItemCount() - 1;
    if (lastPosition < 0) { // List is empty
      return;
    }

    // Remove list item at last position
    items.remove(lastPosition);

    // Update the list
    notifyDataSetChanged();
  }

  public GenericListItem getItem(int index) {
    return items.get(index);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    // The layout resource id is also the view type. onCreateViewHolder inflates it and switches on
    // it, so items sharing a layout share a holder class.
    return getItem(position).getViewTypeResId(); //Refer to GenericListItem Interface
  }

  public ArrayList<GenericListItem> getItems() {
    return items;
  }

  public OnItemSelectedListener getOnItemSelectedListener() {
    return onItemSelectedListener;
  }

  /**
   * Should be used while an endless list is loading new list items.
   *
   * @return A Boolean value, true, if a loading indicator list item is at the last position; false otherwise.
   */
  public boolean isPageLoading() {
    int lastPosition = getItemCount() - 1;

    // With 3 items this checks index 2. An empty list gives false without calling getItem.
    return lastPosition >= 0 && getItem(lastPosition) instanceof GenericListItemProgress;
  }

  public void removeItemFrom(int position) {
    items.remove(position);
    notifyItemRemoved(position);
  }

  public void setItems(List<? extends GenericListItem> items) {
    // Clears before copying, so passing getItems() here also empties the source and leaves the
    // adapter empty.
    this.items.clear();
    this.items.addAll(items);
    notifyDataSetChanged();
  }

  public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
    this.onItemSelectedListener = onItemSelectedListener;
  }

  /**
   * Should be used when an endless list is loading a new page.
   * This sets a loading indicator as the last list item.
   */
  public void startPageLoading() {
    // Add loading indicator as last item on list.
    items.add(new GenericListItemProgress());

    // Update the list
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    // The item is captured at bind time; the click handler below reports this object, not a fresh
    // lookup.
    GenericListItem item = getItem(position);
    holder.onBindViewHolder(item, position);
    // Reset on every bind because holders are recycled across item types and positions.
    holder.itemView.setClickable(true);
    holder.itemView.setFocusable(true);
    holder.itemView.setOnClickListener(v -> {
      OnItemSelectedListener listener = getOnItemSelectedListener();
      if (listener == null) {
        return;
      }
      listener.onItemSelected(holder, item, holder.getAdapterPosition());
    });
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflated before the switch, with attachToRoot false, because RecyclerView attaches the row
    // itself.
    View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);

    switch (viewType) {

      case R.layout.list_item_transportation_line:
        return new PublicTransportLineListItem.ViewHolder(view);
      case R.layout.list_item_section_title:
        return new GenericListItemSectionTitle.ViewHolder(view);
      case R.layout.list_item_content_text:
        return new GenericListItemText.ViewHolder(view);
      case R.layout.list_item_content_image:
        return new GenericListItemImage.ViewHolder(view);
      case R.layout.list_item_empty_space:
        return new GenericListItemEmptySpace.ViewHolder(view);
      case R.layout.list_item_action_image:
        return new GenericListItemActionImage.ViewHolder(view);
      case R.layout.list_item_expandable_text:
        return new GenericListItemExpandableText.ViewHolder(view);
      case R.layout.list_item_icon_text:
        return new GenericListItemIconText.ViewHolder(view);
      case R.layout.list_item_parking_space_error:
        return new GenericListItemErrorCarItem.ViewHolder(view);
      case R.layout.list_item_car_placeholder:
        return new GenericListItemEmptyCarItem.ViewHolder(view);
      case R.layout.list_item_car:
        return new GenericListItemCarItem.ViewHolder(view);
      case R.layout.list_item_car_damage:
        return new GenericListItemCarDamageItem.ViewHolder(view);
      case R.layout.list_item_account_type_switch:
        return new ListItemAccountTypeSwitchDialog.ViewHolder(view);
      case R.layout.list_item_car_type_pair:
        return new GenericListItemCarTypePair.ViewHolder(view);
      case R.layout.list_item_document_info:
        return new GenericListItemDocumentInfo.ViewHolder(view);
      case R.layout.list_item_faq_item:
        return new GenericListItemFaqItem.ViewHolder(view);
      case R.layout.list_item_group_title:
        return new GenericListItemGroupTitle.ViewHolder(view);
      case R.layout.list_item_favorite:
        return new GenericListItemFavorite.ViewHolder(view);
      case R.layout.list_item_favorite_empty_or_error:
        return new GenericListItemFavoriteEmptyState.ViewHolder(view);
      case R.layout.list_item_fueling_tutorial_section_info:
        return new GenericListItemFuelingSectionInfo.ViewHolder(view);
      case R.layout.list_item_text_default:
        return new GenericListItemTextDefault.ViewHolder(view);
      case R.layout.list_item_main_menu_account_header:
        return new GenericListItemAccountHeader.ViewHolder(view);
      case R.layout.list_item_main_menu_account_item:
        return new GenericListItemAccountItem.ViewHolder(view);
      case R.layout.list_item_progress_bar:
        return new GenericListItemProgress.ViewHolder(view);
      case R.layout.list_item_search_result:
        return new GenericListItemSearchResult.ViewHolder(view);
      case R.layout.list_item_smart:
        return new GenericListItemSmart.ViewHolder(view);
      case R.layout.list_item_subsection_selectable:
        return new GenericListItemSubsectionSelectable.ViewHolder(view);
      case R.layout.list_item_support_content_footer:
        return new GenericListItemSupportFooterItem.ViewHolder(view);
      case R.layout.list_item_switch_with_header:
        return new GenericListItemSwitchWithHeader.ViewHolder(view);
      case R.layout.layout_goodbye_car:
        return new GenericListItemGoodbyeCarItem.ViewHolder(view);
      case R.layout.list_item_reservation_option:
        return new GenericListItemFlyoutReservationOption.ViewHolder(view);
      case R.layout.image_upload_thumbnail_item:
        return new GenericListItemThumbnail.ViewHolder(view);
      case R.layout.image_acquire_item:
        return new GenericListItemImageAcquire.ViewHolder(view);
      case R.layout.list_item_last_trip:
        return new GenericListItemLastTrips.ViewHolder(view);
      case R.layout.list_item_last_trip_header:
        return new GenericListItemLastTripHeader.ViewHolder(view);
      case R.layout.list_item_monetaryvoucher:
        return new GenericListItemMonetaryVoucher.ViewHolder(view);
      case R.layout.list_item_monetaryvoucher_header:
        return new GenericListItemMonetaryVoucherHeader.ViewHolder(view);
      case R.layout.list_item_plan_trip_overview:
        return new GenericListItemPlanTripOverviewOption.ViewHolder(view);
      case R.layout.list_item_loading_feature_button:
        return new GenericListItemLoadingFeatureButton.ViewHolder(view);
      case R.layout.list_item_credits_overview_header:
        return new GenericListItemCreditsOverviewHeader.ViewHolder(view);
      case R.layout.list_item_credits_overview_section:
        return new GenericListItemCreditsOverviewSection.ViewHolder(view);
      case R.layout.list_item_overflow_action:
        return new GenericListItemOverflowAction.ViewHolder(view);
      case R.layout.list_item_range_seekbar:
        return new GenericListItemRangeSeekbar.ViewHolder(view);
      case R.layout.list_item_bonusminute_header:
        return new GenericListItemBonusMinuteHeader.ViewHolder(view);
      case R.layout.list_item_bonusminute:
        return new GenericListItemBonusMinute.ViewHolder(view);
      case R.layout.list_item_check:
        return new GenericListItemCheck.ViewHolder(view);
      case R.layout.list_item_packages_history_header:
        return new GenericListItemPackagesHistoryHeader.ViewHolder(view);
      case R.layout.list_item_packages_history_current:
        return new GenericListItemCurrentPackageHistory.ViewHolder(view);
      case R.layout.list_item_packages_history_expired:
        return new GenericListItemExpiredPackageHistory.ViewHolder(view);
      // Every layout returned by some item's getViewTypeResId needs a case here. Otherwise the
      // first such row throws while its holder is being created.
      default:
        throw new NotImplementedException("No ViewHolderItem found for layout");
    }
  }
}
