/*
 * Fills one favorite page with the favorite's address and its distance from the current device
 * location. The distance goes from getDistance in meters to getFormattedDistance as text, and
 * setDistanceToFavorite hides the distance view whenever that text is blank.
 */
package com.dn.drivenow.plugin.flyout.favorite;

import android.location.Location;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dn.drivenow.R;
import com.dn.drivenow.location.LocationUtils;
import com.dn.drivenow.model.Favorite;
import com.dn.drivenow.plugin.flyout.swipeable.SwipeableContentViewHolder;
import com.dn.drivenow.util.DistanceFormatter;

import java.util.Locale;

import me.grantland.widget.AutofitTextView;

import org.apache.commons.lang3.StringUtils;

public class FavoriteInfoViewHolder extends SwipeableContentViewHolder<Favorite> {

    @BindView(R.id.layout_favorite_info_address)
    public AutofitTextView addressTextView;

    @BindView(R.id.layout_favorite_info_distance)
    public TextView distanceTextView;

    public FavoriteInfoViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindViewHolder(Favorite favorite) {
        super.onBindViewHolder(favorite);

        // super binds first; a null favorite leaves the address and distance views unchanged.
        if (favorite == null) {
            return;
        }

        addressTextView.setText(favorite.getFavoriteAddress().getAddress());

        setDistanceToFavorite(favorite);
    }

    public final void setDistanceToFavorite(final Favorite favorite) {
        String formattedDistance = getFormattedDistance(getDistance(favorite));
        distanceTextView.setText(formattedDistance);

        // Blank text covers the zero-distance case, so having no location, or a favorite exactly
        // at the current position, hides the view. Any other text sets the view visible again,
        // undoing an earlier GONE on this holder.
        if (StringUtils.isBlank(formattedDistance)) {
            distanceTextView.setVisibility(View.GONE);
        } else {
            distanceTextView.setVisibility(View.VISIBLE);
        }
    }

    public final float getDistance(final Favorite favorite) {
        Location currentLocation = LocationUtils.getCurrentLocation();
        // Without a current location the result is 0, which getFormattedDistance turns into empty
        // text.
        if (currentLocation == null) {
            return 0;
        }
        return LocationUtils.getDistanceInMeters(
                favorite.getLatitude(),
                favorite.getLongitude(),
                currentLocation.getLatitude(),
                currentLocation.getLongitude());
    }

    /**
     * Zero returns empty text; any other value goes to a formatter with decimals on and a max
     * display number of 99. Formatting with a lone %s returns the localized string unchanged.
     */
    public final String getFormattedDistance(float distanceInMeter) {
        if (distanceInMeter == 0) {
            return StringUtils.EMPTY;
        }
        DistanceFormatter.Builder distanceFormatterBuilder = DistanceFormatter.builder();
        distanceFormatterBuilder.shouldShowDecimals(true);
        distanceFormatterBuilder.maxDisplayNumber(99f);
        DistanceFormatter distanceFormatter = distanceFormatterBuilder.build();
        String distance = distanceFormatter.getLocalizedDistance(distanceInMeter);
        return String.format(Locale.US, "%s", distance);
    }

}
