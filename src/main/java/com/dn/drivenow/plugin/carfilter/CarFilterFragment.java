/*
 * Runs the car filter screen: a collapsible-toolbar fragment that shows filter items in a
 * RecyclerView through a GenericListItemAdapter, with a CarFilterPresenter holding the logic. Both
 * are created in the constructor. Once the view exists, the list and adapter are wired and the
 * presenter is started with this fragment as its CarFilterView. The presenter is stopped again
 * when the view is destroyed. Taps on list rows become filter options sent to the presenter, and
 * the presenter sends back list items, match counts and loading state through the view methods.
 * When a transition animation is given, filling the list waits until that animation ends.
 */
package com.dn.drivenow.plugin.carfilter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.custom.view.ButtonWithProgress;
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter;
import com.dn.drivenow.plugin.base.ScrollableHeaderCollapsibleToolbarFragment;
import com.dn.drivenow.plugin.carfilter.filteroptions.CarType;
import com.dn.drivenow.plugin.carfilter.filteroptions.FilterOption;
import com.dn.drivenow.plugin.carfilter.filteroptions.FuelLevelRange;
import com.dn.drivenow.plugin.views.lists.genericlistitem.DividerItemDecoration;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemCarTypePair;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemRangeSeekbar;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemSubsectionSelectable;

import java.util.List;

public class CarFilterFragment extends ScrollableHeaderCollapsibleToolbarFragment implements CarFilterView {

    /**
     * Made once per fragment instance, so the same presenter is started in each onViewCreated and
     * stopped in each onDestroyView if the view is recreated.
     */
    public CarFilterPresenter presenter;

    @BindView(R.id.car_filter_generic_list_recycler_view)
    public RecyclerView recyclerView;

    @BindView(R.id.car_filter_actions_button_apply_filter)
    public ButtonWithProgress applyFilterButton;

    /**
     * Lives as long as the fragment, not the view, so a recreated RecyclerView is given this same
     * adapter.
     */
    public GenericListItemAdapter adapter;

    public CarFilterFragment() {
        adapter = new GenericListItemAdapter();
        presenter = new CarFilterPresenter();
    }

    public static CarFilterFragment newInstance() {
        return new CarFilterFragment();
    }


    @NonNull
    @Override public CollapsibleToolbarPresenter getPresenter() {
        return presenter;
    }

    @Nullable
    @Override
    public String getCollapsedTitle() {
        return getExpandedTitle();
    }

    @Nullable
    @Override
    public String getExpandedTitle() {
        return getString(R.string.car_filter_title_text);
    }

    @Override public String getViewTrackingName() {
        return "/car_filter";
    }

    @Override public int getActionButtonsLayoutResourceId() {
        return R.layout.fragment_car_filter_actions;
    }

    @Override public int getBackButtonResourceId() {
        return R.drawable.ic_navigation_close_black;
    }

    @Override public int getContentResourceId() {
        return R.layout.fragment_car_filter_generic_list_content;
    }

    @Override public int getToolbarIconsLayoutResourceId() {
        return R.layout.fragment_car_filter_toolbar_icons;
    }

    /**
     * Needs recyclerView already bound, which is why it runs from onViewCreated. The selection
     * listener is set before the adapter is attached, so no tap can arrive unhandled.
     */
    public final void initAdapterAndRecyclerView() {
        adapter.setOnItemSelectedListener(getOnItemSelectedListener());

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(getItemDecoration());
        recyclerView.setNestedScrollingEnabled(false);
        setRecyclerViewAdapter();

    }

    public final void setRecyclerViewAdapter() {
        // Keeps an adapter that is already attached, so a second call does not reset the list.
        if (recyclerView.getAdapter() != null) return;
        recyclerView.setAdapter(adapter);
    }

