/*
 * Connects MainMenuFragment to its inflated layout. The constructor looks up each bound view in
 * the source view by id, checks its type and stores it in the fragment's fields. It also attaches
 * click handlers that call the fragment's click methods. Views with a handler are kept in the
 * view7f… fields so that unbind can detach those handlers; unbind also clears the fragment's view
 * fields. The constructor must run before the fragment touches any bound field, and unbind may run
 * at most once per binding.
 */
package com.dn.drivenow.plugin.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dn.drivenow.R;
import com.dn.drivenow.custom.view.ButtonWithProgress;
import com.google.android.material.tabs.TabLayout;

public class MainMenuFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; null here marks the binding as already cleared.
     */
    public MainMenuFragment target;

    /**
     * Kept only so unbind can remove the click listener from the login button view.
     */
    public View view7f0901db;

    /**
     * Kept only so unbind can remove the click listener from the logout button view.
     */
    public View view7f0901dd;

    /**
     * Kept only so unbind can remove the click listener from the reload view.
     */
    public View view7f0901d8;

    /**
     * Kept only so unbind can remove the click listener from the close view.
     */
    public View view7f09018c;

    @UiThread
    public MainMenuFragment_ViewBinding(final MainMenuFragment target, View source) {
        this.target = target;

        View view;
        // A missing view, or one of another type, fails with an exception whose message includes
        // the given description, so layout ids and fields must stay in step.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.accountsViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_menu_accounts_tabs_viewpager, "field 'accountsViewPager'", ViewPager.class);
        target.accountsViewPagerDots = Utils.findRequiredViewAsType(source, R.id.fragment_menu_accounts_tabs_viewpager_dots, "field 'accountsViewPagerDots'", TabLayout.class);
        target.menuItemsRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_menu_plugins_list, "field 'menuItemsRecyclerView'", RecyclerView.class);
        // The login view is looked up once and serves both the field and the click handler; its
        // description names both.
        view = Utils.findRequiredView(source, R.id.button_login_container, "field 'loginButton' and method 'loginClicked'");
        target.loginButton = Utils.castView(view, R.id.button_login_container, "field 'loginButton'", AppCompatButton.class);
        view7f0901db = view;
        // The debouncing listener filters out rapid repeated clicks before calling loginClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_logout_container, "field 'logoutButton' and method 'logoutClicked'");
        target.logoutButton = Utils.castView(view, R.id.button_logout_container, "field 'logoutButton'", ButtonWithProgress.class);
        view7f0901dd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.logoutClicked();
            }
        });
        target.accountsEmptyState = Utils.findRequiredViewAsType(source, R.id.fragment_menu_login_logout_details_linear_layout, "field 'accountsEmptyState'", LinearLayout.class);
        target.emptyAccountOverviewDetails = Utils.findRequiredViewAsType(source, R.id.fragment_menu_login_logout_details_text, "field 'emptyAccountOverviewDetails'", TextView.class);
        target.loadingAccounts = Utils.findRequiredViewAsType(source, R.id.progress_loading_accounts_on_main_menu, "field 'loadingAccounts'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.fragment_menu_reload_accounts, "field 'reloadAccounts' and method 'onReloadAccountsClicked'");
        target.reloadAccounts = Utils.castView(view, R.id.fragment_menu_reload_accounts, "field 'reloadAccounts'", ImageView.class);
        view7f0901d8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReloadAccountsClicked();
            }
        });
        // The close control has a handler but no field in the fragment; only view7f09018c keeps a
        // reference to it.
        view = Utils.findRequiredView(source, R.id.close_fragment_container, "method 'closeFragmentClicked'");
        view7f09018c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeFragmentClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainMenuFragment target = this.target;
        // A second call throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.accountsViewPager = null;
        target.accountsViewPagerDots = null;
        target.menuItemsRecyclerView = null;
        target.loginButton = null;
        target.logoutButton = null;
        target.accountsEmptyState = null;
        target.emptyAccountOverviewDetails = null;
        target.loadingAccounts = null;
        target.reloadAccounts = null;

        // Detaching the listeners means these views no longer hold the handlers that capture the
        // fragment.
        view7f0901db.setOnClickListener(null);
        view7f0901db = null;
        view7f0901dd.setOnClickListener(null);
        view7f0901dd = null;
        view7f0901d8.setOnClickListener(null);
        view7f0901d8 = null;
        view7f09018c.setOnClickListener(null);
        view7f09018c = null;
    }
}
