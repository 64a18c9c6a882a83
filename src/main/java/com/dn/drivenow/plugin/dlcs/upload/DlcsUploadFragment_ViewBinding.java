/*
 * Binds DlcsUploadFragment's retry button, finish button and loading overlay, and routes the two
 * buttons' clicks to onRetryClicked and onFinishClicked, on top of the fields the collapsible
 * toolbar binding handles. The button views are kept in fields so that unbind can detach their
 * listeners, and unbind releases this class's bindings before handing over to the parent.
 */
package com.dn.drivenow.plugin.dlcs.upload;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dn.drivenow.R;
import com.dn.drivenow.custom.view.ButtonWithProgress;
import com.dn.drivenow.custom.view.LoadingOverlayWithProgressView;
import com.dn.drivenow.plugin.base.CollapsibleToolbarFragment_ViewBinding;

public class DlcsUploadFragment_ViewBinding extends CollapsibleToolbarFragment_ViewBinding {
    public DlcsUploadFragment target;

    public DlcsUploadFragment_ViewBinding(DlcsUploadFragment target, View source) {
        // Parent bindings run first, so the inherited fields are already set when this constructor
        // continues.
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.dlcs_upload_retry_button, "field 'retryButton' and method 'onRetryClicked'");
        target.retryButton = Utils.castView(view, R.id.dlcs_upload_retry_button, "field 'retryButton'", ButtonWithProgress.class);
        retryButtonView = view;
        // The debouncing listener ignores further clicks until the previous one has been handled,
        // so a double tap does not call onRetryClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRetryClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.dlcs_upload_finish_button, "field 'finishButton' and method 'onFinishClicked'");
        target.finishButton = Utils.castView(view, R.id.dlcs_upload_finish_button, "field 'finishButton'", ButtonWithProgress.class);
        finishButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFinishClicked();
            }
        });

        target.loadingOverlayWithProgressView = Utils.findRequiredViewAsType(source, R.id.dlcs_upload_loading_overlay_container, "field 'loadingOverlayWithProgressView'", LoadingOverlayWithProgressView.class);
    }

    @Override
    public void unbind() {
        DlcsUploadFragment target = this.target;
        // Calling unbind twice throws here, before the parent is touched.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.retryButton = null;
            target.finishButton = null;
            target.loadingOverlayWithProgressView = null;

            // Listeners are removed so the button views stop referring back to the fragment after
            // unbinding.
            retryButtonView.setOnClickListener(null);
            retryButtonView = null;
            finishButtonView.setOnClickListener(null);
            finishButtonView = null;

            super.unbind();
        }
    }

    /**
     * Held only so unbind can clear their click listeners.
     */
    public View finishButtonView;
    public View retryButtonView;
}
