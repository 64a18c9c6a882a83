/*
 * Fills a given ViewGroup with rows that describe one car in the expanded flyout details.
 * onBindViewHolder clears the container. For a non-null car, setCarDetails then appends child
 * views in a fixed order: an optional handshake or special-offer banner, the price row, an
 * optional fuel row, the license plate, the address, the transmission when it is known, and the
 * extras when there are any. Each row is a CarDetailTextView or CarSpecialOfferTextView built with
 * the container's context. Rows are only ever appended, so the on-screen order is the call order
 * in setCarDetails.
 */
package com.dn.drivenow.plugin.flyout.car;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.SxDnAdditionalEquipmentTypeValue;
import com.dn.drivenow.model.Car;
import com.dn.drivenow.plugin.flyout.carspecs.AdditionalEquipmentSpec;
import com.dn.drivenow.plugin.flyout.carspecs.CarSpec;
import com.dn.drivenow.plugin.flyout.carspecs.FuelTypeSpec;
import com.dn.drivenow.plugin.flyout.carspecs.TireTypeSpec;
import com.dn.drivenow.plugin.flyout.carspecs.TransmissionSpec;
import com.dn.drivenow.util.DistanceFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CarDetailsViewHolder {

    /**
     * Passed to the car to format its estimated range in getFuelEstimationText.
     */
    public DistanceFormatter distanceFormatter = DistanceFormatter.builder().build();

    /**
     * Receives every row. It is cleared only in onBindViewHolder, so calling setCarDetails on its
     * own appends a second set of rows after the existing ones.
     */
    public ViewGroup rootView;

    public CarDetailsViewHolder(ViewGroup rootView){
        this.rootView = rootView;
    }

    /**
     * Adds at most one banner. Handshake wins, so a car that can do a handshake and also has a
     * special offer shows only the handshake text.
     */
    public final void addAdditionalInfoTextIfNeeded(Car car) {
        if (car.canDoHandshake()){
            rootView.addView(new CarSpecialOfferTextView(getString(R.string.car_flyout_handshake_text), rootView.getContext()));
        } else if (car.hasSpecialOffer()){
            // With flexible pricing the banner is built from the drive price, not from the car's
            // own offer title.
            String specialOfferTitle = car.isFlexiblePricing() ? getSpecialPriceTitle(car) : car.getSpecialOfferTitle();
            rootView.addView(new CarSpecialOfferTextView(specialOfferTitle, rootView.getContext()));
        }
    }

    public final String getSpecialPriceTitle(Car car) {
        // The drive price text is the single argument for the localized template's format
        // specifier, formatted with the default locale.
        return String.format(getString(R.string.car_flyout_special_price_text), car.getDrivePriceText());
    }

    public final void addLicensePlate(Car car) {
        rootView.addView(new CarDetailTextView(getNumberPlateTitle(),
                R.drawable.ic_carflyout_licenseplate,
                car.getLicensePlate(),
                rootView.getContext()));
    }

    public final void addLocation(Car car) {
        // Image resource 0 means the address row is drawn without an icon.
        rootView.addView(new CarDetailTextView(getLocationTitle(),
                0, // no image
                car.getFormattedAddress(),
                rootView.getContext()));
    }

    /**
     * Joins the label of each non-null equipment entry, then the tyre label, with ", ". For
     * example, two equipment items and a tyre type give "A, B, T". Returns null rather than an
     * empty string when nothing applies, and updateAdditionalEquipmentIfNeeded relies on that to
     * skip the row.
     */
    public final String createEquipmentTitle(Car car) {
        List<String> equipmentList = new ArrayList<>();

        if (!car.isEquipmentEmpty()){
            for (SxDnAdditionalEquipmentTypeValue equipment : car.getEquipment()) {
                // Null entries are skipped, so they add no label and no extra separator.
                if (equipment == null) continue;
                equipmentList.add(new AdditionalEquipmentSpec(equipment).getLabel());
            }
        }
        if (car.hasTyreType()){
            equipmentList.add(new TireTypeSpec(car.getTireType()).getLabel());
        }

        if (equipmentList.isEmpty()){
            return null;
        } else {
            return TextUtils.join(", ", equipmentList);
        }
    }

    public final String getExtrasTitle() {
        return getString(R.string.car_flyout_additional_equipment_title_text);
    }

    public final String getFareTitle() {
        return getString(R.string.car_flyout_price_title_text);
    }

    /**
     * Produces "<fuel level> <range>", with the range formatted by distanceFormatter.
     * CarInfoViewHolder builds the same string for the swipeable page.
     */
    public final String getFuelEstimationText(Car car) {
        return String.format(Locale.US, "%s %s",
                car.getFuelLevelPercentage(),
                car.getFormattedEstimatedRange(distanceFormatter));
    }

    public final String getFuelLevelAndReachTitle() {
        return getString(R.string.car_flyout_fuel_level_reach_title_text);
    }

    /**
     * The icon depends on both the fuel type and whether the car is currently charging.
     */
    public final int getFuelTypeImageRes(Car car) {
        return new FuelTypeSpec(car.getFuelType(), car.isCharging()).getImageResource();
    }

    public final String getGearboxTitle() {
        return getString(R.string.car_flyout_transmission_title_text);
    }

    public final String getLocationTitle() {
        return getString(R.string.car_flyout_address_title_text);
    }

    public final String getNumberPlateTitle() {
        return getString(R.string.car_flyout_license_plate_title_text);
    }

    /**
     * Every title string is resolved through the application-wide resource factory, not the
     * container's context.
     */
    public final String getString(int stringResId) {
        return DnApplication.getResourceFactory().getString(stringResId);
    }

    public void onBindViewHolder(Car item, boolean showFuelDetails) {
        // Clearing first makes each bind replace the previous rows, and a null car leaves the
        // container empty.
        rootView.removeAllViews();

        if (item == null) {
            return;
        }

        setCarDetails(item, showFuelDetails);
    }

    public final void setCarDetails(Car item, boolean showFuelDetails) {
        addAdditionalInfoTextIfNeeded(item);
        updateDrivePrice(item);
        // The fuel row is the only row the caller switches on or off. The other optional rows
        // depend on the car's own data.
        if (showFuelDetails) {
            updateFuelEstimation(item);
        }
        addLicensePlate(item);
        addLocation(item);
        updateTransmission(item);
        updateAdditionalEquipmentIfNeeded(item);
    }

    public final void updateAdditionalEquipmentIfNeeded(Car car) {
        // Null means the car has neither equipment nor a tyre type, so no extras row is added.
        String equipmentTitle = createEquipmentTitle(car);
        if (equipmentTitle == null){
            return;
        }

        rootView.addView(new CarDetailTextView(getExtrasTitle(),
                R.drawable.ic_car_flyout_equipment,
                equipmentTitle,
                rootView.getContext()));
    }

    public final void updateDrivePrice(Car car) {
        Context context = rootView.getContext();
        CarDetailTextView carDetailTextView = new CarDetailTextView(getFareTitle(),
                R.drawable.ic_car_flyout_price,
                car.getDrivePriceText(),
                context);
        // Keeps the price value to one line with a trailing ellipsis, so a long price text cannot
        // make the row taller.
        carDetailTextView.valueTextView.setMaxLines(1);
        carDetailTextView.valueTextView.setEllipsize(TextUtils.TruncateAt.END);
        // Lets other code find the price row by tag. Renaming the string would break any lookup
        // that uses it.
        carDetailTextView.setTag("DrivePriceView");
        rootView.addView(carDetailTextView);
    }

    public final void updateFuelEstimation(Car car) {
        rootView.addView(new CarDetailTextView(getFuelLevelAndReachTitle(),
                getFuelTypeImageRes(car),
                getFuelEstimationText(car),
                rootView.getContext()));
    }

    public final void updateTransmission(Car car) {
        TransmissionSpec transmissionSpec = new TransmissionSpec(car.getTransmission());

        // A transmission that maps to the spec's error resource produces no row at all.
        if (transmissionSpec.getImageResource() == CarSpec.ERROR_RESOURCE){
            return;
        }

        rootView.addView(new CarDetailTextView(getGearboxTitle(),
                transmissionSpec.getImageResource(),
                transmissionSpec.getLabel(),
                rootView.getContext()));
    }
}
