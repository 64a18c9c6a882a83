/*
 * Main menu screen: a pager of account cards with page dots, an empty-state panel, a list of menu
 * rows, login and logout buttons and a reload control. It is the MainMenuView of a
 * MainMenuPresenter. onViewCreated builds both adapters and then calls presenter.start(this),
 * after which the presenter drives the screen through the view methods here, while clicks and page
 * changes are forwarded back to it; onDestroyView calls presenter.stop(). Account pages are
 * created through MainMenuAccountsPlugin and held in MainMenuAccountsPagerAdapter, with page 0
 * standing for the private account and page 1 for the business account.
 */
package com.dn.drivenow.plugin.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.appkit.SxDnConstants;
import com.dn.drivenow.appkit.model.AppEnvironment;
import com.dn.drivenow.appkit.model.SxDnAccountType;
import com.dn.drivenow.custom.view.ButtonWithProgress;
import com.dn.drivenow.event.action.ShowRecommendFriendSectionEvent;
import com.dn.drivenow.event.action.dialog.ShowEnvironmentChangeDialogEvent;
import com.dn.drivenow.plugin.base.DnBaseFragment;
import com.dn.drivenow.plugin.menu.accounts.MainMenuAccountsFragment;
import com.dn.drivenow.plugin.menu.accounts.MainMenuAccountsPlugin;
import com.dn.drivenow.plugin.views.lists.genericlistitem.DividerItemDecoration;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter;
import com.dn.drivenow.util.BuildConfigUtils;
import com.dn.drivenow.util.ViewUtils;
import com.dn.drivenow.util.animation.ViewCollapseAnimation;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.draledor.common.eventbus.SxEventBus;

import java.util.List;

