/*
 * Shows one car tutorial chapter as a flat list on a collapsible-toolbar screen, with an
 * empty-state text when there are no items. The chapter travels as a Parcelable argument:
 * newInstance stores it, and onCreate reads it back through parseChapter and passes it to a new
 * presenter. onViewCreated prepares the RecyclerView before starting the presenter, which sends
 * items back through setListItems. Both toolbar titles come from the chapter title held by the
 * presenter, and the presenter is stopped before the view is torn down.
 */
package com.dn.drivenow.plugin.cartutorial;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.SxDnCarTutorialChapter;
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter;
import com.dn.drivenow.plugin.base.ScrollableHeaderCollapsibleToolbarFragment;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter;
import com.dn.drivenow.util.ViewUtils;

import java.util.List;

public class CarTutorialChapterDetailsFragment extends ScrollableHeaderCollapsibleToolbarFragment
  implements CarTutorialChapterDetailsView {

  /**
   * Built from the class's full name, which keeps the key distinct from other argument keys.
   */
  public static final String EXTRA_CHAPTER = CarTutorialChapterDetailsFragment.class.getName() + ".EXTRA_CHAPTER";

  public static CarTutorialChapterDetailsFragment newInstance(SxDnCarTutorialChapter chapter) {
    final CarTutorialChapterDetailsFragment fragment = new CarTutorialChapterDetailsFragment();
    // A null chapter leaves the fragment without arguments. parseChapter then returns null, and
    // the presenter detaches the fragment when it starts.
    if (chapter == null) {
      return fragment;
    }

    final Bundle args = new Bundle();
    args.putParcelable(EXTRA_CHAPTER, chapter);

    fragment.setArguments(args);

    return fragment;
  }

  @BindView(R.id.emptyTextView) public TextView emptyTextView;
  @BindView(R.id.recyclerView) public RecyclerView recyclerView;

  public GenericListItemAdapter adapter;
  public CarTutorialChapterDetailsPresenter presenter;

  @Override
  public String getCollapsedTitle() {
    return presenter.getCarTutorialChapterTitle();
  }

  @Override
  public int getContentResourceId() {
    return R.layout.fragment_car_tutorial_generic_list_content;
  }

  @Override
  public String getExpandedTitle() {
    return presenter.getCarTutorialChapterTitle();
  }

  @Override
  public CollapsibleToolbarPresenter getPresenter() {
    return presenter;
  }

  @Override
  public String getViewTrackingName() {
    return "/car_tutorial_chapter";
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The presenter is created here, before any view exists, so the title getters and
    // onViewCreated can use it.
    presenter = new CarTutorialChapterDetailsPresenter(parseChapter(getArguments()));
  }

  @Override
  public void onDestroyView() {
    presenter.stop();
    super.onDestroyView();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The adapter must exist before start, because the presenter fills the list through
    // setListItems during start.
    initAdapter();
    presenter.start(this);
  }

  @Override
  public void setListItems(List<GenericListItem> listItems) {
    // A null or empty list shows the empty text and leaves the adapter's earlier items in place;
    // any other list replaces them.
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
    recyclerView.setAdapter(adapter);
    // With nested scrolling off, the RecyclerView leaves scrolling to the scrollable header layout
    // around it.
    recyclerView.setNestedScrollingEnabled(false);
  }

  public final SxDnCarTutorialChapter parseChapter(Bundle bundle) {
    final SxDnCarTutorialChapter carTutorialChapter;
    // A missing bundle or key gives null, which makes the presenter close the screen.
    if (bundle != null && bundle.containsKey(EXTRA_CHAPTER)) {
      carTutorialChapter = bundle.getParcelable(EXTRA_CHAPTER);
    } else {
      carTutorialChapter = null;
    }
    return carTutorialChapter;
  }

  @Override
  public int getBackButtonResourceId() {
    return R.drawable.ic_navigation_arrow_left_black;
  }
}
