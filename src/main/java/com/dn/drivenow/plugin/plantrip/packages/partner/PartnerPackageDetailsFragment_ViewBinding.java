/*
 * Connects PartnerPackageDetailsFragment's annotated fields and click handlers to views in its
 * layout. The constructor finds each required view, casts it into the fragment field, and wires
 * the three action buttons to their handlers through debouncing click listeners. It keeps those
 * three button views so unbind can detach their listeners and clear the fragment fields.
 */
package com.dn.drivenow.plugin.plantrip.packages.partner;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dn.drivenow.R;
import com.dn.drivenow.custom.view.ButtonWithProgress;
import com.dn.drivenow.plugin.base.CollapsibleToolbarFragment_ViewBinding;

public class PartnerPackageDetailsFragment_ViewBinding extends CollapsibleToolbarFragment_ViewBinding {
    public PartnerPackageDetailsFragment target;
    public View view7f090170;
    public View view7f09017e;
    public View view7f0901f1;

    public PartnerPackageDetailsFragment_ViewBinding(final PartnerPackageDetailsFragment target, View source) {
        // Bindings of the base class are made first.
        super(target, source);
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_details_partner_package_content_list, "field 'recyclerView'", RecyclerView.class);
        // The view is kept in a field as well as cast into the fragment field, so unbind can
        // remove its listener later.
        View view = Utils.findRequiredView(source, R.id.fragment_details_partner_package_content_actions_book_package, "field 'bookPackageButton' and method 'onBookPackageClicked'");
        target.bookPackageButton = Utils.castView(view, 2131296624, "field 'bookPackageButton'", ButtonWithProgress.class);
        view7f090170 = view;
        // The debouncing listener drops taps that follow too closely, then calls the fragment's
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBookPackageClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_details_partner_package_content_actions_change_package, "field 'changePackageButton' and method 'onChangePackageClicked'");
        target.changePackageButton = Utils.castView(view, 2131296638, "field 'changePackageButton'", ButtonWithProgress.class);
        view7f09017e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChangePackageClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_details_partner_package_content_actions_remove_package, "field 'removePackageButton' and method 'onRemovePackageClicked'");
        target.removePackageButton = Utils.castView(view, 2131296753, "field 'removePackageButton'", ButtonWithProgress.class);
        view7f0901f1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRemovePackageClicked();
            }
        });
        target.packageDescription = Utils.findRequiredViewAsType(source, R.id.fragment_plan_trip_partner_package_description, "field 'packageDescription'", TextView.class);
        target.legalInfo = Utils.findRequiredViewAsType(source, R.id.fragment_plan_trip_partner_package_legal_info, "field 'legalInfo'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind finds target null and throws, so each binding can be unbound only once.
        PartnerPackageDetailsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recyclerView = null;
        target.bookPackageButton = null;
        target.changePackageButton = null;
        target.removePackageButton = null;
        target.packageDescription = null;
        target.legalInfo = null;
        // Listeners are removed so the buttons no longer call into the fragment; the base bindings
        // are released last.
        this.view7f090170.setOnClickListener((View.OnClickListener) null);
        this.view7f090170 = null;
        this.view7f09017e.setOnClickListener((View.OnClickListener) null);
        this.view7f09017e = null;
        this.view7f0901f1.setOnClickListener((View.OnClickListener) null);
        this.view7f0901f1 = null;
        super.unbind();
    }
}
