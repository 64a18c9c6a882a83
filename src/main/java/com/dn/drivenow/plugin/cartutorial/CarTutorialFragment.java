/*
 * Shows the car tutorial overview as a list with dividers on a collapsible-toolbar screen, with an
 * empty-state text when no items arrive. The presenter is created together with the fragment.
 * onViewCreated sets up the RecyclerView and then starts the presenter, which supplies items
 * through setListItems, and onDestroyView stops it before the view goes away. Both toolbar titles
 * are one formatted string that includes the current user name.
 */
package com.dn.drivenow.plugin.cartutorial;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter;
import com.dn.drivenow.plugin.base.ScrollableHeaderCollapsibleToolbarFragment;
import com.dn.drivenow.plugin.views.lists.genericlistitem.DividerItemDecoration;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter;
import com.dn.drivenow.util.ViewUtils;

import java.util.List;

public class CarTutorialFragment extends ScrollableHeaderCollapsibleToolbarFragment implements CarTutorialView {

  public static CarTutorialFragment newInstance() {
    return new CarTutorialFragment();
  }

  @SuppressWarnings({"WeakerAccess", "unused"})
  @BindView(R.id.emptyTextView) public TextView emptyTextView;

  @BindView(R.id.recyclerView) public RecyclerView recyclerView;

  public GenericListItemAdapter adapter;
  public CarTutorialPresenter presenter = new CarTutorialPresenter();

  @Override public String getCollapsedTitle() {
    // The collapsed and expanded states share one title.
    return getExpandedTitle();
  }

  @Override
  public int getContentResourceId() {
    return R.layout.fragment_car_tutorial_generic_list_content;
  }

  @Override public String getExpandedTitle() {
    return getString(R.string.tutorial_header_title_text, DnApplication.getUserName());
  }

  @Override
  public CollapsibleToolbarPresenter getPresenter() {
    return presenter;
  }

  @Override
  public String getViewTrackingName() {
    return "/car_tutorial";
  }

  @Override public void onDestroyView() {
    presenter.stop();
    super.onDestroyView();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // initAdapter runs before start so that setListItems has an adapter to fill.
    initAdapter();
    presenter.start(this);
  }

  @Override public void setListItems(List<GenericListItem> listItems) {
    // A null or empty list shows the empty text and leaves the earlier items in place.
    if (listItems == null || listItems.size() == 0) {
      toggleEmptyState(true);
    } else {
      toggleEmptyState(false);
      adapter.setItems(listItems);
    }
  }

  public void toggleEmptyState(boolean visible) {
    ViewUtils.setViewVisibility(emptyTextView, visible);
    ViewUtils.setViewVisibility(recyclerView, !visible);
  }

  public final void initAdapter() {
    adapter = new GenericListItemAdapter();
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    // Unlike the chapter details list, this list draws dividers using the default list divider
    // drawable from the app's resource factory.
    recyclerView.addItemDecoration(new DividerItemDecoration(DnApplication.getResourceFactory().getDrawable(R.drawable.list_item_divider_default), true));
    recyclerView.setNestedScrollingEnabled(false);
    recyclerView.setAdapter(adapter);
  }

  @Override
  public int getBackButtonResourceId() {
    // This screen uses a close icon, while the chapter details screen uses a left arrow.
    return R.drawable.ic_navigation_close_black;
  }
}
