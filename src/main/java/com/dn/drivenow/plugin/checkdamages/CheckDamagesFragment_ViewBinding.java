/*
 * Attaches the screen's tab layout, pager and report button to the fragment, and sends button
 * clicks to onReportDamageClick. The parent binding handles the inherited fields.
 */
package com.dn.drivenow.plugin.checkdamages;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dn.drivenow.R;
import com.dn.drivenow.custom.view.ButtonWithProgress;
import com.dn.drivenow.plugin.base.CollapsibleToolbarWithStickyHeaderFragment_ViewBinding;
import com.google.android.material.tabs.TabLayout;

public class CheckDamagesFragment_ViewBinding extends CollapsibleToolbarWithStickyHeaderFragment_ViewBinding {
    public CheckDamagesFragment target;

    /**
     * Kept so that unbind can remove the click listener from the same view.
     */
    public View reportDamageView;

    @UiThread
    public CheckDamagesFragment_ViewBinding(final CheckDamagesFragment target, View source) {
        // The parent binding runs first, so inherited fields are set before this class binds its
        // own.
        super(target, source);

        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        // The button is looked up once as a plain view and then cast, so that one lookup serves
        // both the field and the click handler.
        reportDamageView = Utils.findRequiredView(source, R.id.report_damage, "field 'reportDamage' and method 'onReportDamageClick'");
        target.reportDamage = Utils.castView(reportDamageView, R.id.report_damage, "field 'reportDamage'", ButtonWithProgress.class);
        // The debouncing listener filters out rapid repeat taps, so a quick double tap calls
        // onReportDamageClick only once.
        reportDamageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onReportDamageClick();
            }
        });
    }

    @Override
    public void unbind() {
        CheckDamagesFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.reportDamage = null;

        reportDamageView.setOnClickListener(null);
        reportDamageView = null;

        // This class's own fields and listener are cleared before the parent unbind clears the
        // inherited ones.
        super.unbind();
    }

}