    public final GenericListItemAdapter.OnItemSelectedListener getOnItemSelectedListener() {
        return new GenericListItemAdapter.OnItemSelectedListener() {
            // Chooses the filter option by the row's item type. Rows of any other type are
            // ignored.
            @Override public void onItemSelected(GenericListItemAdapter.ViewHolder holder, GenericListItem item, int position) {

                if (item instanceof GenericListItemSubsectionSelectable) {
                    GenericListItemSubsectionSelectable.ViewHolder selectableHolder = (GenericListItemSubsectionSelectable.ViewHolder) holder;
                    GenericListItemSubsectionSelectable selectabeListItem = (GenericListItemSubsectionSelectable) item;

                    // Flips the row's shown selection before the option is passed on, so the list
                    // reflects the tap right away.
                    selectableHolder.toggle(selectabeListItem);

                    final FilterOption filterOption = selectabeListItem.getItem();

                    presenter.addFilterOption(filterOption);

                } else if (item instanceof GenericListItemRangeSeekbar) {
                    // The seekbar row reports its current fuel range, which is sent as a single
                    // filter option.
                    final FuelLevelRange fuelLevelRange = ((GenericListItemRangeSeekbar)item).getFuelLevelRange();

                    presenter.addFilterOption(fuelLevelRange);

                } else if (item instanceof  GenericListItemCarTypePair) {
                    final GenericListItemCarTypePair genericListItem = (GenericListItemCarTypePair) item;

                    CarType carTypeLeft = genericListItem.getCarTypeLeft();
                    CarType carTypeRight = genericListItem.getCarTypeRight();

                    // Both car types of a pair row go to the presenter together in one call.
                    presenter.addFilterOptions(carTypeLeft, carTypeRight);
                }
            }
        };
    }

    public final RecyclerView.ItemDecoration getItemDecoration() {
        final Drawable drawable = DnApplication.getResourceFactory().getDrawable(R.drawable.list_item_divider_default);

        final DividerItemDecoration itemDecoration = new DividerItemDecoration(drawable);
        // The divider drawable is wrapped in the list's divider decoration with
        // only-decorated-items mode turned on.
        itemDecoration.setOnlyDecoratedItems(true);

        return itemDecoration;
    }

    @Override public void onDestroyView() {
        // Stops the presenter before the base class tears down the view, so the presenter is told
        // first.
        presenter.stop();
        super.onDestroyView();
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setStickyActionsVisibility(true);

        initAdapterAndRecyclerView();

        // Starts the presenter last, after the adapter is attached, so items it pushes through
        // setListItems can be displayed.
        presenter.start(this);
    }

    @Override public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        // A value of zero or less means there is no animation resource. The default is used, and
        // the list is not populated from here.
        if (nextAnim <= 0) {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }

        Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);

        // Fill the filter list only once the transition animation has finished
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {

            }

            @Override public void onAnimationEnd(Animation animation) {
                presenter.populateCarFilterItems();
            }

            @Override public void onAnimationRepeat(Animation animation) {

            }
        });

        return animation;

    }

    /**
     * Puts the parking match count into the button subtitle as text. For example, 3 fills the
     * format string with "3".
     */
    @Override public void setCarFilterParkingMatches(int matches) {
        applyFilterButton.setButtonSubtitle(getString(R.string.car_filter_filtered_cars_in_parkingspace_text, String.valueOf(matches)));
    }

    @Override public void setCarFilterTotalMatches(int totalMatches, boolean includeButtonTitle) {
        // When true, only the plain apply label is shown and totalMatches is ignored. When false,
        // the count is formatted into the title, for example 12 gives the apply text with "12".
        if (includeButtonTitle) {
            final String applyFilterText = getString(R.string.car_filter_apply_action);
            applyFilterButton.setButtonTitle(applyFilterText);
        } else {
            final String applyFilterText = getString(R.string.car_filter_apply_filter_text, String.valueOf(totalMatches));
            applyFilterButton.setButtonTitle(applyFilterText);
        }
    }

    @Override public void setCarFilterLoading(boolean isLoading) {
        applyFilterButton.setLoading(isLoading);
    }

    /**
     * Replaces the adapter's whole item list with the one built by the presenter.
     */
    @Override public void setListItems(List<GenericListItem> items) {
        adapter.setItems(items);
    }

    /**
     * The click binding is made by CarFilterFragment_ViewBinding, and the presenter handles the
     * reset.
     */
    @OnClick(R.id.car_filter_actions_button_reset)
    public void onCarFilterResetClicked() {
        presenter.onCarFilterReset();
    }

    @OnClick(R.id.car_filter_actions_button_apply_filter)
    public void onCarFilterApplyClicked() {
        presenter.onCarFilterApply();
    }

}
