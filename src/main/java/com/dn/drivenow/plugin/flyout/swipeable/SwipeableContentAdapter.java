package com.dn.drivenow.plugin.flyout.swipeable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dn.drivenow.R;
import com.dn.drivenow.plugin.flyout.car.CarInfoViewHolder;
import com.dn.drivenow.plugin.flyout.favorite.FavoriteInfoViewHolder;
import com.dn.drivenow.plugin.flyout.station.StationInfoViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a swipeable flyout's ViewPager2: one page (of the given layout) for each item.
 * Each page is tagged with its position as a string, so that the flyout finds the page it shows.
 *
 * @param <T> the type of the items.
 */
public class SwipeableContentAdapter<T> extends RecyclerView.Adapter<SwipeableContentViewHolder<T>> {

    public final int itemLayoutResourceId;

    public final List<T> items = new ArrayList<>();

    public SwipeableContentAdapter(int itemLayoutResourceId) {
        this.itemLayoutResourceId = itemLayoutResourceId;
    }

    public T getItem(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public SwipeableContentViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayoutResourceId, parent, false);
        // ViewPager2 needs pages that fill it
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return createViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    public SwipeableContentViewHolder<T> createViewHolder(View view) {
        if (itemLayoutResourceId == R.layout.layout_car_info) {
            return (SwipeableContentViewHolder<T>) new CarInfoViewHolder(view);
        } else if (itemLayoutResourceId == R.layout.layout_station_info) {
            return (SwipeableContentViewHolder<T>) new StationInfoViewHolder(view);
        } else if (itemLayoutResourceId == R.layout.layout_favorite_info) {
            return (SwipeableContentViewHolder<T>) new FavoriteInfoViewHolder(view);
        }
        return new SwipeableContentViewHolder<>(view);
    }

    @Override
    public void onBindViewHolder(SwipeableContentViewHolder<T> holder, int position) {
        holder.itemView.setTag(String.valueOf(position));
        holder.onBindViewHolder(getItem(position));
    }
}
