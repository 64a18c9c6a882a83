/*
 * Turns a distance in meters into a short display string, using imperial units only when the
 * default locale is exactly Locale.UK and metric units otherwise. Instances are set up through
 * Builder, which copies an optional cap (maxDisplayNumber) and a decimals flag into the public
 * fields that both unit formatters read. getLocalizedDistance picks the unit system, each unit
 * formatter picks the small or large unit by a threshold, and formatDec renders the number.
 */
package com.dn.drivenow.util;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;

import java.text.DecimalFormat;
import java.util.Locale;

public class DistanceFormatter {

    /**
     * Cap in miles or kilometers, where null means no cap. Only the large-unit branches read it,
     * so feet and meters are never capped.
     */
    public Float maxDisplayNumber;
    public boolean shouldShowDecimals = false;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Uses the default locale's DecimalFormat, so the decimal separator follows the device locale.
     * "###" rounds to a whole number, and "##.#" keeps at most one decimal and drops a trailing
     * zero, so 2.0 gives "2".
     */
    public final String formatDec(float number, boolean isOneDecPos) {
        DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance(Locale.getDefault());
        String pattern = "###";
        if (isOneDecPos) {
            pattern = "##.#";
        }
        df.applyPattern(pattern);
        return df.format(number);
    }

    public final String formatDistanceImperial(float distanceMeters) {
        String s;
        float tempFoot = distanceMeters / 0.3048F;
        float tempMiles = distanceMeters / 1609.344F;

        // 321.8688 m is 0.2 miles, and anything below it is shown in feet: 200 m / 0.3048 =
        // 656.17, which renders as "656".
        if (distanceMeters < 321.8688F) {
            // display feet
            s = formatDec(tempFoot, false) + " " + DnApplication.getResourceFactory().getString(R.string.distance_feet_short);
        } else {
            // display miles
            String milesText = DnApplication.getResourceFactory().getString(R.string.distance_miles_short);
            if (maxDisplayNumber != null) {
                float limit = maxDisplayNumber;
                // With a cap of 99 the cutoff is 99 * 1609.344 = 159325.06 m. Beyond it the text
                // is "> 99" plus the miles label, with the cap truncated to an int.
                if (distanceMeters > (limit * 1609.344F)) {
                    s = "> " + (int) limit + " " + milesText;
                } else {
                    s = formatDec(tempMiles, shouldShowDecimals) + " " + milesText;
                }
            } else {
                s = formatDec(tempMiles, shouldShowDecimals) + " " + milesText;
            }
        }
        return s;
    }

    public final String formatDistanceMetric(float distance) {
        String s;
        if (distance < 1000) {
            //display meters
            s = formatDec(distance, false) + " " + DnApplication.getResourceFactory().getString(R.string.distance_meters_short);
        } else {
            //display kilometers
            String kilometersText = DnApplication.getResourceFactory().getString(R.string.distance_kilometers_short);
            if (maxDisplayNumber != null) {
                // With a cap of 99, 143000 m exceeds 99000 and gives "> 99" plus the km label.
                // With decimals on, 2500 m gives "2.5" plus the label.
                if (distance > (maxDisplayNumber * 1000)) {
                    s = "> " + maxDisplayNumber.intValue() + " " + kilometersText;
                } else {
                    s = formatDec(distance / 1000, shouldShowDecimals) + " " + DnApplication.getResourceFactory().getString(R.string.distance_kilometers_short);
                }
            } else {
                s = formatDec(distance / 1000, shouldShowDecimals) + " " + DnApplication.getResourceFactory().getString(R.string.distance_kilometers_short);
            }
        }
        return s;
    }

    public final boolean shouldDisplayMilesAndFeet() {
        return Locale.getDefault().equals(Locale.UK);
    }

    /**
     * Converts meters into a localized distance string.
     *
     * @param distance in meters
     */
    public String getLocalizedDistance(float distance) {
        String result;
        if (shouldDisplayMilesAndFeet()) {
            result = formatDistanceImperial(distance);
        } else {
            result = formatDistanceMetric(distance);
        }
        return result;
    }

    public static class Builder {

        public Float maxDisplayNumber;
        public boolean shouldShowDecimals = false;

        /**
         * MaxDisplayNumber detects the number(n) where the output stops.
         *
         * Example: With maxDisplayNumber = 99 the output stops at 99 and will
         * output: > 99 instead of: 143
         */
        public Builder maxDisplayNumber(Float maxDisplayNumber) {
            this.maxDisplayNumber = maxDisplayNumber;
            return this;
        }

        public Builder shouldShowDecimals(boolean shouldShowDecimals) {
            this.shouldShowDecimals = shouldShowDecimals;
            return this;
        }

        public DistanceFormatter build() {
            DistanceFormatter distanceFormatter = new DistanceFormatter();
            distanceFormatter.maxDisplayNumber = this.maxDisplayNumber;
            distanceFormatter.shouldShowDecimals = this.shouldShowDecimals;
            return distanceFormatter;
        }
    }
}
