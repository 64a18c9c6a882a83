/*
 * Shows the damage list page. The recycler is set up when the view is created, and the loader
 * stays visible until the presenter delivers damages. A missing or empty list shows the empty text
 * and hides the recycler. Otherwise the rows are replaced, and after the next layout pass a
 * self-removing listener posts one LIST content-updated event.
 */
package com.dn.drivenow.plugin.checkdamages;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.model.CheckDamagesContentType;
import com.dn.drivenow.plugin.views.lists.genericlistitem.DividerItemDecoration;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemCarDamageItem;
import com.dn.drivenow.util.ViewUtils;
import com.draledor.common.model.SxCoDamage;
import com.draledor.common.model.SxCoDamageList;

import java.util.ArrayList;
import java.util.List;

public class CheckDamagesListFragment extends CheckDamagesDataFragment {

    public GenericListItemAdapter adapter = new GenericListItemAdapter();
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    /**
     * Each damage becomes one car-damage row with null as its second argument, in the same order
     * as the input.
     */
    public final List<GenericListItemCarDamageItem> getGenericList(SxCoDamageList damages) {
        List<GenericListItemCarDamageItem> gli = new ArrayList<>(damages.size());
        for (SxCoDamage damage : damages) {
            gli.add(new GenericListItemCarDamageItem(damage, null));
        }
        return gli;
    }

    public final void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(DnApplication.getResourceFactory().getDrawable(R.drawable.list_item_divider_default), false));
        recyclerView.setAdapter(adapter);
        ViewUtils.disableRecyclerViewChangeAnimations(recyclerView);
    }

    @Override
    public boolean isScrollable() {
        return ViewUtils.isScrollable(recyclerView);
    }

    @Override
    public String getViewTrackingName() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_check_damages_list, container, false);
    }

    @Override
    public void onDestroyView() {
        // The listener is removed before the base class tears the view down, so no pending layout
        // callback posts after the page is gone.
        removeGlobalLayoutListener();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initAdapter();
        // onViewCreated comes before onStart, where the presenter starts. So a sticky damage event
        // that was already posted hides this loader right after it appears.
        setLoading(true);
    }

    public final void removeGlobalLayoutListener() {
        // After unbind the recycler field is null, so there is no observer left to detach from.
        if (recyclerView == null) {
            return;
        }

        ViewTreeObserver treeObserver = recyclerView.getViewTreeObserver();

        // Android throws IllegalStateException when a dead ViewTreeObserver is used, so a stale
        // observer is skipped.
        if (!treeObserver.isAlive()) {
            return;
        }

        treeObserver.removeOnGlobalLayoutListener(globalLayoutListener);

    }

    /**
     * Removes itself on its first call, so each registration by updateDamages leads to exactly one
     * content-updated post.
     */
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            presenter.contentUpdated(CheckDamagesContentType.LIST);
            removeGlobalLayoutListener();
        }

    };

    @Override
    public void updateDamages(SxCoDamageList damages) {
        // A list of size 0 takes this path too. The adapter keeps its previous rows, but they
        // remain hidden.
        if (damages == null || damages.size() == 0) {
            toggleEmptyText(true);
            recyclerView.setVisibility(View.GONE);
            return;
        }

        toggleEmptyText(false);
        // The listener is registered before the new items are set, so the layout that displays
        // them triggers it.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setItems(getGenericList(damages));
    }

    @Override
    public void updatePictogram(Bitmap bitmap) {
    }

}
