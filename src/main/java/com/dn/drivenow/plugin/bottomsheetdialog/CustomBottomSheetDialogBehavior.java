package com.dn.drivenow.plugin.bottomsheetdialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The behavior that the app's bottom sheet dialogs put on their sheet (instead of the dialog's own one), so that
 * {@link CustomBottomSheetDialogFragment} controls the sheet's states itself (e.g. snapping a non-dismissible sheet
 * back when the user drags it).
 */
public class CustomBottomSheetDialogBehavior<V extends View> extends BottomSheetBehavior<V> {

    public CustomBottomSheetDialogBehavior(Context context) {
        super(context, null);
        // a dismissible sheet is swiped away (the dialog is dismissed when the sheet is hidden)
        setHideable(true);
    }

    /**
     * The behavior of a sheet that has a {@link CustomBottomSheetDialogBehavior}.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> CustomBottomSheetDialogBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof CustomBottomSheetDialogBehavior)) {
            throw new IllegalArgumentException("The view is not associated with CustomBottomSheetDialogBehavior");
        }
        return (CustomBottomSheetDialogBehavior<V>) behavior;
    }

    /**
     * Shows the whole sheet.
     */
    public void expand() {
        setState(STATE_EXPANDED);
    }

    /**
     * Shows the sheet at its peek height.
     */
    public void collapse() {
        setState(STATE_COLLAPSED);
    }
}
