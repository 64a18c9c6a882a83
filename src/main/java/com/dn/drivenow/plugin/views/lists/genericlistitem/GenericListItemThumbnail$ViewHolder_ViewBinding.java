/*
 * Finds the six views of an upload-thumbnail row by id and reads two colors from resources through
 * the row view's context. On unbind it nulls only the views.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dn.drivenow.R;

public class GenericListItemThumbnail$ViewHolder_ViewBinding implements Unbinder {
  public GenericListItemThumbnail.ViewHolder target;

  public GenericListItemThumbnail$ViewHolder_ViewBinding(GenericListItemThumbnail.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row layout or the view has another type, so
    // the layout must contain all six views.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.emptyImageView = Utils.findRequiredViewAsType(source, R.id.plus_icon, "field 'emptyImageView'", ImageView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.thumbnail_image_view, "field 'imageView'", ImageView.class);
    target.successImageView = Utils.findRequiredViewAsType(source, R.id.success_icon, "field 'successImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.thumbnail_title_text_view, "field 'titleTextView'", TextView.class);
    // The colors are plain ints read once at bind time. Unbind leaves them in place because they
    // hold no reference to any view.
    Context context = source.getContext();
    target.blueColor = ContextCompat.getColor(context, R.color.DriveNow_Design_blue);
    target.whiteTransparentColor = ContextCompat.getColor(context, R.color.DriveNow_Design_whiteTransparent80);
  }

  @Override
  public void unbind() {
    GenericListItemThumbnail.ViewHolder target = this.target;
    // The first unbind nulls target, so a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
    target.progressBar = null;
    target.emptyImageView = null;
    target.imageView = null;
    target.successImageView = null;
    target.titleTextView = null;
  }
}
