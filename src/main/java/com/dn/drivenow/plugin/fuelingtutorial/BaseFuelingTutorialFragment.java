/*
 * Shared fragment for both fueling tutorial screens. It shows GenericListItem rows in a
 * RecyclerView under a collapsible toolbar, or an empty-state message in their place. When the
 * view is created it builds the adapter first and only then asks the subclass to start its
 * presenter, so early presenter calls such as setListItems already find an adapter. When the view
 * is destroyed it stops the presenter through getBasePresenter. The title and icon set by the
 * presenter are kept in fields and replace the inherited defaults only when they are non-null.
 */
package com.dn.drivenow.plugin.fuelingtutorial;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dn.drivenow.R;
import com.dn.drivenow.plugin.base.ScrollableHeaderCollapsibleToolbarFragment;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter;
import com.dn.drivenow.util.ViewUtils;

import java.util.List;

/**
 * A basic fueling tutorial version.
 */
public abstract class BaseFuelingTutorialFragment extends ScrollableHeaderCollapsibleToolbarFragment
		implements BaseFuelingTutorialView {

	@BindView(R.id.generic_list_text_view_empty)
	public TextView emptyTextView;

	@BindView(R.id.generic_list_recycler_view)
	public RecyclerView recyclerView;

	public GenericListItemAdapter adapter;

	public String titleText;

	public Integer titleIconResId;

	@Override
	public String getCollapsedTitle() {
		return getExpandedTitle();
	}

	@Override
	public String getExpandedTitle() {
		// A null titleText means the presenter has not set a title yet, so the inherited title is
		// used. The icon below follows the same rule.
		return (titleText == null ? super.getExpandedTitle() : titleText);
	}

	@Override
	public int getExpandedTitleIconResourceId() {
		return (titleIconResId == null ? super.getExpandedTitleIconResourceId() : titleIconResId);
	}

	@Override
	@SuppressWarnings("unchecked")
	public Class<? extends Fragment> getFragmentClass() {
		// Returns the runtime subclass, which the presenter puts into its DetachFragmentEvent to
		// close this very screen.
		return (Class<? extends Fragment>) getClass();
	}

	public void initAdapter() {
		adapter = new GenericListItemAdapter();

		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setNestedScrollingEnabled(false);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void onDestroyView() {
		// The presenter is stopped before super.onDestroyView, while this fragment's views still
		// exist.
		getBasePresenter().stop();
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initAdapter();

		startPresenter();
	}

	@Override
	public void setEmptyState(String message) {
		emptyTextView.setText(message);
		ViewUtils.setViewVisibility(emptyTextView, true);

		// The message replaces the list rather than sitting above it.
		ViewUtils.setViewVisibility(recyclerView, false);
	}

	@Override
	public void setListItems(List<GenericListItem> items) {
		adapter.setItems(items);
	}

	@Override
	public void setTitle(String titleText, Integer titleIconResId) {
		this.titleText = titleText;
		this.titleIconResId = titleIconResId;
		// Both fields are stored before initTitle runs, so the toolbar refresh sees the new
		// values.
		initTitle();
	}

	public abstract BaseFuelingTutorialPresenter getBasePresenter();

	@Override
	public int getBackButtonResourceId() {
		return R.drawable.ic_navigation_close_black;
	}

	@Override
	public int getContentResourceId() {
		return R.layout.fragment_car_tutorial_generic_list_content;
	}

	public abstract void startPresenter();

}
