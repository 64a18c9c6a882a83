/*
 * Drives the main menu screen by building the menu list and the private/business account overview
 * from the current CRM user and reacting to bus events for login, logout, profile loading and
 * account selection. start posts a profile update request and then renders at once from whatever
 * user is cached. A later UserChangedEvent either renders again or, when the user is null, takes
 * the account area down. The isUserProfileEverLoaded flag is shared by refreshUserProfile,
 * refreshAccounts and the profile-failure handler. It chooses between a fade-in and a plain show,
 * and it stops the error state from covering accounts already displayed.
 */
package com.dn.drivenow.plugin.menu;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.appkit.model.SxDnAccountType;
import com.dn.drivenow.appkit.model.crm.user.SxDnAccountItem;
import com.dn.drivenow.appkit.model.crm.user.SxDnCrmUser;
import com.dn.drivenow.event.BackButtonDoPressEvent;
import com.dn.drivenow.event.HandleAuthorizationDeeplinkEvent;
import com.dn.drivenow.event.ShowJoinShareNowEvent;
import com.dn.drivenow.event.ShowPrebookingCarEvent;
import com.dn.drivenow.event.UserDoLogoutEvent;
import com.dn.drivenow.event.UserLoadProfileRequestFailedEvent;
import com.dn.drivenow.event.UserLogOutReturnedEvent;
import com.dn.drivenow.event.action.ShowFreeCar2GoRegistrationUriContentEvent;
import com.dn.drivenow.event.action.ShowUserLoginSectionEvent;
import com.dn.drivenow.event.sticky.AccountSelectedEvent;
import com.dn.drivenow.event.sticky.UserChangedEvent;
import com.dn.drivenow.persistence.DnCustomerPreferences;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter.OnItemSelectedListener;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter.ViewHolder;
import com.dn.drivenow.plugincontroller.CrmUserDoUpdateEvent;
import com.dn.drivenow.plugincontroller.action.ShowBuyPackageOffersEvent;
import com.dn.drivenow.plugincontroller.action.ShowRedeemVoucherEvent;
import com.dn.drivenow.util.MigrationUtilKt;
import com.dn.drivenow.util.UserAccountExtensionsKt;
import com.draledor.common.eventbus.SxEventBus;
import com.draledor.common.eventbus.event.FragmentLifeCycleEvent;
import com.draledor.common.eventbus.presenter.EventListeningChildPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.dn.drivenow.appkit.model.SxDnAccountType.BUSINESS;
import static com.dn.drivenow.appkit.model.SxDnAccountType.PRIVATE;
import static com.dn.drivenow.util.Car2GoExtensionsKt.isFreeCar2GoRegistrationAvailable;
import static com.dn.drivenow.util.Car2GoExtensionsKt.openCar2GoAppLink;
import static java.lang.Math.max;

public class MainMenuPresenter extends EventListeningChildPresenter<MainMenuView> {

    /**
     * Rebuilt in place by refreshMenuItems, and the same instance is handed to the view each time.
     */
    public final List<GenericListItem> menuItems = new ArrayList<>();
    public DnCustomerPreferences customerPreferences;
    /**
     * True once account data has been shown (or was cached when the refresh started); afterwards
     * the overview is shown without fading and a profile-load failure is ignored.
     */
    public boolean isUserProfileEverLoaded = false;

    public MainMenuPresenter() {
        customerPreferences = DnCustomerPreferences.getInstance(DnApplication.getInstance());
    }

    /**
     * Loading means a token exists and no sticky failure event sits on the bus; once a failure is
     * posted this returns false, so refreshAccounts shows no spinner.
     */
    public final boolean isProfileLoading() {
        return DnApplication.hasAuthToken() && getSticky(UserLoadProfileRequestFailedEvent.class) == null;
    }

