/*
 * Swipeable bottom flyout that pages through favorites and binds each favorite's title into the
 * greeting text. It owns a FavoriteFlyoutPresenter that is created in onCreate, started once the
 * view exists and stopped before the view is torn down. This keeps the presenter attached to the
 * view for as long as the view is alive.
 */
package com.dn.drivenow.plugin.flyout.favorite;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dn.drivenow.R;
import com.dn.drivenow.model.Favorite;
import com.dn.drivenow.plugin.flyout.swipeable.SwipeableFlyoutFragment;
import com.dn.drivenow.plugin.flyout.swipeable.SwipeableFlyoutPresenter;

public class FavoriteFlyoutFragment extends SwipeableFlyoutFragment<Favorite> implements FavoriteFlyoutView {

    @BindView(R.id.favorite_flyout_content_greeting_text)
    public TextView greetingTextView;

    /**
     * Null until onCreate runs; getPresenter returns this field, so it returns null if called
     * earlier.
     */
    public FavoriteFlyoutPresenter presenter;

    public static FavoriteFlyoutFragment newInstance() {
        return new FavoriteFlyoutFragment();
    }

    @Override
    public SwipeableFlyoutPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new FavoriteFlyoutPresenter();
    }

    @Override
    public void onDestroyView() {
        // The presenter is stopped before super tears the view down, because the presenter still
        // refers to this view.
        presenter.stop();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.start(this);
    }

    @Override
    public int getContentLayoutResourceId() {
        return R.layout.fragment_favorite_flyout_content;
    }

    @Override
    public int getActionsLayoutResourceId() {
        // Returns 0 rather than a layout id, because this flyout declares no actions layout.
        return 0;
    }

    @Override
    public void bindData(int index, Favorite item) {
        greetingTextView.setText(item.getTitle());
    }

    @Override
    public String getViewTrackingName() {
        return "/favorite_flyout";
    }

    @Override
    public int getItemViewType() {
        // The item view type is the layout resource for each page, and FavoriteInfoViewHolder
        // binds the views in that layout.
        return R.layout.layout_favorite_info;
    }

}
