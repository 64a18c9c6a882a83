/*
 * Builds the rows of the main menu list as GenericListItem objects, each pairing a string
 * resource, sometimes an icon, with an event object that the row carries as its selection event.
 * Icon-and-text rows go through newMainMenuIconListItem. Text-only rows go through
 * newMainMenuBasicListItem, which calls newGenericListItemActionImage, which in turn resolves the
 * title color via getTitleColor. Strings, colors and dimensions are read from DnApplication's
 * resource factory at the moment each item is built.
 */
package com.dn.drivenow.plugin.menu;

import android.net.Uri;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.SxDnAccountType;
import com.dn.drivenow.appkit.model.crm.user.SxDnCrmUserKt;
import com.dn.drivenow.event.ShowJoinShareNowEvent;
import com.dn.drivenow.event.ShowPrebookingCarEvent;
import com.dn.drivenow.event.action.ShowFreeCar2GoRegistrationUriContentEvent;
import com.dn.drivenow.event.action.ShowLegalNoticeSectionEvent;
import com.dn.drivenow.event.action.ShowPrivacyPolicySectionEvent;
import com.dn.drivenow.event.action.ShowRecommendFriendSectionEvent;
import com.dn.drivenow.event.action.ShowSupportSectionEvent;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemActionImage;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemEmptySpace;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemIconText;
import com.dn.drivenow.plugincontroller.action.ShowBuyPackageOffersEvent;
import com.dn.drivenow.plugincontroller.action.ShowRedeemVoucherEvent;

public class AdapterListItemFactory {

    /**
     * Treats 0 as "no color given" and falls back to the blue design color; any other value is
     * resolved as a color resource id, e.g. R.color.DriveNow_Design_white from
     * newMainMenuBasicListItem yields white.
     */
    public static int getTitleColor(int titleColorId) {
        return titleColorId == 0 ? DnApplication.getResourceFactory().getColor(R.color.DriveNow_Design_blue) : DnApplication.getResourceFactory().getColor(titleColorId);
    }

    public static GenericListItem newBuyPackagesMenuListItem(SxDnAccountType accountType) {
        return newMainMenuIconListItem(R.string.menu_item_buy_packages, R.drawable.ic_menu_buy_packages, new ShowBuyPackageOffersEvent(accountType));
    }

    public static GenericListItem newCar2GoRegistrationMenuListItem(String registrationUrl) {
        // The registration URL string is parsed into a Uri here, so the event carries a Uri rather
        // than the raw string.
        return newMainMenuIconListItem(R.string.menu_item_free_sharenow_registration, R.drawable.ic_menu_sharenow, new ShowFreeCar2GoRegistrationUriContentEvent(Uri.parse(registrationUrl)));
    }

    public static GenericListItemActionImage newGenericListItemActionImage(String title, String text, @DrawableRes int iconRes, @DrawableRes int backgroundDrawableResId, Object selectionEvent, @ColorRes int titleColorResId, boolean centered) {
        // The constructor takes the icon first and the title color already resolved to a color
        // value; the rhythmForth dimension and the trailing false are the same for every item
        // built here.
        return new GenericListItemActionImage(iconRes, title, text, selectionEvent, getTitleColor(titleColorResId), backgroundDrawableResId, centered,
                DnApplication.getResourceFactory().getDimension(R.dimen.Android_Design_rhythmForth), false);
    }

    public static GenericListItem newJoinShareNowItem() {
        return newMainMenuIconListItem(R.string.menu_item_join_sharenow_now, R.drawable.ic_menu_sharenow, new ShowJoinShareNowEvent());
    }

    public static GenericListItem newLegalNoticeMenuListItem() {
        return newMainMenuBasicListItem(R.string.menu_item_imprint, new ShowLegalNoticeSectionEvent());
    }

    public static GenericListItemEmptySpace newMainEmptySpaceMenuListItem() {
        return new GenericListItemEmptySpace();
    }

    public static GenericListItemActionImage newMainMenuBasicListItem(@StringRes int titleRes, Object selectionEvent) {
        // Text-only row: no subtitle, 0 for both icon and background drawable, white title, not
        // centered.
        return newGenericListItemActionImage(DnApplication.getResourceFactory().getString(titleRes), null, 0, 0, selectionEvent, R.color.DriveNow_Design_white, false);
    }

    public static GenericListItemIconText newMainMenuIconListItem(@StringRes int titleRes, int drawable, Object selectionEvent) {
        // Unlike the action-image path, the color is passed as the resource id itself, not
        // resolved through getTitleColor.
        return new GenericListItemIconText(DnApplication.getResourceFactory().getString(titleRes), drawable, R.color.DriveNow_Design_white, selectionEvent);
    }

    public static GenericListItem newPrebookingCarMenuListItem(String url) {
        return newMainMenuIconListItem(R.string.menu_item_prebook_car, R.drawable.ic_preorder, new ShowPrebookingCarEvent(Uri.parse(url)));
    }

    public static GenericListItem newPrivacyPolicyMenuListItem() {
        return newMainMenuBasicListItem(R.string.menu_item_privacy, new ShowPrivacyPolicySectionEvent());
    }

    public static GenericListItem newRecommendFriendMenuListItem() {
        // The title depends on the current user: menu_item_recommend_friend when
        // isRecommendWithBonusMinutes holds for DnApplication.getUser_2(), otherwise the monetary
        // text; icon and event are the same either way.
        return newMainMenuIconListItem(SxDnCrmUserKt.isRecommendWithBonusMinutes(DnApplication.getUser_2()) ? R.string.menu_item_recommend_friend : R.string.menu_item_recommend_friend_monetary_action_text,
                R.drawable.ic_menu_recommend_a_friend, new ShowRecommendFriendSectionEvent());
    }

    public static GenericListItem newRedeemVoucherMenuListItem() {
        return newMainMenuIconListItem(R.string.menu_item_redeem_voucher, R.drawable.ic_voucher_white, new ShowRedeemVoucherEvent());
    }

    public static GenericListItem newSupportMenuListItem() {
        return newMainMenuBasicListItem(R.string.menu_item_support, new ShowSupportSectionEvent());
    }
}
