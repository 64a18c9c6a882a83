/*
 * Hosts a bottom sheet dialog whose content layout comes from a subclass, with a dismissible flag
 * that gates back presses, outside taps and dragging. onCreateDialog inflates the layout, binds
 * views, wraps it in a BottomSheetDialog, installs a custom behavior on the content's parent and
 * records that behavior's starting peek height. Dismissal requests share one Handler and Runnable,
 * so a pending delayed dismissal can be replaced or run at once. The Runnable dismisses only while
 * the dialog is showing and the fragment is resumed. Subclasses supply getFragmentLayoutId and
 * onDialogDismiss.
 */
package com.dn.drivenow.plugin.bottomsheetdialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.draledor.common.eventbus.ui.SxEventReportingBottomSheetDialogFragment;

public abstract class CustomBottomSheetDialogFragment extends SxEventReportingBottomSheetDialogFragment implements CustomBottomSheetDialogView {

    public Unbinder butterKnifeUnbinder;

    public BottomSheetDialog bottomSheetDialog;

    public CustomBottomSheetDialogBehavior bottomSheetBehavior;

    public int bottomSheetPeekHeight;

    public boolean dismissible;

    /**
     * Built with no looper argument, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    public Handler handler = new Handler();

    /**
     * The guard turns a late or repeated run into a no-op once the dialog has closed or the
     * fragment is no longer resumed.
     */
    public Runnable dismissRunnable = new Runnable() {
        public void run() {
            if (getDialog() != null && getDialog().isShowing() && isResumed())
                dismiss();
        }
    };

    @Override
    public void dismissDialog() {
        // Cancels any pending delayed run first, so the dialog is not dismissed a second time
        // later.
        handler.removeCallbacks(dismissRunnable);
        dismissRunnable.run();
    }

    @Override
    public void dismissDialogWithDelay(long delay) {
        // Replaces an earlier pending delay instead of queueing a second one; calling with 2000
        // and then 500 dismisses once, after 500 ms.
        handler.removeCallbacks(dismissRunnable);
        handler.postDelayed(dismissRunnable, delay);
    }

    @Override
    public void forceDismissDialog() {
        // Skips both the showing/resumed guard and the handler, so a pending delayed dismissal
        // stays queued.
        dismiss();
    }

    public abstract int getFragmentLayoutId();

    /**
     * Returns a new callback on each call; dismissible is read when each state change arrives, not
     * when the callback is built.
     */
    public final CustomBottomSheetDialogBehavior.BottomSheetCallback getBottomSheetCallback() {
        return new CustomBottomSheetDialogBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // A non-dismissible sheet snaps back to expanded as soon as the user starts dragging it
                if (!dismissible && newState == BottomSheetBehavior.STATE_DRAGGING)
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                // A hidden sheet goes through dismissDialog, so any pending delayed dismissal is
                // cancelled too.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) dismissDialog();
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        };
    }

    public final BottomSheetDialog getBottomSheetDialog() {
        return new BottomSheetDialog(getActivity()) {
            @Override
            public void onBackPressed() {
                // dismissible starts false, so back presses do nothing until setDismissible(true)
                // is called.
                if (!dismissible) return;

                super.onBackPressed();
            }
        };
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The view is inflated without a parent; setupBottomSheetDialog must run before
        // setupBottomSheetDialogBehavior, because the behavior step reads view.getParent(), which
        // is set only by setContentView.
        View root = View.inflate(getContext(), getFragmentLayoutId(), null);

        butterKnifeUnbinder = ButterKnife.bind(this, root);

        setupBottomSheetDialog(root);

        setupBottomSheetDialogBehavior(root);

        // The behavior's initial peek height becomes the collapse target until a subclass
        // overwrites it.
        setBottomSheetDialogPeekHeight(bottomSheetBehavior.getPeekHeight());

        return bottomSheetDialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // A null unbinder means the views were never bound or were already released; the method
        // then returns before it reaches the dialog.
        if (butterKnifeUnbinder == null) return;

        butterKnifeUnbinder.unbind();
        butterKnifeUnbinder = null;

        if (bottomSheetDialog == null) return;

        bottomSheetDialog.dismiss();
        bottomSheetDialog = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The subclass hook runs before the base class handles the dismissal.
        onDialogDismiss();
        super.onDismiss(dialog);
    }

    public void setBottomSheetDialogPeekHeight(int value) {
        bottomSheetPeekHeight = value;
    }

    @Override
    public void setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
        bottomSheetDialog.setCanceledOnTouchOutside(dismissible);
    }

    public final void setupBottomSheetDialog(View view) {
        bottomSheetDialog = getBottomSheetDialog();
        bottomSheetDialog.setContentView(view);
    }

    public final void setupBottomSheetDialogBehavior(View view) {
        CustomBottomSheetDialogBehavior bottomSheetDialogBehavior = new CustomBottomSheetDialogBehavior<>(getContext());

        ((CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams()).setBehavior(bottomSheetDialogBehavior);

        // Reads back the behavior that was just set on the parent's CoordinatorLayout params,
        // which lets the callback be attached to it.
        bottomSheetBehavior = CustomBottomSheetDialogBehavior.from((View) view.getParent());

        bottomSheetBehavior.setBottomSheetCallback(getBottomSheetCallback());
    }

    public abstract void onDialogDismiss();
}
