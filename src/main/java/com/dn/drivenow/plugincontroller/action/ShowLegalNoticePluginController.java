/*
 * Shows the legal notice as dynamic content for a city. The city comes from the current selection,
 * or else from the default city and country stored in customer preferences. If neither is
 * available, it posts a select-city dialog event and does not show the fragment. The fragment goes
 * on the back stack, hides on home, and slides sideways in both directions.
 */
package com.dn.drivenow.plugincontroller.action;

import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.SxDnCity;
import com.dn.drivenow.event.action.ShowLegalNoticeSectionEvent;
import com.dn.drivenow.event.action.dialog.ShowSelectCityDialogEvent;
import com.dn.drivenow.persistence.DnCustomerPreferences;
import com.dn.drivenow.plugin.dynamiccontent.DynamicContentFragment;
import com.dn.drivenow.plugin.dynamiccontent.DynamicContentPresenterFactory;
import com.dn.drivenow.plugincontroller.action.base.SxDnSingleFragmentPluginController;
import com.dn.drivenow.util.EventUtils;

import org.greenrobot.eventbus.Subscribe;

public class ShowLegalNoticePluginController extends SxDnSingleFragmentPluginController<ShowLegalNoticeSectionEvent, DynamicContentFragment> {

    /**
     * Source of the default city identifier and ISO country code, used when no city is selected.
     */
    public DnCustomerPreferences customerPreferences;

    public ShowLegalNoticePluginController(DnCustomerPreferences customerPreferences) {
        super(DynamicContentFragment.class);
        this.customerPreferences = customerPreferences;
    }

    @Subscribe
    public void onEvent(ShowLegalNoticeSectionEvent fragmentEvent) {
        super.onCapturedEvent(fragmentEvent);
    }

    @Override
    public boolean shouldBeAddedToBackStack() {
        return true;
    }

    @Override
    public boolean shouldDisplayFragment(ShowLegalNoticeSectionEvent fragmentEvent) {
        // Display needs either a selected city or a complete default. For example, default id 42
        // with code DE passes, while id -1 or an empty code fails and prompts the user for a city.
        if (EventUtils.getSelectedCity() == null && !isDefaultCityAndCountrySelected()) {
            post(new ShowSelectCityDialogEvent());
            return false;
        }
        return true;
    }

    @Override
    public DynamicContentFragment createFragment(ShowLegalNoticeSectionEvent fragmentEvent) {
        // The city id and country code are resolved separately, each falling back to its default
        // on its own, and both come from the same place once the check above has passed.
        return DynamicContentFragment.newInstance(DynamicContentPresenterFactory.createPresenter(DynamicContentPresenterFactory.Type.LegalNotice, getSelectedOrDefaultCityIdentifier(), getSelectedOrDefaultIsoCountryCode()));
    }

    @Override
    public boolean shouldHideOnHomeClick() {
        return true;
    }

    @Override
    public int createEnterAnimationResId(ShowLegalNoticeSectionEvent fragmentEvent) {
        return R.anim.slide_in_to_left;
    }

    @Override
    public int createExitAnimationResId(ShowLegalNoticeSectionEvent fragmentEvent) {
        return R.anim.slide_out_to_left;
    }

    @Override
    public int createPopEnterAnimationResId(ShowLegalNoticeSectionEvent fragmentEvent) {
        return R.anim.slide_in_to_right;
    }

    @Override
    public int createPopExitAnimationResId(ShowLegalNoticeSectionEvent fragmentEvent) {
        return R.anim.slide_out_to_right;
    }

    public final String getSelectedOrDefaultCityIdentifier() {
        SxDnCity selectedCity = EventUtils.getSelectedCity();
        // A selected city wins over the default. Either identifier is turned into a string for the
        // presenter factory, so id 42 becomes "42".
        return String.valueOf(selectedCity != null ? selectedCity.getIdentifier() : customerPreferences.getDefaultCityIdentifier());
    }

    public final String getSelectedOrDefaultIsoCountryCode() {
        SxDnCity selectedCity = EventUtils.getSelectedCity();
        // Same fallback order as the identifier, so a selected city's code is never mixed with the
        // default id.
        return selectedCity != null ? selectedCity.getIsoCountryCode() : customerPreferences.getDefaultIsoCountryCode();
    }

    public final boolean isDefaultCityAndCountrySelected() {
        // A default counts as set only when its identifier is not -1 and its country code is not
        // empty. Both must hold.
        return customerPreferences.getDefaultCityIdentifier() != -1L
                && !"".equals(customerPreferences.getDefaultIsoCountryCode());
    }
}