public class MainMenuFragment extends DnBaseFragment implements MainMenuView {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.fragment_menu_accounts_tabs_viewpager)
    public ViewPager accountsViewPager;
    @BindView(R.id.fragment_menu_accounts_tabs_viewpager_dots)
    public TabLayout accountsViewPagerDots;
    @BindView(R.id.fragment_menu_plugins_list)
    public RecyclerView menuItemsRecyclerView;
    @BindView(R.id.button_login_container)
    public AppCompatButton loginButton;
    @BindView(R.id.button_logout_container)
    public ButtonWithProgress logoutButton;
    @BindView(R.id.fragment_menu_login_logout_details_linear_layout)
    public LinearLayout accountsEmptyState;
    @BindView(R.id.fragment_menu_login_logout_details_text)
    public TextView emptyAccountOverviewDetails;
    @BindView(R.id.progress_loading_accounts_on_main_menu)
    public ProgressBar loadingAccounts;
    @BindView(R.id.fragment_menu_reload_accounts)
    public ImageView reloadAccounts;

    public GenericListItemAdapter menuItemsAdapter;
    public MainMenuAccountsPagerAdapter accountsPagerAdapter;
    public ViewCollapseAnimation animator;
    /**
     * Created with the fragment; it receives this view only in presenter.start and is stopped in
     * onDestroyView.
     */
    public MainMenuPresenter presenter = new MainMenuPresenter();

    public ViewPager.OnPageChangeListener accountsViewPagerListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Not used
        }

        @Override
        public void onPageSelected(int position) {
            // Page 0 reports the private account and page 1 the business account; any other
            // position is ignored. selectAccount applies the same mapping in the other direction.
            switch (position) {
                case 0:
                    presenter.privateAccountSelected();
                    break;
                case 1:
                    presenter.businessAccountSelected();
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Not used
        }
    };

    public ViewPager.PageTransformer accountsViewPagerTransformer = new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
            // Maps the page offset to closeness to centre: position 0 gives 1, positions -1 and 1
            // give 0. Scale then runs from 0.8 at the sides to 0.8 + 1/5 = 1.0 at centre; e.g.
            // position 0.5 gives 0.5 and scale 0.9.
            final float normalizedposition = Math.abs(Math.abs(position) - 1);
            float minScale = 0.8f;
            float magicNumber = 5f;
            float scaleFactor = minScale + (normalizedposition / magicNumber);

            // A page right of centre shrinks toward its left edge and a page left of centre toward
            // its right edge, so each shrinks toward the edge facing the current page.
            if (position > 0) {
                page.setPivotX(0);
            } else {
                page.setPivotX(page.getMeasuredWidth());
            }

            page.setPivotY(page.getMeasuredHeight() / 2f);
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        }
    };

    public View.OnClickListener onSnackbarActionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SxEventBus.postEvent(new ShowEnvironmentChangeDialogEvent());
        }
    };


    public static MainMenuFragment newInstance() {
        return new MainMenuFragment();
    }

    @Override
    public void addAccounts(@Nullable List<SxDnAccountType> accounts) {
        // Null means no accounts: all pages are dropped.
        if (accounts == null) {
            accountsPagerAdapter.clearItems();
            accountsPagerAdapter.notifyDataSetChanged();
            return;
        }

        // Only the count is compared, so a list the same size as the current pages leaves them as
        // they are.
        if (accountsPagerAdapter.getCount() == accounts.size()) {
            return;
        }
        accountsPagerAdapter.clearItems();
        for (SxDnAccountType accountType : accounts) {
            // One fragment per account in list order, so the list order decides which page index
            // each account gets.
            MainMenuAccountsFragment fragment = MainMenuAccountsPlugin.INSTANCE.createFragment(accountType);
            accountsPagerAdapter.addFragment(fragment);
        }
        showViewPagerDotsIfNeeded(accounts.size());
        accountsPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void adjustAccountsTabsHeight(boolean accountVerified) {
        // The cast requires the pager to sit in a RelativeLayout; verified accounts get the
        // expanded height, others the standard one.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) accountsViewPager.getLayoutParams();
        layoutParams.height = (accountVerified) ? DnApplication.getResourceFactory().getDimension(R.dimen.DriveNow_MainMenu_Accounts_Expanded_height) : DnApplication.getResourceFactory().getDimension(R.dimen.DriveNow_MainMenu_Accounts_Standard_height);
        accountsViewPager.setLayoutParams(layoutParams);
    }

    @Override
    public void clearAccountTabs() {
        // Passing 0 takes the "one page or fewer" branch, which removes every dot tab; the pages
        // themselves are untouched.
        showViewPagerDotsIfNeeded(0);
    }

    @Override
    public String getViewTrackingName() {
        return "/menu";
    }

    @OnClick(R.id.close_fragment_container)
    public void closeFragmentClicked() {
        presenter.onCloseButtonClicked();
    }

    public final void createEnvironmentSnackbar(AppEnvironment environment) {
        // Needs the hosting activity to contain R.id.drawer_layout_container; the action posts
        // ShowEnvironmentChangeDialogEvent on the event bus.
        Snackbar.make(getActivity().findViewById(R.id.drawer_layout_container), "Server: " + environment.name(), Snackbar.LENGTH_LONG).setAction("Change", onSnackbarActionClickListener).setActionTextColor(DnApplication.getResourceFactory().getColor(R.color.DriveNow_Design_blue)).show();
    }

    public final void doHideAnimation(View viewToHide) {
        // Uses the animator made in onCreate, which onDestroyView cancels.
        animator.doCollapseAnimation(viewToHide, 450);
    }

    @Override
    public void fadeInAccountsOverview() {
        ViewUtils.fadeView(accountsViewPager, true, 450);
    }

    @Override
    public void fadeOutEmptyState() {
        ViewUtils.fadeOutView(accountsEmptyState, 450);
    }

    @Override
    public void hideAccountOverviewWithAnimation() {
        // Collapses whichever account area is on screen: the pager if visible, otherwise the
        // empty-state panel.
        if (ViewUtils.isViewVisible(accountsViewPager)) {
            doHideAnimation(accountsViewPager);
        } else {
            doHideAnimation(accountsEmptyState);
        }
        // Reads item 0 without a size check, so the menu list must hold at least one item here. If
        // that first row opens the recommend-a-friend section, it is removed from the adapter's
        // list directly and only position 0 is reported, so the other rows keep their views.
        if (menuItemsAdapter.getItems().get(0).getSelectionEvent() instanceof ShowRecommendFriendSectionEvent) {
            menuItemsAdapter.getItems().remove(0);
            menuItemsAdapter.notifyItemRemoved(0);
        }
    }

    public final void initAccountsViewPager() {
        // Child fragment manager, because the account pages are fragments nested inside this one.
        accountsPagerAdapter = new MainMenuAccountsPagerAdapter(getChildFragmentManager());
        accountsViewPager.setAdapter(accountsPagerAdapter);
        accountsViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Lets pages draw into the pager's padding area.
        accountsViewPager.setClipToPadding(false);
        accountsViewPager.addOnPageChangeListener(accountsViewPagerListener);
        // false keeps normal drawing order; the transformer scales each page by its distance from
        // centre.
        accountsViewPager.setPageTransformer(false, accountsViewPagerTransformer);
        accountsViewPager.setPageMargin(DnApplication.getResourceFactory().getDimension(R.dimen.DriveNow_MainMenu_Accounts_Tab_pageMargin));
    }

    public final void initMenuItemsAdapters() {
        menuItemsAdapter = new GenericListItemAdapter();
        menuItemsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        menuItemsRecyclerView.addItemDecoration(new DividerItemDecoration(DnApplication.getResourceFactory().getDrawable(R.drawable.list_item_divider_default), true));
        menuItemsRecyclerView.setNestedScrollingEnabled(false);
        menuItemsRecyclerView.setAdapter(menuItemsAdapter);
    }

    @OnClick(R.id.button_login_container)
    public void loginClicked() {
        presenter.onLoginButtonClicked();
    }

    @OnClick(R.id.button_logout_container)
    public void logoutClicked() {
        presenter.onLogoutButtonClicked();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made once per fragment instance, so it survives view recreation; onDestroyView only
        // cancels it.
        animator = new ViewCollapseAnimation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_main_menu, container, false);
    }

    @Override
    public void onDestroyView() {
        // The presenter is stopped before the views it drives go away; window UI options are set
        // back to the state that onResume turned off.
        presenter.stop();
        ViewUtils.setWindowUiOptions(getActivity().getWindow(), true);
        if (animator != null) {
            animator.cancel();
        }
        super.onDestroyView();
    }


    @OnClick(R.id.fragment_menu_reload_accounts)
    public void onReloadAccountsClicked() {
        presenter.onReloadUserAccounts();
    }

    @Override
    public void onResume() {
        super.onResume();
        ViewUtils.setWindowUiOptions(getActivity().getWindow(), false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both adapters must exist before presenter.start(this), since view methods it may call,
        // such as setMenuItems and addAccounts, use them directly.
        initMenuItemsAdapters();
        initAccountsViewPager();
        presenter.start(this);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // The server snackbar appears only in non-release builds.
        if (!BuildConfigUtils.isReleaseBuild()) {
            createEnvironmentSnackbar(SxDnConstants.getCurrentAppEnvironment());
        }
    }

    @Override
    public void selectAccount(@Nullable SxDnAccountType accountType) {
        // BUSINESS maps to page 1; every other value, null included, maps to page 0.
        int position = SxDnAccountType.BUSINESS.equals(accountType) ? 1 : 0;
        accountsViewPager.setCurrentItem(position);
    }

    @Override
    public void setAccountEmptyStateVisibility(boolean visible) {
        ViewUtils.setViewVisibility(accountsEmptyState, visible);
    }

    @Override
    public void setAccountsOverviewDotsVisibility(boolean visible) {
        ViewUtils.setViewVisibility(accountsViewPagerDots, visible);
    }

    @Override
    public void setAccountsOverviewVisibility(boolean visible) {
        ViewUtils.setViewVisibility(accountsViewPager, visible);
    }

    @Override
    public void setEmptyAccountDetailsText(@NonNull String relevantText) {
        emptyAccountOverviewDetails.setText(relevantText);
    }

    @Override
    public void setLogoutButtonLoading(boolean isLoading) {
        logoutButton.setLoading(isLoading);
    }

    @Override
    public void setMenuItems(@NonNull List<GenericListItem> items, @NonNull GenericListItemAdapter.OnItemSelectedListener listener) {
        // The listener is set before the items are handed over.
        menuItemsAdapter.setOnItemSelectedListener(listener);
        menuItemsAdapter.setItems(items);
    }

    /**
     * With 0 or 1 accounts the dots are removed; with 2 or more, setupWithViewPager with
     * autoRefresh true creates one tab per page and keeps them in step when the adapter changes.
     */
    public final void showViewPagerDotsIfNeeded(int accountsCount) {
        if (accountsCount <= 1) {
            accountsViewPagerDots.removeAllTabs();
            return;
        }
        accountsViewPagerDots.setupWithViewPager(accountsViewPager, true);
    }

    @Override
    public void toggleAccountOverviewRequestLoading(boolean isLoading) {
        // The progress bar and reload icon get opposite visibility, so only one of them shows.
        ViewUtils.setViewVisibility(loadingAccounts, isLoading);
        ViewUtils.setViewVisibility(reloadAccounts, !isLoading);
    }

    @Override
    public void updateLoginButtonsVisibility(boolean showLogin) {
        // Login and logout buttons get opposite visibility, so only one of them shows.
        ViewUtils.setViewVisibility(loginButton, showLogin);
        ViewUtils.setViewVisibility(logoutButton, !showLogin);
    }
}