    public void onLoginButtonClicked() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Menu", "LoginClick");
        SxEventBus.postEvent(new ShowUserLoginSectionEvent(true));
    }

    public void onCloseButtonClicked() {
        SxEventBus.postEvent(new BackButtonDoPressEvent());
    }

    public void onLogoutButtonClicked() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Menu", "LogoutButtonClick");
        SxEventBus.postEvent(new UserDoLogoutEvent());
    }

    /**
     * Puts up the loading state before requesting the update so the panel shows progress while the
     * request is pending.
     */
    public void onReloadUserAccounts() {
        showAccountOverviewLoading();
        post(new CrmUserDoUpdateEvent());
    }

    /**
     * The manual flag true tells onEvent(AccountSelectedEvent) not to push the selection back to a
     * view that already switched tabs.
     */
    public void privateAccountSelected() {
        customerPreferences.setSelectedAccount(SxDnAccountType.PRIVATE);
        postSticky(new AccountSelectedEvent(SxDnAccountType.PRIVATE, true));
    }

    public void businessAccountSelected() {
        customerPreferences.setSelectedAccount(SxDnAccountType.BUSINESS);
        postSticky(new AccountSelectedEvent(SxDnAccountType.BUSINESS, true));
    }

    @Override
    public void start(MainMenuView view) {
        // The update request goes out first, then refreshContent paints from the cached user, or
        // the empty/loading state if there is none.
        super.start(view);
        refreshUserProfile();
        refreshContent();
    }

    public final boolean isUserLoggedInPreferences() {
        return DnApplication.isUserLoggedInPreferences();
    }

    public final void adaptLoginButton() {
        view.updateLoginButtonsVisibility(!isUserLoggedInPreferences());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FragmentLifeCycleEvent event) {
        // Only the start phase is handled, re-checking login visibility whenever the fragment
        // becomes visible again.
        if (!event.isOnStart()) {
            return;
        }
        adaptLoginButton();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserChangedEvent event) {
        // A null user is treated as logged out and the account area is cleared; any other user
        // re-renders accounts, menu and login button.
        if (event.getUser() == null) {
            logoutAndClearAccountData();
        } else {
            refreshContent();
        }
    }

    /**
     * Dynamic entries are added before static ones, so support, privacy and legal items always end
     * the list.
     */
    public final void refreshMenuItems() {
        menuItems.clear();
        menuItems.addAll(createDynamicMenuItems());
        menuItems.addAll(createStaticMenuItems());
        view.setMenuItems(menuItems, menuItemClickListener);
    }

    /**
     * Entries are added in a fixed order, and a spacer is appended only if at least one dynamic
     * entry exists; for example, a user with vouchers, no migration and nothing else yields
     * recommend-friend, redeem-voucher and the spacer, three items in all.
     */
    public final List<GenericListItem> createDynamicMenuItems() {
        List<GenericListItem> itemList = new ArrayList<>();
        SxDnCrmUser user = DnApplication.getUser_2();
        if (user == null) {
            return itemList;
        }

        if (isPrebookingCarAvailable(user)) {
            itemList.add(AdapterListItemFactory.newPrebookingCarMenuListItem(user.getPrebookingCarUrl()));
        }

        if (isJoinShareNowAvailable(user)) {
            itemList.add(AdapterListItemFactory.newJoinShareNowItem());
        }

        // This check takes no user; the menu link is read from the user's free registration data.
        if (isFreeCar2GoRegistrationAvailable()) {
            itemList.add(AdapterListItemFactory.newCar2GoRegistrationMenuListItem(user.getFreeCar2GoRegistration().getMenuLink()));
        }

        if (isBuyPackagesAvailable(user)) {
            itemList.add(AdapterListItemFactory.newBuyPackagesMenuListItem(UserAccountExtensionsKt.getSelectedOrDefaultAccount(customerPreferences)));
        }

        if (isRecommendFriendAvailable(user)) {
            itemList.add(AdapterListItemFactory.newRecommendFriendMenuListItem());
        }

        if (isRedeemVoucherAvailable(user)) {
            itemList.add(AdapterListItemFactory.newRedeemVoucherMenuListItem());
        }

        if (!itemList.isEmpty()) {
            itemList.add(AdapterListItemFactory.newMainEmptySpaceMenuListItem());
        }
        return itemList;
    }

    public final boolean isPrebookingCarAvailable(SxDnCrmUser user) {
        return user.getPrebookingCarUrl() != null;
    }

    public final boolean isRedeemVoucherAvailable(SxDnCrmUser user) {
        // Voucher and package entries stay hidden while the user is migrating, even when the
        // feature flag is set.
        return user.getAdditionalFeatures() != null && user.getAdditionalFeatures().getHasVouchers() && !MigrationUtilKt.isMigrating(user);
    }

    public final boolean isBuyPackagesAvailable(SxDnCrmUser user) {
        return user.getAdditionalFeatures() != null && user.getAdditionalFeatures().getHasPackages() && !MigrationUtilKt.isMigrating(user);
    }

    public final boolean isJoinShareNowAvailable(SxDnCrmUser user) {
        // Needs a migration URL and an account that is either already migrated or shut down.
        return user.getMigrationUrl() != null && (user.isMigrated() || user.isShutDown());
    }

    public final boolean isRecommendFriendAvailable(SxDnCrmUser user) {
        return user.getMigration() == null;
    }

    public final List<GenericListItem> createStaticMenuItems() {
        List<GenericListItem> itemList = new ArrayList<>();
        itemList.add(AdapterListItemFactory.newSupportMenuListItem());
        itemList.add(AdapterListItemFactory.newPrivacyPolicyMenuListItem());
        itemList.add(AdapterListItemFactory.newLegalNoticeMenuListItem());
        return itemList;
    }

    public final void refreshContent() {
        refreshAccounts();
        refreshMenuItems();
        adaptLoginButton();
    }

    /**
     * Without a user the overview and dots are hidden and the sticky selection is dropped so no
     * stale account stays selected; the spinner appears only when a profile is expected. With a
     * user, tabs are added before the selection is re-sent so it applies to the new tabs.
     */
    public final void refreshAccounts() {
        SxDnCrmUser user = DnApplication.getUser_2();
        if (user == null) {
            view.setAccountsOverviewVisibility(false);
            view.setAccountsOverviewDotsVisibility(false);
            SxEventBus.removeSticky(AccountSelectedEvent.class);
            if (isProfileLoading()) {
                showAccountOverviewLoading();
            }
        } else {
            view.adjustAccountsTabsHeight(isTabsHeightExpanded(user));
            if (!isUserProfileEverLoaded) {
                view.fadeInAccountsOverview();
                view.fadeOutEmptyState();
                isUserProfileEverLoaded = true;
            } else {
                view.setAccountsOverviewVisibility(true);
                view.setAccountEmptyStateVisibility(false);
            }
            view.setAccountsOverviewDotsVisibility(true);
            view.addAccounts(createAccountSubSections(user));
            resendAccountSelected();
        }
    }

    /**
     * Null lists count as zero; for example 3 private and 1 business accounts give max 3 > 2, so
     * expanded, while 2 and 2 give false.
     */
    public final boolean isTabsHeightExpanded(SxDnCrmUser user) {
        List<SxDnAccountItem> privateAccounts = user.getAccounts().getPrivateAccount();
        List<SxDnAccountItem> businessAccounts = user.getAccounts().getBusinessAccount();
        int accountsMaxNo = max(privateAccounts == null ? 0 : privateAccounts.size(),
                businessAccounts == null ? 0 : businessAccounts.size());
        return accountsMaxNo > 2;
    }

    /**
     * Re-posts with manual false so the view selects a tab; the type already on the bus wins over
     * the stored preference, which itself falls back to PRIVATE.
     */
    public final void resendAccountSelected() {
        AccountSelectedEvent accountSelectedEvent = getSticky(AccountSelectedEvent.class);
        if (accountSelectedEvent != null) {
            postSticky(new AccountSelectedEvent(accountSelectedEvent.getAccountType(), false));
        } else {
            postSticky(new AccountSelectedEvent(getSelectedAccount(), false));
        }
    }

    public final void refreshUserProfile() {
        // Set from the cached user before the request: with a cached user the overview appears
        // without fading and a later failure shows no error.
        isUserProfileEverLoaded = DnApplication.getUser_2() != null;
        post(new CrmUserDoUpdateEvent());
    }

    public final SxDnAccountType getSelectedAccount() {
        SxDnAccountType selectedAccount = customerPreferences.getSelectedAccount();
        selectedAccount = selectedAccount == null ? PRIVATE : selectedAccount;
        return selectedAccount;
    }

    /**
     * PRIVATE is always first; BUSINESS is appended only when the user has a business account, so
     * the list holds one or two entries.
     */
    public final List<SxDnAccountType> createAccountSubSections(SxDnCrmUser user) {
        List<SxDnAccountType> accountList = new ArrayList<>();
        accountList.add(PRIVATE);

        if (user.hasBusinessAccount()) {
            accountList.add(BUSINESS);
        }

        return accountList;
    }

    /**
     * Unlike refreshAccounts this leaves the sticky AccountSelectedEvent and
     * isUserProfileEverLoaded untouched and hides the overview with an animation.
     */
    public final void logoutAndClearAccountData() {
        refreshMenuItems();
        view.setAccountsOverviewDotsVisibility(false);
        view.hideAccountOverviewWithAnimation();
        adaptLoginButton();
        view.clearAccountTabs();
    }

    /**
     * Loading and error share the empty-state panel; loading keeps the overview's visibility as
     * is, while error hides it and stops the spinner.
     */
    public final void showAccountOverviewLoading() {
        view.setAccountEmptyStateVisibility(true);
        view.toggleAccountOverviewRequestLoading(true);
        view.setEmptyAccountDetailsText(DnApplication.getResourceFactory().getString(R.string.menu_account_overview_loading_text));
    }

    public final void showAccountOverviewError() {
        view.setAccountsOverviewVisibility(false);
        view.setAccountEmptyStateVisibility(true);
        view.toggleAccountOverviewRequestLoading(false);
        view.setEmptyAccountDetailsText(DnApplication.getResourceFactory().getString(R.string.menu_account_overview_error_text));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(UserLoadProfileRequestFailedEvent event) {
        // Being sticky, a failure posted before registration is still delivered; it is ignored
        // once account data has been displayed.
        if (isUserProfileEverLoaded) {
            return;
        }
        showAccountOverviewError();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HandleAuthorizationDeeplinkEvent event){
        showAccountOverviewLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserDoLogoutEvent event) {
        view.setLogoutButtonLoading(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserLogOutReturnedEvent event) {
        view.setLogoutButtonLoading(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AccountSelectedEvent event) {
        // Only programmatic selections reach the view, so a user's own tab tap isn't applied
        // twice.
        if (!event.isManualSelection()) {
            view.selectAccount(event.getAccountType());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowJoinShareNowEvent event) {
        openCar2GoAppLink();
    }

    /**
     * Posts the item's event only when the item is enabled and has one; package and voucher clicks
     * are tracked with the selected account type as label, the three other known events without
     * one, and any other event without tracking.
     */
    public OnItemSelectedListener menuItemClickListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(ViewHolder holder, GenericListItem item, int adapterPosition) {
            Object selectionEvent = item.getSelectionEvent();
            if (item.isSelectionEnabled() && selectionEvent != null) {
                SxEventBus.postEvent(selectionEvent);

                if (selectionEvent instanceof ShowBuyPackageOffersEvent) {
                    AnalyticsHelper.trackSimpleAnalyticsEvent("Menu", "BuyPackagesClick", getSelectedAccount().toString());
                } else if (selectionEvent instanceof ShowRedeemVoucherEvent) {
                    AnalyticsHelper.trackSimpleAnalyticsEvent("Menu", "RedeemVoucherClick", getSelectedAccount().toString());
                } else if (selectionEvent instanceof ShowFreeCar2GoRegistrationUriContentEvent) {
                    AnalyticsHelper.trackSimpleAnalyticsEvent("Menu", "FreeC2GRegistrationClick");
                } else if (selectionEvent instanceof ShowPrebookingCarEvent) {
                    AnalyticsHelper.trackSimpleAnalyticsEvent("Menu", "PrebookingCarClick");
                } else if (selectionEvent instanceof ShowJoinShareNowEvent) {
                    AnalyticsHelper.trackSimpleAnalyticsEvent("Menu", "JoinShareNowClick");
                }
            }
        }
    };
}
