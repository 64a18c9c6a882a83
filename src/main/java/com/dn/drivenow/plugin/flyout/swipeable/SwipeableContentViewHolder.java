package com.dn.drivenow.plugin.flyout.swipeable;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A page of a swipeable flyout: binds its views (ButterKnife) and shows one item.
 *
 * @param <T> the type of the items the flyout swipes through.
 */
public class SwipeableContentViewHolder<T> extends RecyclerView.ViewHolder {

    public final View view;

    public final Unbinder unbinder;

    public T item;

    public SwipeableContentViewHolder(View view) {
        super(view);
        this.view = view;
        this.unbinder = ButterKnife.bind(this, view);
    }

    public void onBindViewHolder(T item) {
        this.item = item;
    }
}
