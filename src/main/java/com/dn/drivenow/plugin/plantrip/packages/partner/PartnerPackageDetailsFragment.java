/*
 * Shows one partner package on a screen with a collapsible image header. Both toolbar titles and
 * the header image come from PartnerPackageDetailsPresenter, while a description, legal info and a
 * list of generic items fill the content. The book, change and remove buttons hand their taps to
 * the presenter. The package travels as a parcelable argument built by newInstance and read in
 * onCreate to create the presenter. Views are prepared before the presenter starts, and the
 * presenter is stopped before the view is torn down; in between it drives the screen through the
 * PartnerPackageDetailsView callbacks.
 */
package com.dn.drivenow.plugin.plantrip.packages.partner;

import android.graphics.Color;
import android.graphics.PorterDuff;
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
import com.dn.drivenow.appkit.model.SxDnPartnerPackage;
import com.dn.drivenow.custom.view.ButtonWithProgress;
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter;
import com.dn.drivenow.plugin.base.ScrollableHeaderCollapsibleToolbarFragment;
import com.dn.drivenow.plugin.views.lists.genericlistitem.DividerItemDecoration;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter;
import com.dn.drivenow.util.ViewUtils;

import java.util.List;

public class PartnerPackageDetailsFragment extends ScrollableHeaderCollapsibleToolbarFragment implements PartnerPackageDetailsView {
    /**
     * Argument key made distinct by prefixing the class name.
     */
    public static final String EXTRA_PACKAGE = PartnerPackageDetailsFragment.class.getName() + ".EXTRA_PACKAGE";

    @BindView( R.id.fragment_details_partner_package_content_actions_book_package ) public ButtonWithProgress bookPackageButton;
    @BindView( R.id.fragment_details_partner_package_content_actions_change_package ) public ButtonWithProgress changePackageButton;
    @BindView( R.id.fragment_details_partner_package_content_actions_remove_package ) public ButtonWithProgress removePackageButton;
    @BindView( R.id.fragment_plan_trip_partner_package_description ) public TextView packageDescription;
    @BindView( R.id.fragment_plan_trip_partner_package_legal_info ) public TextView legalInfo;
    @BindView( R.id.fragment_details_partner_package_content_list ) public RecyclerView recyclerView;

    /**
     * Created in onCreate, so it exists before any view callback. It is started in onViewCreated
     * and stopped in onDestroyView.
     */
    public PartnerPackageDetailsPresenter presenter;
    public GenericListItemAdapter adapter = new GenericListItemAdapter();

    /**
     * A null package yields a fragment with no arguments, which parsePartnerPackageArgument turns
     * into a null package for the presenter.
     */
    public static PartnerPackageDetailsFragment newInstance(SxDnPartnerPackage partnerPackage) {
        PartnerPackageDetailsFragment partnerPackageDetailsFragment = new PartnerPackageDetailsFragment();
        if ( partnerPackage == null ) {
            return partnerPackageDetailsFragment;
        }

        final Bundle args = new Bundle();
        args.putParcelable( EXTRA_PACKAGE, partnerPackage );
        partnerPackageDetailsFragment.setArguments( args );
        return partnerPackageDetailsFragment;
    }

    /**
     * When expanded, the back icon is tinted white over the header image; when collapsed, the
     * filter is cleared. mutate keeps the tint from reaching other drawables that share the same
     * state.
     */
    @Override
    public void adaptToolbarState(Drawable drawable, boolean isExpanded) {
        super.adaptToolbarState( drawable, isExpanded );
        if ( isExpanded ) {
            drawable.mutate().setColorFilter( Color.WHITE, PorterDuff.Mode.SRC_ATOP );
        } else {
            drawable.clearColorFilter();
        }
    }

    //region CollapsibleToolbarFragment
    @Override
    public String getCollapsedTitle() {
        // Both titles come from the same presenter call, so the text stays the same on collapse.
        return presenter.getPartnerPackageTitle();
    }

    @Override
    public String getExpandedTitle() {
        return presenter.getPartnerPackageTitle();
    }

    @Override
    public CollapsibleToolbarPresenter getPresenter() {
        return presenter;
    }

    @Override
    public String getSectionHeaderImageUrl() {
        return presenter.getPartnerPackageImageUrl();
    }

    @Override
    public String getViewTrackingName() {
        return "/partner_package_details";
    }

    //endregion
    ////////////////
    //// UI calls

    @OnClick( R.id.fragment_details_partner_package_content_actions_book_package ) public void onBookPackageClicked() {
        presenter.onBookPartnerPackage();
    }

