/*
 * Represents one favorite location as a list row and renders it. The outer object is immutable
 * data for GenericListItemAdapter: getViewTypeResId picks the row layout. The nested ViewHolder
 * copies the favorite and the read-only flag into its own fields on each bind. The title and
 * description style, the star icon, the editor visibility and the progress visibility are all
 * derived from the favorite's State. Tapping the star posts events on SxEventBus and sets the
 * state to SAVING or DELETING locally before the progress bar is shown.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.event.UserFavoriteDoAddEvent;
import com.dn.drivenow.event.UserFavoriteDoDeleteEvent;
import com.dn.drivenow.event.action.dialog.ShowAddOrUpdateFavoriteDialogEvent;
import com.dn.drivenow.model.Favorite;
import com.dn.drivenow.plugincontroller.NotificationPluginController;
import com.dn.drivenow.util.ViewUtils;
import com.draledor.common.eventbus.SxEventBus;

import org.apache.commons.lang3.StringUtils;

public class GenericListItemFavorite implements GenericListItem {
    public final Favorite favorite;

    /**
     * Whether the editor button of the list item may be shown.
     */
    public final boolean editable;

    public final String query;

    /**
     * true if the list item is read only.
     */
    public final boolean isReadOnly;

    /**
     * This is the convenience form: editable is true and query is an empty string.
     */
    public GenericListItemFavorite(Favorite favorite, boolean isReadOnly) {
        this(favorite, true, "", isReadOnly);
    }

    public Favorite getFavorite() {
        return favorite;
    }

    public boolean isEditable() {
        return editable;
    }

    public GenericListItemFavorite(Favorite favorite, boolean editable, String query, boolean isReadOnly) {
        this.favorite = favorite;
        this.editable = editable;
        this.query = query;
        this.isReadOnly = isReadOnly;
    }

    @Override
    public Object getSelectionEvent() {
        return null;
    }

    @Override
    public boolean isSelectionEnabled() {
        return true;
    }

    @Override
    public int getViewTypeResId() {
        return R.layout.list_item_favorite;
    }

    public static class ViewHolder extends GenericListItemAdapter.ViewHolder<GenericListItemFavorite> {

        @BindView(R.id.favorite_indicator_container) public RelativeLayout favoriteIndicatorContainer;
        @BindView(R.id.favorite_indicator) public ImageView favoriteIndicator;
        @BindView(R.id.favorite_distance_to) public TextView distanceToFavorite;
        @BindView(R.id.favorite_editor) public ImageView favoriteEditor;
        @BindView(R.id.favorite_title) public TextView favoriteTitle;
        @BindView(R.id.favorite_description) public TextView favoriteDescription;
        @BindView(R.id.progress_container) public RelativeLayout progressBar;

        /**
         * Both fields are refreshed on every bind. The click handlers take no item argument, so
         * they act on whatever this recycled holder last showed.
         */
        public Favorite favorite;
        public boolean isReadOnly;

        public ViewHolder(View view) {
            super(view);
        }

        public final String getTitleText(GenericListItemFavorite item) {
            // Falls back to an empty string when the item carries no favorite.
            return item.getFavorite() == null ? "" : item.getFavorite().getTitle();
        }

        public final String getAddressText(GenericListItemFavorite item) {
            return item.getFavorite() == null ? "" : item.getFavorite().getAddress();
        }

        public final int getTextColor(Favorite.State state) {
            // ACTIVE uses greyDark. Every other state, including SAVING and DELETING, uses
            // greyDark40.
            return ContextCompat.getColor(favoriteTitle.getContext(), state == Favorite.State.ACTIVE ? R.color.DriveNow_Design_greyDark : R.color.DriveNow_Design_greyDark40);
        }

        public final int getFavoriteIconId(Favorite.State state) {
            // DELETED and NONE show the empty star. ACTIVE, SAVING, DELETING and any other state
            // show the saved star, so a favorite being deleted still looks saved until its state
            // changes again.
            switch (state) {
                case DELETED:
                case NONE:
                    return R.drawable.ic_favorite_empty_state;
                case ACTIVE:
                case SAVING:
                case DELETING:
                default:
                    return R.drawable.ic_favorite_saved;
            }
        }

        public final int getTypeFace(Favorite.State state) {
            // Bold applies only to ACTIVE. The same style is applied to both the title and the
            // description.
            return state == Favorite.State.ACTIVE ? Typeface.BOLD : Typeface.NORMAL;
        }

        @Override
        public void onBindViewHolder(GenericListItemFavorite item, int position) {
            this.favorite = item.getFavorite();
            isReadOnly = item.isReadOnly;
            favoriteTitle.setText(getTitleText(item));
            // Typeface.create keeps the view's current family and swaps only the style, so the
            // layout's font survives rebinding.
            favoriteTitle.setTypeface(Typeface.create(favoriteTitle.getTypeface(), this.getTypeFace(favorite.getState())));
            favoriteDescription.setText(getAddressText(item));
            favoriteDescription.setTypeface(Typeface.create(favoriteDescription.getTypeface(), this.getTypeFace(favorite.getState())));
            favoriteDescription.setTextColor(this.getTextColor(favorite.getState()));

            ViewUtils.highlightTextWithSubstring(favoriteDescription, item.query);

            TypedValue outValue = new TypedValue();
            // Resolves the theme's borderless touch-feedback background for the star. Read-only
            // rows pass resource 0 instead, which removes any background so the star gives no
            // touch feedback.
            favoriteIndicator.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
            favoriteIndicator.setBackgroundResource(isReadOnly ? 0 : outValue.resourceId);

            Drawable star = DnApplication.getResourceFactory().getDrawable(getFavoriteIconId(favorite.getState()));

            favoriteIndicator.setImageDrawable(star);

            // The editor needs all three conditions. For example, an editable favorited item with
            // isReadOnly true keeps it hidden.
            ViewUtils.setViewVisibility(favoriteEditor, favorite.isFavoritedState() && item.isEditable() && !isReadOnly);

            // Recomputed on each bind, which replaces the visibility that onStarClicked forced on.
            ViewUtils.setViewVisibility(progressBar, favorite.isIntermediateState());

            this.setDistanceIfPossible(favorite.getDistanceToUserLocation());
        }

        public final void setDistanceIfPossible(String distanceValue) {
            // A null or blank distance hides the text. The indicator container is then centered
            // vertically; with a visible distance the rule is set to 0 and centering is dropped.
            distanceToFavorite.setText(distanceValue);
            ViewUtils.setViewVisibility(distanceToFavorite, !StringUtils.isBlank(distanceValue));
            //noinspection ResourceType
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) favoriteIndicatorContainer.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_VERTICAL, StringUtils.isBlank(distanceValue) ? RelativeLayout.TRUE : 0);
            // Reassigning the params makes the layout apply the changed rule.
            favoriteIndicatorContainer.setLayoutParams(params);
        }

        @OnClick(R.id.favorite_editor)
        public void onEditFavoriteClicked() {
            SxEventBus.postEvent(new ShowAddOrUpdateFavoriteDialogEvent(favorite));
        }

        @OnClick(R.id.favorite_indicator)
        public void onStarClicked() {
            DnApplication.getInstance();
            // Login is checked before the read-only flag. A logged-out user therefore gets the
            // notice even on a read-only row.
            if (!DnApplication.isUserLoggedInPreferences()) {
                SxEventBus.postEvent(new NotificationPluginController.ShowNotificationEvent(DnApplication.getResourceFactory().getString(R.string.dialog_add_favorite_not_logged_in_text)));
                return;
            }
            if (isReadOnly) {
                return;
            }
            // A favorite in the NONE state opens the add/update dialog instead of being toggled
            // directly.
            if (favorite.getState() == Favorite.State.NONE) {
                SxEventBus.postEvent(new ShowAddOrUpdateFavoriteDialogEvent(favorite));
                return;
            }
            // Taps are ignored while the favorite is in an intermediate state, so no second add or
            // delete event is posted for it.
            if (favorite.isIntermediateState()) {
                return;
            }
            // From here on, a DELETED favorite is re-added and any other state is deleted. The
            // state is changed before posting, and the saved-star icon covers both SAVING and
            // DELETING.
            ViewUtils.setViewVisibility(progressBar, true);
            if (favorite.getState() == Favorite.State.DELETED) {
                favorite.setState(Favorite.State.SAVING);
                SxEventBus.postEvent(new UserFavoriteDoAddEvent(favorite, favorite.getId()));
            } else {
                favorite.setState(Favorite.State.DELETING);
                SxEventBus.postEvent(new UserFavoriteDoDeleteEvent(favorite.getId()));

            }
        }
    }
}
