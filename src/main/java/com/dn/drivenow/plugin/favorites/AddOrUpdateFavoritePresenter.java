package com.dn.drivenow.plugin.favorites;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.appkit.model.SxDnError;
import com.dn.drivenow.appkit.model.SxDnLocation;
import com.dn.drivenow.event.PlaceRequestFromIDEvent;
import com.dn.drivenow.event.PlaceRequestReturnedEvent;
import com.dn.drivenow.event.UserFavoriteAddReturnedEvent;
import com.dn.drivenow.event.UserFavoriteDoAddEvent;
import com.dn.drivenow.event.UserFavoriteDoUpdateEvent;
import com.dn.drivenow.event.UserFavoriteUpdateReturnedEvent;
import com.dn.drivenow.model.Favorite;
import com.dn.drivenow.plugin.search.SearchFragment;
import com.dn.drivenow.plugincontroller.NotificationPluginController;
import com.draledor.common.eventbus.SxEventBus;
import com.draledor.common.eventbus.event.DetachFragmentEvent;
import com.draledor.common.eventbus.presenter.EventListeningChildPresenter;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Runs the add-or-rename logic for one favorite behind the view interface. start fills the view
 * from the favorite, and a blank id means a new favorite: new favorites show the address and start
 * without the keyboard, while existing ones hide the address and focus the name. doSaveFavorite
 * checks the name, then either posts an update event or first posts a place lookup whose reply
 * supplies the location for the add event. Reply events reset the loading state and either show an
 * error notification or dismiss the view; the add reply also detaches the search fragment.
 */
public class AddOrUpdateFavoritePresenter extends EventListeningChildPresenter<AddOrUpdateFavoriteView> {

    /**
     * Set by start(view, favorite) and renamed in place before saving; doSaveFavorite does nothing
     * while it is null.
     */
    public Favorite favorite;


    public void start(AddOrUpdateFavoriteView view, Favorite favorite) {
        // Registering first lets later methods reach the view through the inherited view field.
        start(view);
        this.favorite = favorite;

        // Example: a favorite with no id yet gets the add title, the address shown and no
        // keyboard; one with an id gets the edit title and the name field focused.
        view.setDialogTitle(StringUtils.isBlank(favorite.getId()) ? getString(R.string.dialog_add_favorite_title_text) : getString(R.string.dialog_edit_favorite_title_text));
        view.update(favorite.getTitle(), favorite.getAddress());
        view.setAddressVisibility(StringUtils.isBlank(favorite.getId()));

        // Don't show soft-keyboard when adding a new favorite
        view.setSoftKeyboardVisibility(!StringUtils.isBlank(favorite.getId()));
    }

    /**
     * This start leaves favorite unset, so doSaveFavorite returns at once until the two-argument
     * start is used.
     */
    public void start(AddOrUpdateFavoriteView view) {
        super.start(view);
    }

    @Override
    public void stop() {
        super.stop();
    }

    public void doSaveFavorite(String favoriteName) {
        if (favorite == null) {
            return;
        }

        // Returns true on a blank name, after the error text has been set on the view.
        if (updateErrorMessages(favoriteName)) {
            return;
        }

        // Loading is switched on only after the name passes the check, so a blank name never
        // leaves the button spinning.
        view.hideSoftKeyboard();
        view.setSaveButtonLoading(true);

        if (!StringUtils.isBlank(favorite.getId())) {
            updateFavorite(favoriteName);
        } else {
            addFavorite(favoriteName);
        }
    }

    public final boolean updateErrorMessages(String favoriteName) {
        // StringUtils.isBlank treats null and whitespace-only input as blank, so a name of "  "
        // fails the check.
        boolean hasError = StringUtils.isBlank(favoriteName);

        String nameErrorMsg = null;
        if (hasError) {
            nameErrorMsg = DnApplication.getResourceFactory().getString(R.string.dialog_add_favorite_name_empty_text);
        }
        // Always called, so a valid name passes null and clears any earlier error.
        view.setNameError(nameErrorMsg);

        return hasError;
    }

    public final void updateFavorite(String favoriteName) {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Favorites", "ItemEditClick");
        // The title is written onto the favorite object itself before the event carries it.
        favorite.setTitle(favoriteName);
        post(new UserFavoriteDoUpdateEvent(favorite));
    }

    public final void addFavorite(String favoriteName) {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Favorites", "AddClick");
        favorite.setTitle(favoriteName);
        // Adding needs coordinates, so only the place id is sent here; saving continues in the
        // PlaceRequestReturnedEvent handler.
        post(new PlaceRequestFromIDEvent(favorite.getPlaceId()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlaceRequestReturnedEvent event) {
        // On failure nothing is added, and loading is turned off so the user can tap save again.
        if (event.getError() != null) {
            view.setSaveButtonLoading(false);
            SxEventBus.postEvent(new NotificationPluginController.ShowNotificationEvent(getString(R.string.error_request_failed_text)));
            return;
        }

        // The place's location is copied onto the favorite, then the add request goes out with it.
        favorite.setLocation(new SxDnLocation(event.getPlace().getLocation()));
        post(new UserFavoriteDoAddEvent(favorite));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserFavoriteAddReturnedEvent event) {
        handleFavoriteAddOrUpdateFavoriteResponse(event.getError());
        // Runs after the reply handling, whether or not the reply carried an error.
        SxEventBus.postEvent(new DetachFragmentEvent(SearchFragment.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserFavoriteUpdateReturnedEvent event) {
        handleFavoriteAddOrUpdateFavoriteResponse(event.getError());
    }

    public final void handleFavoriteAddOrUpdateFavoriteResponse(SxDnError error) {
        // Loading ends on both paths; on error the dialog stays open with the typed name.
        view.setSaveButtonLoading(false);

        if (error != null) {
            post(new NotificationPluginController.ShowNotificationEvent(error.getErrorMessage()));
            return;
        }

        view.dismiss();
    }

    public final String getString(int stringResId) {
        return DnApplication.getResourceFactory().getString(stringResId);
    }
}
