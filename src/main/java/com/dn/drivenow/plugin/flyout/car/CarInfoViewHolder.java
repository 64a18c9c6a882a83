/*
 * Binds one car to a swipeable page of the flyout: model name, fuel level with range and fuel
 * icon, price, car image and a bubble badge. onBindViewHolder lets the base class bind first,
 * returns on a null car, and otherwise loads the image and fills the texts. Tapping the car image
 * posts a ToggleFlyoutDetailsEvent on the event bus. CarInfoViewHolder_ViewBinding assigns the
 * view fields and attaches the click handler.
 */
package com.dn.drivenow.plugin.flyout.car;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dn.drivenow.R;
import com.dn.drivenow.event.ToggleFlyoutDetailsEvent;
import com.dn.drivenow.model.Car;
import com.dn.drivenow.plugin.flyout.carspecs.FuelTypeSpec;
import com.dn.drivenow.plugin.flyout.swipeable.SwipeableContentViewHolder;
import com.dn.drivenow.util.DistanceFormatter;
import com.dn.drivenow.util.FlyoutUtils;
import com.draledor.common.eventbus.SxEventBus;
import com.squareup.picasso.Picasso;

import java.util.Locale;

public class CarInfoViewHolder extends SwipeableContentViewHolder<Car> {

    @BindView(R.id.car_image_bubble)
    public ImageView carBubbleImageView;
    @BindView(R.id.carFlyoutItemCarImage)
    public ImageView carImageView;
    @BindView(R.id.carModelNameTextView)
    public TextView carModelTextView;
    @BindView(R.id.carSpecsFuelEstimationTextView)
    public TextView carSpecsFuelEstimationTextView;
    @BindView(R.id.carSpecsPriceTextView)
    public TextView carSpecsPriceTextView;

    /**
     * Built the same way as the formatter in CarDetailsViewHolder, so the page and the details
     * format the range alike.
     */
    public DistanceFormatter distanceFormatter = DistanceFormatter.builder().build();

    public CarInfoViewHolder(View view) {
        super(view);
    }

    public final void adjustCarImageBubble(Car item) {
        // FlyoutUtils picks between the handshake and special-offer drawables for the bubble,
        // based on the car.
        FlyoutUtils.adjustCarImageBubble(item, carBubbleImageView,
                R.drawable.ic_car_flyout_handshake, R.drawable.ic_car_flyout_special_offer);
    }

    @OnClick(R.id.carFlyoutItemCarImage)
    public void onCarImageClick(){
        SxEventBus.postEvent(new ToggleFlyoutDetailsEvent());
    }

    public final void setCarImage(Context context, Car item) {
        // The same placeholder is shown while loading and when loading fails, so a bad or missing
        // URL still leaves an image in place.
        Picasso.with(context)
                .load(item.getAdjustedCarImageUrl())
                .placeholder(R.drawable.ic_placeholder_img_car)
                .error(R.drawable.ic_placeholder_img_car)
                .into(this.carImageView);
    }

    public final void setCarMainInfo(Car item) {
        carModelTextView.setText(item.getModelName());

        FuelTypeSpec fuelTypeSpec = new FuelTypeSpec(item.getFuelType(), item.isCharging());
        String formattedEstimatedRange = item.getFormattedEstimatedRange(distanceFormatter);
        // Same "<fuel level> <range>" format as CarDetailsViewHolder.getFuelEstimationText.
        String fuelEstimationText = String.format(Locale.US, "%s %s", item.getFuelLevelPercentage(), formattedEstimatedRange);

        carSpecsFuelEstimationTextView.setText(fuelEstimationText);
        // Places the fuel icon at the start of the text at its intrinsic size and clears the other
        // three sides.
        carSpecsFuelEstimationTextView.setCompoundDrawablesWithIntrinsicBounds(fuelTypeSpec.getDrawable(), null, null, null);
        carSpecsPriceTextView.setText(item.getDrivePriceText());

        adjustCarImageBubble(item);
    }

    @Override
    public void onBindViewHolder(Car item) {
        // The base class runs before the null check, so it also sees null items.
        super.onBindViewHolder(item);

        if (item == null) {
            return;
        }

        setCarImage(view.getContext(), item);
        setCarMainInfo(item);
    }
}
