/*
 * Binds a SelectableTileView to its inflated layout: the constructor finds the background view,
 * the image view and the title text view by id. unbind releases these same three references.
 * findRequiredView fails if an id is missing, so the layout must contain all three.
 */
package com.dn.drivenow.custom.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dn.drivenow.R;

public class SelectableTileView_ViewBinding implements Unbinder {

    public SelectableTileView target;

    public SelectableTileView_ViewBinding(SelectableTileView target, View source) {
        this.target = target;

        target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'",
                ImageView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'",
                TextView.class);
    }

    @Override
    public void unbind() {
        SelectableTileView target = this.target;
        // Clearing target first makes any later unbind call throw instead of nulling the fields a
        // second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.backgroundView = null;
        target.imageView = null;
        target.titleTextView = null;
    }
}
