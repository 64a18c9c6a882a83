/*
 * Row view for one car detail. It inflates its item layout into itself, binds the child views with
 * ButterKnife and writes the stored title and value into the two text views. The values are fixed
 * at construction, and refreshViews rewrites them from the fields.
 */
package com.dn.drivenow.plugin.flyout.car;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dn.drivenow.R;

public abstract class CarDetailView extends RelativeLayout {

    @BindView(R.id.separator_line)
    public View separatorLine;

    @BindView(R.id.values_container)
    public LinearLayout valuesContainer;

    @BindView(R.id.container_relative_layout)
    public RelativeLayout containerRelativeLayout;

    @BindView(R.id.detail_title_text_view)
    public TextView titleTextView;

    @BindView(R.id.detail_value_text_view)
    public TextView valueTextView;

    public String title;
    public String value;

    /**
     * title and value are assigned before init, because init ends in refreshViews, which reads
     * them.
     */
    public CarDetailView(final String title, final int valueMaxLines, final String value, final Context context) {
        super(context);
        this.title = title;
        this.value = value;
        init();
    }

    public final void init() {
        final LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot false and then calling addView puts the item layout in as
        // this view's child. ButterKnife then binds fields from that child.
        final View view = inflater.inflate(R.layout.layout_car_detail_item, this, false);
        addView(view);
        ButterKnife.bind(this, view);
        refreshViews();
    }

    public final void refreshViews() {
        titleTextView.setText(title);
        valueTextView.setText(value);
    }

}
