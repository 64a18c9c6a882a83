/*
 * Binds annotated view fields after the view is created and releases the binding when the view is
 * destroyed, keeping the unbinder in a field between the two; the null check makes a repeated or
 * unmatched onDestroyView harmless.
 */
package com.dn.drivenow.plugin.base;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.draledor.common.eventbus.ui.SxEventReportingFragment;

public abstract class DnBaseFragment extends SxEventReportingFragment implements ViewTrackingFragment {
    public Unbinder butterKnifeUnbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (butterKnifeUnbinder == null) {
            return;
        }
        butterKnifeUnbinder.unbind();
        butterKnifeUnbinder = null;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        butterKnifeUnbinder = ButterKnife.bind(this, view);
    }

}
