/*
 * Describes one car row in a generic list and fills its views. The item carries a car, an event
 * object that it hands back unchanged on selection, and a search query used to mark the matching
 * part of the plate. Its view type is the car row layout, and it is always selectable. The nested
 * holder receives the item in onBindViewHolder, loads the car image, sets the plate, name, model
 * and price texts, and then sets the fuel line and the corner badge.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dn.drivenow.R;
import com.dn.drivenow.model.Car;
import com.dn.drivenow.plugin.flyout.carspecs.FuelTypeSpec;
import com.dn.drivenow.util.DistanceFormatter;
import com.dn.drivenow.util.FlyoutUtils;
import com.dn.drivenow.util.ViewUtils;
import com.dn.drivenow.util.text.TextSearchQuery;
import com.squareup.picasso.Picasso;

import java.util.Locale;

public class GenericListItemCarItem implements GenericListItem {

    public final Car car;
    /**
     * This object is only stored and returned by getSelectionEvent; the item never reads or
     * changes it.
     */
    public final Object selectionEvent;
    public final TextSearchQuery licensePlateQuery;

    public GenericListItemCarItem(Car car, Object selectionEvent, TextSearchQuery licensePlateQuery) {
        this.car = car;
        this.selectionEvent = selectionEvent;
        this.licensePlateQuery = licensePlateQuery;
    }

    @Override
    public Object getSelectionEvent() {
        return this.selectionEvent;
    }

    @Override
    public int getViewTypeResId() {
        return R.layout.list_item_car;
    }

    @Override
    public boolean isSelectionEnabled() {
        return true;
    }

    public static class ViewHolder extends GenericListItemAdapter.ViewHolder<GenericListItemCarItem> {
        @BindView(R.id.car_image_view)
        public ImageView carImageView;

        @BindView(R.id.car_name)
        public TextView carName;

        @BindView(R.id.car_model)
        public TextView carModel;

        @BindView(R.id.car_fuel_estimations)
        public TextView carFuelEstimations;

        @BindView(R.id.car_license_plate)
        public TextView carLicensePlate;

        @BindView(R.id.car_price)
        public TextView carPrice;

        @BindView(R.id.car_bubble)
        public ImageView carBubble;

        /**
         * This formatter is built once per holder and reused for every car the holder shows, to
         * format the range text.
         */
        public DistanceFormatter distanceFormatter = DistanceFormatter.builder().build();

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Hands the car and this row's two badge drawables to a shared helper, which decides what
         * carBubble shows.
         */
        public final void adjustCarImageBubble(Car car) {
            FlyoutUtils.adjustCarImageBubble(car, carBubble, R.drawable.ic_car_flyout_handshake, R.drawable.ic_car_flyout_special_offer);

        }

        public final void setCarFuelEstimations(final Car car) {
            FuelTypeSpec fuelTypeSpec = new FuelTypeSpec(car.getFuelType(), car.isCharging());
            String estimation = car.getFormattedEstimatedRange(distanceFormatter);
            // Joins the level and the range with one space, so values "X" and "Y" become "X Y";
            // the %s slots apply no number formatting of their own.
            String stats = String.format(Locale.US, "%s %s", car.getFuelLevelPercentage(), estimation);

            carFuelEstimations.setText(stats);
            // Of the four slots, only the first (left) is set, to the fuel-type icon; top, right
            // and bottom get no drawable.
            carFuelEstimations.setCompoundDrawablesWithIntrinsicBounds(fuelTypeSpec.getDrawable(), null, null, null);
        }

        @Override
        public void onBindViewHolder(GenericListItemCarItem genericListItemCarItem, int position) {
            Car car = genericListItemCarItem.car;

            // The same placeholder is shown while the image loads and again if the load fails, so
            // the slot never shows the previous car's image.
            Picasso.with(carImageView.getContext())
                    .load(car.getAdjustedCarImageUrl())
                    .placeholder(R.drawable.ic_placeholder_img_car)
                    .error(R.drawable.ic_placeholder_img_car)
                    .into(carImageView);
            carLicensePlate.setText(car.getLicensePlate());
            // When isDriveNowCar is false, the name slot shows the plate instead, so the row shows
            // the plate twice.
            carName.setText(car.isDriveNowCar() ? car.getName() : car.getLicensePlate());
            // This runs after the plate text is set, because it receives the view rather than a
            // string and can only act on text that is already there.
            ViewUtils.highlightTextWithSearchQuery(carLicensePlate, genericListItemCarItem.licensePlateQuery);
            carModel.setText(car.getModelName());
            carPrice.setText(car.getDrivePriceText());
            setCarFuelEstimations(car);
            adjustCarImageBubble(car);
        }
    }
}
