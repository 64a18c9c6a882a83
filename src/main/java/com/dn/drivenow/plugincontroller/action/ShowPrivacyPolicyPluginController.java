/*
 * Shows the privacy policy as dynamic content for the selected city, or else for the default city
 * and country from customer preferences. When neither exists, it posts a select-city dialog event
 * and shows nothing. It builds on the section controller base, so back stack and animation choices
 * are not set in this class.
 */
package com.dn.drivenow.plugincontroller.action;

import com.dn.drivenow.appkit.model.SxDnCity;
import com.dn.drivenow.event.action.ShowPrivacyPolicySectionEvent;
import com.dn.drivenow.event.action.dialog.ShowSelectCityDialogEvent;
import com.dn.drivenow.persistence.DnCustomerPreferences;
import com.dn.drivenow.plugin.dynamiccontent.DynamicContentFragment;
import com.dn.drivenow.plugin.dynamiccontent.DynamicContentPresenterFactory;
import com.dn.drivenow.util.EventUtils;

import org.greenrobot.eventbus.Subscribe;

public class ShowPrivacyPolicyPluginController extends SxDnBaseSectionPluginController<ShowPrivacyPolicySectionEvent, DynamicContentFragment> {

    /**
     * Supplies the default city identifier and ISO country code used when no city is selected.
     */
    public DnCustomerPreferences customerPreferences;

    public ShowPrivacyPolicyPluginController(DnCustomerPreferences customerPreferences) {
        super(DynamicContentFragment.class);
        this.customerPreferences = customerPreferences;
    }

    @Subscribe
    public void onEvent(ShowPrivacyPolicySectionEvent fragmentEvent) {
        super.onCapturedEvent(fragmentEvent);
    }

    @Override
    public DynamicContentFragment createFragment(ShowPrivacyPolicySectionEvent fragmentEvent) {
        // Each value falls back to its default on its own. The check in shouldDisplayFragment
        // ensures that one complete source exists first.
        return DynamicContentFragment.newInstance(DynamicContentPresenterFactory.createPresenter(DynamicContentPresenterFactory.Type.Privacy, getSelectedOrDefaultCityIdentifier(), getSelectedOrDefaultCountryCode()));
    }

    @Override
    public boolean shouldDisplayFragment(ShowPrivacyPolicySectionEvent fragmentEvent) {
        // Display passes with a selected city or with a complete default, such as id 42 and code
        // DE. An id of -1 or an empty code prompts for a city instead.
        if (EventUtils.getSelectedCity() == null && !isDefaultCityAndCountrySelected()) {
            post(new ShowSelectCityDialogEvent());
            return false;
        }
        return true;
    }

    public final String getSelectedOrDefaultCityIdentifier() {
        SxDnCity selectedCity = EventUtils.getSelectedCity();
        // Prefers the selected city's id and turns whichever id is chosen into a string, so 42
        // becomes "42".
        return String.valueOf(selectedCity != null ? selectedCity.getIdentifier() : customerPreferences.getDefaultCityIdentifier());
    }

    public final String getSelectedOrDefaultCountryCode() {
        SxDnCity selectedCity = EventUtils.getSelectedCity();
        // Uses the same order as the identifier, so a selected city's code is never paired with
        // the default id.
        return selectedCity != null ? selectedCity.getIsoCountryCode() : customerPreferences.getDefaultIsoCountryCode();
    }

    public final boolean isDefaultCityAndCountrySelected() {
        // The default is usable only when the id is not -1 and the country code is not empty.
        return customerPreferences.getDefaultCityIdentifier() != -1L
                && !"".equals(customerPreferences.getDefaultIsoCountryCode());
    }
}
