/*
 * Reuses CarDetailView's layout as a centered banner of up to two lines that shows only the title,
 * used for the handshake or special-offer message. It passes the message as the key, with no image
 * and an empty value. It then strips padding and background, restyles the title to fill the width,
 * and hides the separator and the value area.
 */
package com.dn.drivenow.plugin.flyout.car;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;

import androidx.core.widget.TextViewCompat;

import com.dn.drivenow.R;

@SuppressLint("ViewConstructor")
public class CarSpecialOfferTextView extends CarDetailView {

    public CarSpecialOfferTextView(String key, Context context) {
        // Image 0 and an empty value, because only the title part of the row is displayed.
        super(key, 0, "", context);

        containerRelativeLayout.setPadding(0, 0, 0, 0);
        containerRelativeLayout.setBackground(null);

        TextViewCompat.setTextAppearance(titleTextView, R.style.DriveNow_TextAppearance_SpecialOffer);
        titleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleTextView.setMaxLines(2);
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleTextView.setLayoutParams(params);
        // Padding on the bottom only separates the banner from whatever follows it.
        titleTextView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.Android_Design_rhythmThirdPlusRhythmEighth));

        separatorLine.setVisibility(GONE);
        titleTextView.setVisibility(VISIBLE);
        valuesContainer.setVisibility(GONE);
    }

}
