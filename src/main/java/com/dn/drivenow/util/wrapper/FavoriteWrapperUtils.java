/*
 * Builds Favorite models from appkit favorite addresses, destination favorite addresses and place
 * autocomplete predictions. Each overload ends in a Favorite constructor, and the list variant
 * maps element by element in order.
 */
package com.dn.drivenow.util.wrapper;

import com.dn.drivenow.appkit.model.SxDnDestinationFavoriteAddress;
import com.dn.drivenow.appkit.model.SxDnFavoriteAddress;
import com.dn.drivenow.model.Favorite;
import com.dn.drivenow.model.places.AutocompletePrediction;

import java.util.ArrayList;
import java.util.List;

public class FavoriteWrapperUtils {

    public static Favorite wrapFavorite(SxDnFavoriteAddress sxFavorite) {
        return new Favorite(sxFavorite);
    }

    public static List<Favorite> wrapFavoriteList(List<SxDnFavoriteAddress> sxDnFavoriteAddresses) {
        List<Favorite> favorites = new ArrayList<>();
        for (SxDnFavoriteAddress sxDnFavoriteAddress : sxDnFavoriteAddresses) {
            favorites.add(wrapFavorite(sxDnFavoriteAddress));
        }
        return favorites;
    }

    public static Favorite wrapFavorite(SxDnDestinationFavoriteAddress sxDnDestinationFavoriteAddress) {
        // The destination address is first adapted into an SxDnFavoriteAddress, with an empty
        // first argument, and is then wrapped like any other favorite.
        return new Favorite(new SxDnFavoriteAddress("", sxDnDestinationFavoriteAddress));
    }

    public static Favorite wrapFavorite(AutocompletePrediction autocompletePrediction) {
        // Only title and address come from the prediction. Its id goes to Favorite separately,
        // together with State.NONE.
        SxDnFavoriteAddress favoriteAddress = new SxDnFavoriteAddress();
        favoriteAddress.setTitle(autocompletePrediction.getName());
        favoriteAddress.setAddress(autocompletePrediction.getDescription());
        return new Favorite(favoriteAddress, Favorite.State.NONE, autocompletePrediction.getId());
    }
}
