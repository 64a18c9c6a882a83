/*
 * Shows the car pictogram bitmap with numbered damage spots, plus a callout describing whichever
 * spot is tapped. updatePictogram sets the bitmap, registers a one-shot layout listener that
 * reports PICTOGRAM content as updated to the presenter, and replays the last stored damage list.
 * updateDamages clears the old spots and adds new ones only once the pictogram has loaded. Tapping
 * a spot fills in and shows the callout, tapping the image hides it, and the listeners are
 * detached when the view is destroyed.
 */
package com.dn.drivenow.plugin.checkdamages.pictogram;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.dn.drivenow.R;
import com.dn.drivenow.model.CheckDamagesContentType;
import com.dn.drivenow.plugin.checkdamages.CheckDamagesDataFragment;
import com.draledor.common.model.SxCoDamage;
import com.draledor.common.model.SxCoDamageList;

public class CheckDamagesPictogramFragment extends CheckDamagesDataFragment {

    @BindView(R.id.checkdamages_dialog_scrollcontainer)
    public NestedScrollView scrollView;

    @BindView(R.id.checkdamages_dialog_pictogram_image)
    public CheckDamagesPictogramView pictogramView;

    @BindView(R.id.checkdamages_dialog_pictogram_details)
    public CheckDamagesPictogramDetailView detailsView;

    @BindView(R.id.checkdamages_dialog_pictogram_details_title)
    public TextView damageTitleTextView;

    @BindView(R.id.checkdamages_dialog_pictogram_details_desc)
    public TextView damageDescriptionTextView;

    /**
     * Holds the last list received, so damages that arrive before the bitmap can still be drawn
     * once updatePictogram runs.
     */
    public SxCoDamageList damageList;

    /**
     * Fires after the layout that follows a new bitmap, then unregisters itself so the presenter
     * is notified once per bitmap.
     */
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            presenter.contentUpdated(CheckDamagesContentType.PICTOGRAM);
            removeGlobalLayoutListener();
        }
    };

    public CheckDamagesPictogramView.OnDamageSelectedListener damageSelectedListener = new CheckDamagesPictogramView.OnDamageSelectedListener() {
        @Override
        public void onSelected(SxCoDamage damage, View view) {
            detailsView.setVisibility(View.VISIBLE);
            detailsView.showDamagesDetails(view);
            // The title shows the damage type as text; the description joins the vehicle part and
            // side with a comma.
            damageTitleTextView.setText(String.valueOf(damage.getDamageType()));
            damageDescriptionTextView.setText(damage.getVehiclePart() + ", " + damage.getVehicleSide());
        }
    };

    public CheckDamagesPictogramView.OnPhotoTapListener tapListener = new CheckDamagesPictogramView.OnPhotoTapListener() {
        @Override
        public void onTap() {
            // INVISIBLE keeps the callout's layout space, whereas onStop uses GONE.
            detailsView.setVisibility(View.INVISIBLE);
        }
    };

    @Override
    public boolean isScrollable() {
        // Scrollable when the container can move up (-1) or down (1); false while scrollView is
        // not bound.
        return scrollView != null && (scrollView.canScrollVertically(-1) || scrollView.canScrollVertically(1));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_check_damages_pictogram, container, false);
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed before the base method runs, so the pictogram view stops calling
        // back into this fragment.
        removeGlobalLayoutListener();
        if (pictogramView != null) {
            pictogramView.setPhotoTapListener(null);
            pictogramView.setOnDamageSelectedListener(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
        detailsView.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pictogramView.setOnDamageSelectedListener(damageSelectedListener);
        pictogramView.setPhotoTapListener(tapListener);
    }

    public final void removeGlobalLayoutListener() {
        if (pictogramView == null) {
            return;
        }

        ViewTreeObserver observer = pictogramView.getViewTreeObserver();
        // Removing a listener from an observer that is no longer alive throws
        // IllegalStateException, hence this check.
        if (!observer.isAlive()) {
            return;
        }

        observer.removeOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    public void updateDamages(SxCoDamageList damages) {
        // Old spots are cleared and the list is stored even when drawing is skipped, so a null
        // list leaves the pictogram without spots.
        pictogramView.clearDamages();

        damageList = damages;

        if (damages == null || !pictogramView.pictogramLoaded()) {
            return;
        }

        // Spots are numbered from 1 in list order; the view skips damages at (0,0), so the numbers
        // shown can have gaps.
        for (int i = 0; i < damages.size(); i++) {
            pictogramView.addDamage(i + 1, damages.get(i));
        }

        // Spot positions are computed after the next layout, once the rendered size of the image
        // is known.
        pictogramView.notifyDataChanged();
    }

    @Override
    public void updatePictogram(Bitmap bitmap) {
        if (bitmap == null) {
            // A null bitmap only shows the empty text and leaves any existing spots in place.
            toggleEmptyText(true);
            return;
        }

        // The listener is added before setBitmap so it catches the layout that the new image
        // triggers.
        pictogramView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        toggleEmptyText(false);
        pictogramView.setBitmap(bitmap);
        updateDamages(damageList);
    }

    @Override
    public String getViewTrackingName() {
        return null;
    }

}
