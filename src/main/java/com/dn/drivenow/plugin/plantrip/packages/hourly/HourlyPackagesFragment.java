/*
 * Shows the hourly-packages screen: a list of package items, sticky book, change and remove
 * buttons, and a legal-info text. The fragment owns an adapter and an HourlyPackagesPresenter
 * built in its constructor. Once the view exists, it configures the list, shows the sticky actions
 * and then starts the presenter. Button clicks go straight to presenter methods. The presenter
 * drives button visibility, enabled and loading states, the legal text and the list back through
 * the HourlyPackagesView setters.
 */
package com.dn.drivenow.plugin.plantrip.packages.hourly;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.custom.view.ButtonWithProgress;
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter;
import com.dn.drivenow.plugin.base.ScrollableHeaderCollapsibleToolbarFragment;
import com.dn.drivenow.plugin.views.lists.genericlistitem.DividerItemDecoration;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter;
import com.dn.drivenow.util.ViewUtils;

import java.util.List;

public class HourlyPackagesFragment extends ScrollableHeaderCollapsibleToolbarFragment implements HourlyPackagesView {

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.book_button)
    public ButtonWithProgress bookPackageButton;
    @BindView(R.id.change_button)
    public ButtonWithProgress changePackageButton;
    @BindView(R.id.remove_button)
    public ButtonWithProgress removePackageButton;
    @BindView(R.id.legal_info)
    public TextView legalInfo;

    public GenericListItemAdapter adapter;
    public HourlyPackagesPresenter presenter;

    public static HourlyPackagesFragment newInstance() {
        return new HourlyPackagesFragment();
    }

    /**
     * Both objects are created once per fragment instance, so they survive view recreation, and
     * getPresenter and setListItems rely on them being non-null.
     */
    public HourlyPackagesFragment() {
        adapter = new GenericListItemAdapter();
        presenter = new HourlyPackagesPresenter();
    }

    @Override
    public String getCollapsedTitle() {
        return DnApplication.getResourceFactory().getString(R.string.plantrip_hourly_packages_overview_title_text);
    }

    @Override
    public String getExpandedTitle() {
        return DnApplication.getResourceFactory().getString(R.string.plantrip_hourly_packages_overview_title_text);
    }

    @Override
    public int getExpandedTitleIconResourceId() {
        return R.drawable.ic_fastlane_plan_trip_hourly_package_header;
    }

    @Override
    public int getBackButtonResourceId() {
        // Takes the back icon from the base class rather than from a fixed drawable.
        return getDefaultBackStackAdaptedResourceId();
    }

    @Override
    public int getActionButtonsLayoutResourceId() {
        return R.layout.fragment_plan_trip_packages_actions;
    }

    @Override
    public int getContentResourceId() {
        return R.layout.fragment_plan_trip_hourly_packages_content;
    }

    @Override
    public String getViewTrackingName() {
        return "/hourly_packages";
    }

    @Override
    public CollapsibleToolbarPresenter getPresenter() {
        return presenter;
    }

    public final void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        Drawable itemDivider = DnApplication.getResourceFactory().getDrawable(R.drawable.list_item_divider_default);
        recyclerView.addItemDecoration(new DividerItemDecoration(itemDivider, true));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        ViewUtils.disableRecyclerViewChangeAnimations(recyclerView);
    }

    public final void initView() {
        // Runs before presenter.start, so the sticky action area is shown before the presenter
        // sets each button's state.
        setStickyActionsVisibility(true);
    }

    /**
     * Each click handler only forwards to the matching presenter call.
     */
    @OnClick(R.id.book_button)
    public void onBookPackageClicked() {
        presenter.onBookHourlyPackage();
    }

    @OnClick(R.id.change_button)
    public void onChangePackageClicked() {
        presenter.onChangeHourlyPackage();
    }

    @Override
    public void onDestroyView() {
        // Stop first so the presenter no longer calls the button and list setters while the base
        // class releases the bound views.
        presenter.stop();
        super.onDestroyView();
    }

    @OnClick(R.id.remove_button)
    public void onRemovePackageClicked() {
        presenter.onRemoveHourlyPackage();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initAdapter();
        initView();
        // Start the presenter after the list and actions exist, since it may push items and button
        // states right away.
        presenter.start(this);
    }

    /**
     * Enabled and visibility are set separately, so a button can be shown yet disabled.
     */
    @Override
    public void setBookPackageEnabled(boolean enabled) {
        bookPackageButton.setEnabled(enabled);
    }

    @Override
    public void setBookPackageLoading(boolean loading) {
        // Book, change and remove each have their own loading flag, applied to their own
        // ButtonWithProgress.
        ViewUtils.setViewLoading(bookPackageButton, loading);
    }

    @Override
    public void setBookPackageVisibility(boolean visible) {
        ViewUtils.setViewVisibility(bookPackageButton, visible);
    }

    @Override
    public void setChangePackageLoading(boolean loading) {
        ViewUtils.setViewLoading(changePackageButton, loading);
    }

    @Override
    public void setChangePackageVisibility(boolean visible) {
        ViewUtils.setViewVisibility(changePackageButton, visible);
    }

    @Override
    public void setLegalInfoText(String text) {
        legalInfo.setText(text);
    }

    @Override
    public void setListItems(List<GenericListItem> listItems) {
        adapter.setItems(listItems);
    }

    @Override
    public void setRemovePackageLoading(boolean loading) {
        ViewUtils.setViewLoading(removePackageButton, loading);
    }

    @Override
    public void setRemovePackageVisibility(boolean visible) {
        ViewUtils.setViewVisibility(removePackageButton, visible);
    }

    /**
     * Only rebinds the two rows and changes no data, so the presenter must update the items'
     * selection before this call. Positions are adapter indices: moving the selection from row 1
     * to row 3 calls notifyItemChanged(1), then notifyItemChanged(3).
     */
    @Override
    public void swapSelectedItems(int positionOld, int positionNew) {
        adapter.notifyItemChanged(positionOld);
        adapter.notifyItemChanged(positionNew);
    }
}
