/*
 * A blocking overlay with two states: a horizontal progress bar with status text, and a done
 * confirmation. Each constructor inflates the layout into this view and binds the child fields
 * with ButterKnife. startLoading shows the overlay in its progress state, and setProgress moves
 * the bar. finishLoading either hides the whole overlay or switches it to the done state.
 */
package com.dn.drivenow.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class LoadingOverlayWithProgressView extends RelativeLayout {

    @BindView(R.id.regular_loading_layout)
    public RelativeLayout horizontalProgressLayout;

    @BindView(R.id.horizontal_progress_bar)
    public MaterialProgressBar horizontalProgressBar;

    @BindView(R.id.horizontal_progress_status_text)
    public TextView horizontalProgressTextView;

    @BindView(R.id.confirm_done_layout)
    public RelativeLayout doneLayout;

    @BindView(R.id.confirm_done_text)
    public TextView doneTextView;


    public LoadingOverlayWithProgressView (final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public LoadingOverlayWithProgressView(final Context context) {
        this(context, null, 0);
    }

    public LoadingOverlayWithProgressView (final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final void init() {
        // Inflating with this as root attaches the children here, and binding then fills the
        // annotated fields; every other method depends on those fields.
        ButterKnife.bind(this,
                RelativeLayout.inflate(getContext(), R.layout.loading_blocking_overlay_with_progress, this));
    }

    public void startLoading(int progress_description_resId) {
        // A resource id of 0 keeps the current status text; other ids are resolved through the
        // application's resource factory.
        if (progress_description_resId != 0) {
            horizontalProgressTextView
                    .setText(DnApplication.getResourceFactory().getString(progress_description_resId));
        }

        // Hiding the done layout resets an overlay left in the done state by an earlier
        // finishLoading.
        doneLayout.setVisibility(GONE);
        horizontalProgressLayout.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    public void setProgress(int progress) {
        horizontalProgressBar.setProgress(progress);
    }

    public void finishLoading(boolean animate, int doneText_resId) {
        // Without animation the overlay is hidden at once and the done text is left unchanged.
        if (!animate) {
            setVisibility(GONE);
            return;
        }

        if (doneText_resId != 0) {
            doneTextView.setText(DnApplication.getResourceFactory().getString(doneText_resId));
        }

        // The overlay itself stays visible showing the done state; nothing in this method hides
        // it.
        horizontalProgressLayout.setVisibility(GONE);
        doneLayout.setVisibility(VISIBLE);
    }
}
