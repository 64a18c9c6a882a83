/*
 * Shows GTC content for the selected city, with the car from the event passed to the presenter.
 * When no city is selected, it posts a select-city dialog event instead of showing the fragment.
 * The last captured event is kept in a field, because createFragment and all four animation hooks
 * read the car and the roaming flag from that field, not from their parameter.
 */
package com.dn.drivenow.plugincontroller.action;

import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.SxDnCity;
import com.dn.drivenow.event.action.ShowGTCSectionEvent;
import com.dn.drivenow.event.action.dialog.ShowSelectCityDialogEvent;
import com.dn.drivenow.plugin.dynamiccontent.DynamicContentPresenterFactory;
import com.dn.drivenow.plugin.dynamiccontent.GTCFragment;
import com.dn.drivenow.plugin.dynamiccontent.GTCPresenter;
import com.dn.drivenow.plugincontroller.action.base.SxDnSingleFragmentPluginController;
import com.dn.drivenow.util.EventUtils;

import org.greenrobot.eventbus.Subscribe;

public class ShowGTCPluginController extends SxDnSingleFragmentPluginController<ShowGTCSectionEvent, GTCFragment> {

    /**
     * Last ShowGTCSectionEvent received. It is written in onEvent before the event is passed on,
     * so the hooks that read it see the event that triggered them.
     */
    public ShowGTCSectionEvent gtcSectionEvent;

    public ShowGTCPluginController() {
        super(GTCFragment.class);
    }

    @Subscribe
    public void onEvent(ShowGTCSectionEvent fragmentEvent) {
        // Must be stored before capturing, because createFragment and the animation methods read
        // this field rather than their argument.
        this.gtcSectionEvent = fragmentEvent;
        super.onCapturedEvent(fragmentEvent);
    }

    @Override
    public boolean shouldBeAddedToBackStack() {
        return true;
    }

    @Override
    public boolean shouldDisplayFragment(ShowGTCSectionEvent fragmentEvent) {
        // A missing city blocks display and prompts the user to pick one through the select-city
        // dialog. Nothing in this class replays the GTC event afterwards.
        if (EventUtils.getSelectedCity() == null) {
            post(new ShowSelectCityDialogEvent());
            return false;
        }
        return true;
    }

    @Override
    public GTCFragment createFragment(ShowGTCSectionEvent fragmentEvent) {
        SxDnCity selectedCity = EventUtils.getSelectedCity();

        // Reads the selected city that shouldDisplayFragment required to be non-null. The city
        // identifier is passed as a string together with the city's ISO country code.
        GTCPresenter gtcPresenter = (GTCPresenter) DynamicContentPresenterFactory.createPresenter(DynamicContentPresenterFactory.Type.GTC,
                String.valueOf(selectedCity.getIdentifier()), selectedCity.getIsoCountryCode());

        // The car from the stored event is handed to the presenter before the fragment is built
        // around it.
        gtcPresenter.setRoamingCar(gtcSectionEvent.getCar());
        return GTCFragment.newInstance(gtcPresenter);
    }

    @Override
    public boolean shouldHideOnHomeClick() {
        return true;
    }

    @Override
    public int createEnterAnimationResId(ShowGTCSectionEvent fragmentEvent) {
        // Roaming GTC slides up from the bottom, and regular GTC slides sideways like the other
        // content sections. The same flag selects all four animations, so enter and exit stay
        // paired.
        return gtcSectionEvent.isRoamingGtc() ? R.anim.slide_in_bottom : R.anim.slide_in_to_left;
    }

    @Override
    public int createExitAnimationResId(ShowGTCSectionEvent fragmentEvent) {
        return gtcSectionEvent.isRoamingGtc() ? R.anim.slide_out_bottom : R.anim.slide_out_to_left;
    }

    @Override
    public int createPopEnterAnimationResId(ShowGTCSectionEvent fragmentEvent) {
        return gtcSectionEvent.isRoamingGtc() ? R.anim.slide_out_bottom : R.anim.slide_in_to_right;
    }

    @Override
    public int createPopExitAnimationResId(ShowGTCSectionEvent fragmentEvent) {
        return gtcSectionEvent.isRoamingGtc() ? R.anim.slide_out_bottom : R.anim.slide_out_to_right;
    }
}
