/*
 * Ties Car2GoFlyoutFragment to its views with ButterKnife. After the parent binding it looks up
 * the reserve button, greeting container, promo box and promo text. It attaches debounced click
 * listeners that call the fragment's handlers. unbind clears the fields, detaches those listeners,
 * then defers to the parent.
 */
package com.dn.drivenow.plugin.flyout.car;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dn.drivenow.R;

public class Car2GoFlyoutFragment_ViewBinding extends BaseCarFlyoutFragment_ViewBinding {
    public Car2GoFlyoutFragment target;

    /**
     * The clicked views are kept here so unbind can remove their listeners after the target's
     * fields are cleared.
     */
    public View reserveShareNowCarButtonView;
    public View promoBoxContainerView;

    public Car2GoFlyoutFragment_ViewBinding(final Car2GoFlyoutFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The lookup and the cast are separate steps because the same view also gets a click
        // listener.
        view = Utils.findRequiredView(source, R.id.reserve_share_now_car_button, "field 'reserveShareNowCarButton' and method 'onReserveShareNowCarClicked'");
        target.reserveShareNowCarButton = Utils.castView(view, R.id.reserve_share_now_car_button, "field 'reserveShareNowCarButton'", Button.class);
        reserveShareNowCarButtonView = view;
        // DebouncingOnClickListener drops a click that follows too closely after another, so a
        // quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onReserveShareNowCarClicked();
            }
        });
        target.greetingTextViewContainer = Utils.findRequiredViewAsType(source, R.id.greeting_text_view_container, "field 'greetingTextViewContainer'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.promo_box_container, "field 'promoBoxContainer' and method 'onRegistrationLinkClicked'");
        target.promoBoxContainer = Utils.castView(view, R.id.promo_box_container, "field 'promoBoxContainer'", RelativeLayout.class);
        promoBoxContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRegistrationLinkClicked();
            }
        });
        target.promoBoxTextView = Utils.findRequiredViewAsType(source, R.id.promo_box_text_view, "field 'promoBoxTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        Car2GoFlyoutFragment target = this.target;
        // A second unbind call fails fast.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.reserveShareNowCarButton = null;
        target.greetingTextViewContainer = null;
        target.promoBoxContainer = null;
        target.promoBoxTextView = null;

        // Removing the listeners stops the anonymous classes from holding the fragment after
        // unbinding.
        reserveShareNowCarButtonView.setOnClickListener(null);
        reserveShareNowCarButtonView = null;
        promoBoxContainerView.setOnClickListener(null);
        promoBoxContainerView = null;

        super.unbind();
    }
}
