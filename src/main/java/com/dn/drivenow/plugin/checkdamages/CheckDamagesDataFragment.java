/*
 * Base class for the check-damages pager pages. Each page creates its own data presenter in
 * onCreate, starts it with itself as the view in onStart, and stops its event listening in onStop.
 * As a result, damage and pictogram updates reach a page only while it is started. Subclasses
 * supply the layout, the scroll check and the update callbacks.
 */
package com.dn.drivenow.plugin.checkdamages;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.dn.drivenow.R;
import com.dn.drivenow.plugin.base.DnBaseFragment;
import com.dn.drivenow.util.ViewUtils;

public abstract class CheckDamagesDataFragment extends DnBaseFragment implements CheckDamagesDataView {

    public CheckDamagesDataPresenter presenter;

    @BindView(R.id.empty_info_text)
    public TextView emptyTextView;
    @BindView(R.id.progress_bar)
    @Nullable
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CheckDamagesDataPresenter();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stopEventListening();
    }

    @Override
    public void setLoading(boolean loading) {
        // The progress bar is optional in the layout, so pages without one ignore loading changes.
        if (progressBar == null) {
            return;
        }

        ViewUtils.setViewVisibility(progressBar, loading);
    }

    public void toggleEmptyText(boolean visible) {
        ViewUtils.setViewVisibility(emptyTextView, visible);
    }
}
