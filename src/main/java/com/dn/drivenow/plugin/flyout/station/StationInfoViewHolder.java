/*
 * Fills one station card with the address line and the distance from the current origin.
 * onBindViewHolder passes the item to the base holder, then, for a non-null item, writes the
 * comma-joined address and calls setDistanceToStation. That method chains getDistance into
 * getFormattedDistance and shows or hides the distance view depending on whether the text is
 * blank.
 */
package com.dn.drivenow.plugin.flyout.station;

import android.location.Location;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.RefuelingItem;
import com.dn.drivenow.location.LocationUtils;
import com.dn.drivenow.plugin.flyout.swipeable.SwipeableContentViewHolder;
import com.dn.drivenow.util.DistanceFormatter;
import com.dn.drivenow.util.EventUtils;

import java.util.Locale;

import me.grantland.widget.AutofitTextView;

import org.apache.commons.lang3.StringUtils;

public class StationInfoViewHolder extends SwipeableContentViewHolder<RefuelingItem> {

    @BindView(R.id.textView_address)
    public AutofitTextView addressTextView;
    @BindView(R.id.textView_distance)
    public TextView distanceTextView;

    public StationInfoViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Returns 0 when EventUtils has no current origin; getFormattedDistance turns that 0 into an
     * empty string, which hides the distance view.
     */
    public final float getDistance(RefuelingItem refuelingItem) {
        Location origin = EventUtils.getCurrentOrigin();
        if (origin == null) {
            return 0.0f;
        }

        return LocationUtils.getDistanceInMeters(
                refuelingItem.getLocation().getLatitude(),
                refuelingItem.getLocation().getLongitude(),
                origin.getLatitude(),
                origin.getLongitude()
        );
    }

    public final String getFormattedDistance(float distance) {
        // Zero stands for "no origin", but a station exactly at the origin also lands here and
        // shows no distance.
        if (distance == 0.0f) {
            return "";
        }

        // Decimals are switched on and 99 is passed as the maximum display number before the
        // formatter is built.
        DistanceFormatter.Builder builder = DistanceFormatter.builder();
        builder.shouldShowDecimals(true);
        builder.maxDisplayNumber(99f);
        String localizedDistance = builder.build().getLocalizedDistance(distance);
        // With a single %s and a String argument, the format returns the localized text unchanged.
        return String.format(Locale.US, "%s", localizedDistance);
    }

    public final void setDistanceToStation(RefuelingItem refuelingItem) {
        float distance = getDistance(refuelingItem);
        String formattedDistance = getFormattedDistance(distance);
        distanceTextView.setText(formattedDistance);
        // The else branch matters because the same holder can be bound again after an earlier item
        // hid the view.
        if (StringUtils.isBlank(formattedDistance)) {
            distanceTextView.setVisibility(View.GONE);
        } else {
            distanceTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(RefuelingItem refuelingItem) {
        // The base holder receives the item before the null check, so it also sees null items.
        super.onBindViewHolder(refuelingItem);
        if (refuelingItem == null) {
            return;
        }

        // Joins the address parts with a bare comma, so parts Main St and 12 become Main St,12.
        addressTextView.setText(StringUtils.join(refuelingItem.getAddress(), ","));
        setDistanceToStation(refuelingItem);
    }
}
