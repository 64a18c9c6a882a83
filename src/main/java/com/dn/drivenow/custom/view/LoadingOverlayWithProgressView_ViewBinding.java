package com.dn.drivenow.custom.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dn.drivenow.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class LoadingOverlayWithProgressView_ViewBinding implements Unbinder {

    public LoadingOverlayWithProgressView target;

    public LoadingOverlayWithProgressView_ViewBinding(LoadingOverlayWithProgressView target, View source) {
        this.target = target;

        target.horizontalProgressLayout = Utils.findRequiredViewAsType(source, R.id.regular_loading_layout,
                "field 'horizontalProgressLayout'", RelativeLayout.class);
        target.horizontalProgressBar = Utils.findRequiredViewAsType(source, R.id.horizontal_progress_bar,
                "field 'horizontalProgressBar'", MaterialProgressBar.class);
        target.horizontalProgressTextView = Utils.findRequiredViewAsType(source, R.id.horizontal_progress_status_text,
                "field 'horizontalProgressTextView'", TextView.class);
        target.doneLayout = Utils.findRequiredViewAsType(source, R.id.confirm_done_layout, "field 'doneLayout'",
                RelativeLayout.class);
        target.doneTextView = Utils.findRequiredViewAsType(source, R.id.confirm_done_text, "field 'doneTextView'",
                TextView.class);
    }

    @Override
    public void unbind() {
        LoadingOverlayWithProgressView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.horizontalProgressLayout = null;
        target.horizontalProgressBar = null;
        target.horizontalProgressTextView = null;
        target.doneLayout = null;
        target.doneTextView = null;
    }
}
