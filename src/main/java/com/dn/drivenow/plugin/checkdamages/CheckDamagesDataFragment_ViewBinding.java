/*
 * Attaches the views of a check-damages page to its fields, and sets them back to null on unbind.
 */
package com.dn.drivenow.plugin.checkdamages;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dn.drivenow.R;

public class CheckDamagesDataFragment_ViewBinding implements Unbinder {
    public CheckDamagesDataFragment target;

    @UiThread
    public CheckDamagesDataFragment_ViewBinding(CheckDamagesDataFragment target, View source) {
        this.target = target;

        // The empty text view must exist in the page layout, while a missing progress bar just
        // leaves its field null.
        target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_info_text, "field 'emptyTextView'", TextView.class);
        target.progressBar = Utils.findOptionalViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        CheckDamagesDataFragment target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.emptyTextView = null;
        target.progressBar = null;
    }

}
