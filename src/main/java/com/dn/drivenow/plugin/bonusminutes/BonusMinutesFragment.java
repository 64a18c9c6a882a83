package com.dn.drivenow.plugin.bonusminutes;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.SxDnAccountType;
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter;
import com.dn.drivenow.plugin.base.ScrollableHeaderCollapsibleToolbarFragment;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter;
import com.dn.drivenow.util.ViewUtils;
import com.dn.drivenow.viewkit.listener.OnFinishLoadingListener;

import org.apache.commons.lang3.StringUtils;

import java.util.List;

/**
 * The bonus minutes of an account (private or business): current ones with the minutes left, expired ones.
 */
public class BonusMinutesFragment extends ScrollableHeaderCollapsibleToolbarFragment implements BonusMinutesView {

    public static final String ARG_ACCOUNT_TYPE = "ACCOUNT_TYPE";

    public BonusMinutesPresenter presenter;

    public final GenericListItemAdapter adapter = new GenericListItemAdapter();

    public RecyclerView recyclerView;
    public TextView detailsTextView;

    public static BonusMinutesFragment newInstance(SxDnAccountType accountType) {
        BonusMinutesFragment fragment = new BonusMinutesFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(ARG_ACCOUNT_TYPE, accountType);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SxDnAccountType accountType = getArguments() == null ? null : (SxDnAccountType) getArguments().getParcelable(ARG_ACCOUNT_TYPE);
        presenter = new BonusMinutesPresenter(accountType == null ? SxDnAccountType.PRIVATE : accountType);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.bonusMinutesRecyclerView);
        detailsTextView = view.findViewById(R.id.bonusMinutesDetailsTextView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        presenter.start(this);
    }

    @Override
    public void onDestroyView() {
        presenter.stop();
        super.onDestroyView();
    }

    @Override
    public int getBackButtonResourceId() {
        return getDefaultBackStackAdaptedResourceId();
    }

    @Override
    public int getContentResourceId() {
        return R.layout.fragment_bonus_minutes_content;
    }

    @Override
    public CollapsibleToolbarPresenter getPresenter() {
        return presenter;
    }

    @Override
    public String getViewTrackingName() {
        return "/bonus_minutes";
    }

    @Override
    public String getExpandedTitle() {
        return DnApplication.getResourceFactory().getString(R.string.credits_section_title_text);
    }

    @Override
    public String getCollapsedTitle() {
        return DnApplication.getResourceFactory().getString(R.string.credits_section_title_text);
    }

    @Override
    public boolean canPullToRefresh() {
        return true;
    }

    @Override
    public void pullToRefreshTriggered() {
        presenter.onRefreshTriggered();
    }

    // region BonusMinutesView
    @Override
    public void setListItems(List<GenericListItem> listItems) {
        adapter.setItems(listItems);
    }

    @Override
    public void setDetailsText(String detailsText) {
        detailsTextView.setText(detailsText);
        ViewUtils.setViewVisibility(detailsTextView, StringUtils.isNotBlank(detailsText));
    }

    @Override
    public void finishBlockingLoading(boolean success, int delay, OnFinishLoadingListener onFinishLoadingListener) {
        loadingOverlayView.finishLoading(success, delay, onFinishLoadingListener);
    }

    @Override
    public boolean isBlockingLoading() {
        return loadingOverlayView.isLoading();
    }

    @Override
    public void setPullToRefreshLoading(boolean enabled) {
        swipeRefreshLayout.setRefreshing(enabled);
    }
    // endregion BonusMinutesView
}
