/*
 * Operations the main menu presenter calls to render menu entries, the login and logout controls,
 * and the private/business account overview with its loading, error and empty states.
 */
package com.dn.drivenow.plugin.menu;

import com.dn.drivenow.appkit.model.SxDnAccountType;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter;

import java.util.List;

public interface MainMenuView {

    void setMenuItems(List<GenericListItem> itemList, GenericListItemAdapter.OnItemSelectedListener itemClickListener);

    void updateLoginButtonsVisibility(boolean isMenuLoginVisible);

    void setLogoutButtonLoading(boolean isLoading);

    void toggleAccountOverviewRequestLoading(boolean isLoading);

    void setEmptyAccountDetailsText(String textMessage);

    void setAccountsOverviewDotsVisibility(boolean isVisible);

    void setAccountsOverviewVisibility(boolean isVisible);

    void setAccountEmptyStateVisibility(boolean isEmptyStateVisible);

    void hideAccountOverviewWithAnimation();

    void clearAccountTabs();

    /**
     * Receives PRIVATE first, then BUSINESS when the user has one.
     */
    void addAccounts(List<SxDnAccountType> accounts);

    void selectAccount(SxDnAccountType accountType);

    void fadeOutEmptyState();

    void fadeInAccountsOverview();

    /**
     * True when either account type holds more than two accounts.
     */
    void adjustAccountsTabsHeight(boolean isExtraTabsHeightRequired);
}
