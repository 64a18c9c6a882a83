/*
 * Connects the reservation fragment's fields, click handlers and one dimension to an inflated
 * layout, and undoes this on unbind. The constructor looks up each required view by id and casts
 * it to the field's type. It routes clicks on the close and action views through debouncing
 * listeners to the fragment's handlers, keeps those two views so their listeners can be cleared,
 * and reads maxMarginBottom as a pixel size. unbind clears target first, so only the first call
 * succeeds. It then sets the fragment's view fields to null and detaches both click listeners.
 */
package com.dn.drivenow.plugin.bottomsheetdialog.reservation;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dn.drivenow.R;

import pl.droidsonroids.gif.GifImageView;

public class ReservationBottomSheetDialogFragment_ViewBinding implements Unbinder {

    public ReservationBottomSheetDialogFragment target;

    public View closeButtonView;

    public View actionButtonView;

    public ReservationBottomSheetDialogFragment_ViewBinding(final ReservationBottomSheetDialogFragment target, View source) {
        this.target = target;

        View view;
        // If the id is missing, the lookup fails with an error that contains this description,
        // naming both the field and the click method.
        view = Utils.findRequiredView(source, R.id.imageButton_reservationDialog_close, "field 'closeButton' and method 'onCloseButtonClick'");
        target.closeButton = Utils.castView(view, R.id.imageButton_reservationDialog_close, "field 'closeButton'", ImageButton.class);
        closeButtonView = view;
        // The debouncing listener drops rapid repeated taps, so the presenter is not called twice
        // for one press.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCloseButtonClick();
            }
        });
        target.titleView = Utils.findRequiredViewAsType(source, R.id.textView_reservationDialog_title, "field 'titleView'", TextView.class);
        target.subtitleView = Utils.findRequiredViewAsType(source, R.id.textView_reservationDialog_subtitle, "field 'subtitleView'", TextView.class);
        target.gifImageView = Utils.findRequiredViewAsType(source, R.id.gifImageView_reservationDialog, "field 'gifImageView'", GifImageView.class);
        target.gifTextView = Utils.findRequiredViewAsType(source, R.id.textView_reservationDialog_gifText, "field 'gifTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.button_reservationDialog_action, "field 'actionButton' and method 'onActionButtonClick'");
        target.actionButton = Utils.castView(view, R.id.button_reservationDialog_action, "field 'actionButton'", Button.class);
        actionButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onActionButtonClick();
            }
        });
        target.actionProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar_reservationDialog_action, "field 'actionProgressBar'", ProgressBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_reservationDialog, "field 'recyclerView'", RecyclerView.class);
        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout_reservationDialog_parent, "field 'parentLayout'", RelativeLayout.class);
        Context context = source.getContext();
        Resources resources = context.getResources();
        // Converts the dimension to whole pixels; this value is not reset by unbind.
        target.maxMarginBottom = resources.getDimensionPixelSize(R.dimen.Android_Design_rhythm);
    }

    @Override
    public void unbind() {
        ReservationBottomSheetDialogFragment target = this.target;
        // A second call throws here, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.closeButton = null;
        target.titleView = null;
        target.subtitleView = null;
        target.gifImageView = null;
        target.gifTextView = null;
        target.actionButton = null;
        target.actionProgressBar = null;
        target.recyclerView = null;
        target.parentLayout = null;

        // Listeners are detached through the retained views, because the fragment's fields were
        // already set to null above.
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
        actionButtonView.setOnClickListener(null);
        actionButtonView = null;
    }
}
