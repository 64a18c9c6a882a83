/*
 * View binding for DlcsOverviewFragment in ButterKnife style: it looks up the recycler view and
 * start button inside the inflated layout, assigns them to the fragment, and sends debounced
 * start-button clicks to onStartClicked. Unbind clears these references and the click listener
 * before the superclass clears its own bindings.
 */
package com.dn.drivenow.plugin.dlcs.overview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dn.drivenow.R;
import com.dn.drivenow.custom.view.ButtonWithProgress;
import com.dn.drivenow.plugin.base.CollapsibleToolbarFragment_ViewBinding;

public class DlcsOverviewFragment_ViewBinding extends CollapsibleToolbarFragment_ViewBinding {
    public DlcsOverviewFragment target;

    public View startButtonView;

    public DlcsOverviewFragment_ViewBinding(
            final DlcsOverviewFragment target, final View source) {
        super(target, source);

        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(
                source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // findRequiredView fails with an exception naming the field and method if the layout has
        // no startButton.
        View startClick = Utils.findRequiredView(source, R.id.startButton, "field 'startButton' and method 'onStartClicked'");
        target.startButton = Utils.castView(startClick, R.id.startButton, "field 'startButton'", ButtonWithProgress.class);
        // The raw view is kept so unbind can remove the click listener later.
        startButtonView = startClick;
        startClick.setOnClickListener(new DebouncingOnClickListener(
        ) {
            @Override
            public void doClick(View clickedView) {
                target.onStartClicked();
            }
        });
    }

    @Override
    public void unbind() {
        DlcsOverviewFragment target = this.target;
        // A second unbind call throws, because the target was set to null by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recyclerView = null;
        target.startButton = null;

        startButtonView.setOnClickListener(null);
        startButtonView = null;

        // The subclass fields are cleared first, then the superclass clears its own bindings.
        super.unbind();
    }
}