    @OnClick( R.id.fragment_details_partner_package_content_actions_change_package ) public void onChangePackageClicked() {
        presenter.onChangePartnerPackage();
    }

    @OnClick( R.id.fragment_details_partner_package_content_actions_remove_package ) public void onRemovePackageClicked() {
        presenter.onRemovePartnerPackage();
    }

    /////////////////
    //// Lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        // Runs before any views exist, so the presenter receives only the package here and gets
        // the view later through start.
        presenter = new PartnerPackageDetailsPresenter( parsePartnerPackageArgument( getArguments() ) );
    }

    @Override
    public void onDestroyView() {
        // Stopped before super tears down the view, so it no longer drives views that are being
        // released.
        presenter.stop();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Adapter and tint are set up before start, because the presenter may push items and texts
        // to the view right away.
        initAdapter();
        initView();
        presenter.start( this );
    }

    //////////////
    //// Helpers

    public final void initAdapter() {
        recyclerView.setLayoutManager( new LinearLayoutManager( getActivity() ) );
        recyclerView.addItemDecoration( new DividerItemDecoration(
                DnApplication.getResourceFactory().getDrawable( R.drawable.list_item_divider_default ),
                true ) );
        recyclerView.setAdapter( adapter );
        // Nested scrolling is off, so the list moves with the enclosing scrolling header instead
        // of scrolling on its own.
        recyclerView.setNestedScrollingEnabled( false );
        ViewUtils.disableRecyclerViewChangeAnimations( recyclerView );
    }

    public final void initView() {
        setBackButtonTint();
        setStickyActionsVisibility( true );
    }

    public final SxDnPartnerPackage parsePartnerPackageArgument(Bundle args) {
        // Returns null when arguments are missing or lack the package key, which is what
        // newInstance produces for a null package.
        if ( args == null || !args.containsKey( EXTRA_PACKAGE ) ) {
            return null;
        }
        return args.getParcelable( EXTRA_PACKAGE );
    }

    public final void setBackButtonTint() {
        // backButton is inherited; mutate comes before the tint so only this drawable turns white.
        final Drawable backDrawable = backButton.getDrawable();
        backDrawable.mutate().setColorFilter( Color.WHITE, PorterDuff.Mode.SRC_ATOP );
    }

    //////////////
    //// Callbacks

    @Override
    public void setBookPackageEnabled( boolean enabled ) {
        bookPackageButton.setEnabled( enabled );
    }

    @Override
    public void setBookPackageLoading( boolean loading ) {
        ViewUtils.setViewLoading( bookPackageButton, loading );
    }

    @Override
    public void setBookPackageVisibility( boolean visible ) {
        ViewUtils.setViewVisibility( bookPackageButton, visible );
    }

    @Override
    public void setChangePackageLoading( boolean loading ) {
        ViewUtils.setViewLoading( changePackageButton, loading );
    }

    @Override
    public void setChangePackageVisibility( boolean visible ) {
        ViewUtils.setViewVisibility( changePackageButton, visible );
    }

    @Override
    public void setDescriptionText( String description ) {
        packageDescription.setText( description );
    }

    @Override
    public void setLegalInfoText(String legalInfoText) {
        legalInfo.setText(legalInfoText);
    }

    @Override
    public void setListItems( List<GenericListItem> listItems ) {
        adapter.setItems( listItems );
    }

    @Override
    public void setRemovePackageLoading( boolean loading ) {
        ViewUtils.setViewLoading( removePackageButton, loading );
    }

    @Override
    public void setRemovePackageVisibility( boolean visible ) {
        ViewUtils.setViewVisibility( removePackageButton, visible );
    }

    @Override
    public void swapSelectedItems( int unselectedIndex, int selectedItemIndex ) {
        // Rebinds the row that lost the selection and the row that gained it, leaving other rows
        // untouched.
        adapter.notifyItemChanged( unselectedIndex );
        adapter.notifyItemChanged( selectedItemIndex );
    }

    //////////////
    //// Template method

    @Override
    public int getActionButtonsLayoutResourceId() {
        // Layout for the row of book, change and remove buttons.
        return R.layout.fragment_plan_trip_packages_actions;
    }

    @Override
    public int getBackButtonResourceId() {
        return R.drawable.ic_navigation_arrow_left_black;
    }

    @Override
    public int getContentResourceId() {
        return R.layout.fragment_plan_trip_partner_package_content;
    }

    @Override
    public int getSectionHeaderImageId() {
        return R.drawable.ic_fastlane_placeholder;
    }
}
