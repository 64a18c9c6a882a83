/*
 * Wires GMapsFragment to its map overlay layout and reads its padding dimensions. The constructor
 * finds each required view under source and stores it in the fragment's matching field. Six
 * buttons and the options menu label get debounced click listeners that call the fragment's
 * handler methods. Those seven clickable views are also kept in this object's own fields. Six
 * layout dimensions are read once as whole pixel sizes into the fragment. unbind nulls every
 * fragment view field, detaches the seven listeners and may run only once; the dimension values
 * are left set.
 */
package com.dn.drivenow.plugin.map;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dn.drivenow.R;
import com.dn.drivenow.custom.view.CarRadarView;
import com.dn.drivenow.custom.view.FloatingActionsMenu;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class GMapsFragment_ViewBinding implements Unbinder {
    public GMapsFragment target;

    /**
     * One field per view given a click listener, seven in all, so unbind can clear each listener.
     * Views bound without a listener are not kept here.
     */
    public View view7f0901bd;
    public View view7f0901c2;
    public View view7f0901c5;
    public View view7f0901ba;
    public View view7f0901c3;
    public View view7f0901bb;
    public View view7f0901c0;

    @UiThread
    public GMapsFragment_ViewBinding(final GMapsFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing under source or the view is not a
        // RelativeLayout; the description string names the field in that message.
        target.topLeftButtonContainer = Utils.findRequiredViewAsType(source, R.id.map_overlayTopLeftButtonContainer, "field 'topLeftButtonContainer'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.map_menu_button, "field 'mainMenuButton' and method 'menuButtonClicked'");
        target.mainMenuButton = Utils.castView(view, R.id.map_menu_button, "field 'mainMenuButton'", AppCompatImageButton.class);
        view7f0901bd = view;
        // Debounced listener: a second click arriving before the first is handled is dropped, so
        // one quick double tap runs menuButtonClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.menuButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.map_profile_button, "field 'profileMenuButton' and method 'profileButtonClicked'");
        target.profileMenuButton = Utils.castView(view, R.id.map_profile_button, "field 'profileMenuButton'", AppCompatImageButton.class);
        view7f0901c2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.profileButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.map_your_location_button, "field 'ownLocationButton' and method 'ownLocationButtonClicked'");
        target.ownLocationButton = Utils.castView(view, R.id.map_your_location_button, "field 'ownLocationButton'", FloatingActionButton.class);
        view7f0901c5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.ownLocationButtonClicked();
            }
        });
        // The options menu and its button are only stored; no listener is attached to either here.
        target.optionsMenu = Utils.findRequiredViewAsType(source, R.id.map_optionsMenu, "field 'optionsMenu'", FloatingActionsMenu.class);
        target.optionsMenuButton = Utils.findRequiredViewAsType(source, R.id.map_optionsMenuButton, "field 'optionsMenuButton'", AppCompatImageButton.class);
        view = Utils.findRequiredView(source, R.id.map_car_filter_button, "field 'carFilterButton' and method 'carFilterButtonClicked'");
        target.carFilterButton = Utils.castView(view, R.id.map_car_filter_button, "field 'carFilterButton'", AppCompatImageButton.class);
        view7f0901ba = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.carFilterButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.map_search_button, "field 'searchButton' and method 'searchButtonClicked'");
        target.searchButton = Utils.castView(view, R.id.map_search_button, "field 'searchButton'", AppCompatImageButton.class);
        view7f0901c3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.searchButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.map_car_radar_button, "field 'carRadarButton' and method 'carRadarButtonClicked'");
        target.carRadarButton = Utils.castView(view, R.id.map_car_radar_button, "field 'carRadarButton'", AppCompatImageButton.class);
        view7f0901bb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.carRadarButtonClicked();
            }
        });
        target.optionsMenuLabelContainer = Utils.findRequiredViewAsType(source, R.id.map_optionsMenuLabelContainer, "field 'optionsMenuLabelContainer'", ViewGroup.class);
        // The label calls carFilterButtonClicked, the same handler as the car filter button, so
        // tapping the label acts like tapping that button.
        view = Utils.findRequiredView(source, R.id.map_optionsMenuLabel, "field 'optionsMenuLabel' and method 'carFilterButtonClicked'");
        target.optionsMenuLabel = Utils.castView(view, R.id.map_optionsMenuLabel, "field 'optionsMenuLabel'", TextView.class);
        view7f0901c0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.carFilterButtonClicked();
            }
        });
        // The radar view is stored without a listener, so unbind only nulls the field.
        target.carRadarView = Utils.findRequiredViewAsType(source, R.id.map_car_radar_view, "field 'carRadarView'", CarRadarView.class);

        // Resources come from the source view's context, so the values match that context's
        // configuration, such as screen density.
        Resources res = source.getContext().getResources();
        // getDimensionPixelSize turns each dimension into whole pixels, rounding and never letting
        // a nonzero size fall to 0, so these fields hold pixel counts, not dp.
        target.mapVisibleRegionExtraPadding = res.getDimensionPixelSize(R.dimen.DriveNow_Map_View_Padding);
        target.mapDefaultPaddingLeft = res.getDimensionPixelSize(R.dimen.DriveNow_Map_Default_paddingLeft);
        target.mapDefaultPaddingRight = res.getDimensionPixelSize(R.dimen.DriveNow_Map_Default_paddingRight);
        target.mapDefaultPaddingTop = res.getDimensionPixelSize(R.dimen.DriveNow_Map_Default_paddingTop);
        // The bottom padding is read from the DriveNow_Button_Map_paddingBottom resource, not a
        // Map_Default one as its three siblings are.
        target.mapDefaultPaddingBottom = res.getDimensionPixelSize(R.dimen.DriveNow_Button_Map_paddingBottom);
        target.mapButtonsMarginTop = res.getDimensionPixelSize(R.dimen.DriveNow_Button_marginTop);
    }

    @Override
    @CallSuper
    public void unbind() {
        GMapsFragment target = this.target;
        // A second unbind fails here because the first cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All twelve view fields bound in the constructor are nulled. The six dimension fields
        // keep their values because they hold numbers, not views.
        target.topLeftButtonContainer = null;
        target.mainMenuButton = null;
        target.profileMenuButton = null;
        target.ownLocationButton = null;
        target.optionsMenu = null;
        target.optionsMenuButton = null;
        target.carFilterButton = null;
        target.searchButton = null;
        target.carRadarButton = null;
        target.optionsMenuLabelContainer = null;
        target.optionsMenuLabel = null;
        target.carRadarView = null;

        // Each listener is removed before the reference is dropped, so the view no longer calls
        // into the fragment if it outlives the binding.
        view7f0901bd.setOnClickListener(null);
        view7f0901bd = null;
        view7f0901c2.setOnClickListener(null);
        view7f0901c2 = null;
        view7f0901c5.setOnClickListener(null);
        view7f0901c5 = null;
        view7f0901ba.setOnClickListener(null);
        view7f0901ba = null;
        view7f0901c3.setOnClickListener(null);
        view7f0901c3 = null;
        view7f0901bb.setOnClickListener(null);
        view7f0901bb = null;
        view7f0901c0.setOnClickListener(null);
        view7f0901c0 = null;
    }
}
