/*
 * Binds HourlyPackagesFragment's list, three action buttons and legal-info text from the inflated
 * view, and connects each button to its click handler. Construction finds each view by id and
 * casts it to its field type. Unbind clears the fragment fields, removes the listeners, then runs
 * the base unbind.
 */
package com.dn.drivenow.plugin.plantrip.packages.hourly;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dn.drivenow.R;
import com.dn.drivenow.custom.view.ButtonWithProgress;
import com.dn.drivenow.plugin.base.CollapsibleToolbarFragment_ViewBinding;

public class HourlyPackagesFragment_ViewBinding extends CollapsibleToolbarFragment_ViewBinding {

    public HourlyPackagesFragment target;

    /**
     * These are kept apart from the fragment's button fields because unbind nulls those first and
     * still needs these to remove the listeners.
     */
    public View bookPackageButtonView;
    public View changePackageButtonView;
    public View removePackageButtonView;

    public HourlyPackagesFragment_ViewBinding(HourlyPackagesFragment target, View source) {
        super(target, source);
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);

        // Throws when the id is absent, naming both the field and the click method in the message;
        // castView then checks that the view is a ButtonWithProgress.
        View bookPackageButtonView = Utils.findRequiredView(source, R.id.book_button, "field 'bookPackageButton' and method 'onBookPackageClicked'");
        target.bookPackageButton = Utils.castView(bookPackageButtonView, R.id.book_button, "field 'bookPackageButton'", ButtonWithProgress.class);
        this.bookPackageButtonView = bookPackageButtonView;
        // DebouncingOnClickListener suppresses repeat clicks in quick succession, so a double tap
        // fires onBookPackageClicked once.
        bookPackageButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // target here is the constructor parameter, not the field, so the callback still
                // reaches the fragment after unbind nulls this.target.
                target.onBookPackageClicked();
            }
        });

        View changePackageButtonView = Utils.findRequiredView(source, R.id.change_button, "field 'changePackageButton' and method 'onChangePackageClicked'");
        target.changePackageButton = Utils.castView(changePackageButtonView, R.id.change_button, "field 'changePackageButton'", ButtonWithProgress.class);
        this.changePackageButtonView = changePackageButtonView;
        changePackageButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onChangePackageClicked();
            }
        });

        View removePackageButtonView = Utils.findRequiredView(source, R.id.remove_button, "field 'removePackageButton' and method 'onRemovePackageClicked'");
        target.removePackageButton = Utils.castView(removePackageButtonView, R.id.remove_button, "field 'removePackageButton'", ButtonWithProgress.class);
        this.removePackageButtonView = removePackageButtonView;
        removePackageButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRemovePackageClicked();
            }
        });

        target.legalInfo = Utils.findRequiredViewAsType(source, R.id.legal_info, "field 'legalInfo'", TextView.class);
    }

    @Override
    public void unbind() {
        HourlyPackagesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.bookPackageButton = null;
        target.changePackageButton = null;
        target.removePackageButton = null;
        target.legalInfo = null;

        // Removing the listeners drops the button views' references back to the fragment through
        // the click callbacks.
        bookPackageButtonView.setOnClickListener(null);
        bookPackageButtonView = null;
        changePackageButtonView.setOnClickListener(null);
        changePackageButtonView = null;
        removePackageButtonView.setOnClickListener(null);
        removePackageButtonView = null;

        // The base unbind runs last, after this class's own fields are cleared.
        super.unbind();
    }
}
