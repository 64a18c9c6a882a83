/*
 * Wires a GenericListItemFavorite.ViewHolder to the views inside one inflated favorite row. The
 * constructor looks up each required child of source by id and stores it into the holder's public
 * fields. It also attaches click listeners to the star and editor images, which call onStarClicked
 * and onEditFavoriteClicked. The two clickable views are kept in fields so that unbind can detach
 * their listeners later. unbind works once: it nulls the holder's view fields and this object's
 * references.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dn.drivenow.R;

public class GenericListItemFavorite$ViewHolder_ViewBinding implements Unbinder {
  public GenericListItemFavorite.ViewHolder target;

  public View view7f090146;

  public View view7f090144;

  public GenericListItemFavorite$ViewHolder_ViewBinding(final GenericListItemFavorite.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.favoriteIndicatorContainer = Utils.findRequiredViewAsType(source, R.id.favorite_indicator_container, "field 'favoriteIndicatorContainer'", RelativeLayout.class);
    // The view is fetched as a plain View first because it serves two roles, the favoriteIndicator
    // field and the click target. castView then checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.favorite_indicator, "field 'favoriteIndicator' and method 'onStarClicked'");
    target.favoriteIndicator = Utils.castView(view, R.id.favorite_indicator, "field 'favoriteIndicator'", ImageView.class);
    // The view is kept so unbind can remove its listener, because the local variable view is
    // reused for the editor below.
    view7f090146 = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap on the star
    // reaches onStarClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarClicked();
      }
    });
    target.distanceToFavorite = Utils.findRequiredViewAsType(source, R.id.favorite_distance_to, "field 'distanceToFavorite'", TextView.class);
    view = Utils.findRequiredView(source, R.id.favorite_editor, "field 'favoriteEditor' and method 'onEditFavoriteClicked'");
    target.favoriteEditor = Utils.castView(view, R.id.favorite_editor, "field 'favoriteEditor'", ImageView.class);
    view7f090144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditFavoriteClicked();
      }
    });
    target.favoriteTitle = Utils.findRequiredViewAsType(source, R.id.favorite_title, "field 'favoriteTitle'", TextView.class);
    target.favoriteDescription = Utils.findRequiredViewAsType(source, R.id.favorite_description, "field 'favoriteDescription'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_container, "field 'progressBar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GenericListItemFavorite.ViewHolder target = this.target;
    // Target is nulled right after this check, so any later call to unbind throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favoriteIndicatorContainer = null;
    target.favoriteIndicator = null;
    target.distanceToFavorite = null;
    target.favoriteEditor = null;
    target.favoriteTitle = null;
    target.favoriteDescription = null;
    target.progressBar = null;

    // Detaching the listeners stops the anonymous classes, which capture target, from keeping the
    // holder reachable through these views.
    view7f090146.setOnClickListener(null);
    view7f090146 = null;
    view7f090144.setOnClickListener(null);
    view7f090144 = null;
  }
}
