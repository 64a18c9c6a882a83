package com.dn.drivenow.custom.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dn.drivenow.R;

/**
 * A reservation option that can only be looked at: an icon above its title. With a limited width the title is cut
 * at {@link #maxWidth}.
 */
public class ReadOnlyView extends FrameLayout {

    public TextView titleView;
    public int maxWidth;

    public ReadOnlyView(Context context, String title, int imageId, boolean limitWidth) {
        super(context);
        addTitleView(context);
        new ReadOnlyView_ViewBinding(this, this);

        titleView.setText(title);
        titleView.setCompoundDrawablesWithIntrinsicBounds(
                null,
                imageId != 0 ? ContextCompat.getDrawable(context, imageId) : null,
                null,
                null);
        if (limitWidth) {
            titleView.setMaxWidth(maxWidth);
            titleView.setMaxLines(2);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    private void addTitleView(Context context) {
        TextView textView = new TextView(context);
        textView.setId(R.id.titleView);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.Android_Design_rhythmSixth));
        int padding = getResources().getDimensionPixelSize(R.dimen.Android_Design_rhythmSixth);
        textView.setPadding(padding, padding, padding, padding);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
