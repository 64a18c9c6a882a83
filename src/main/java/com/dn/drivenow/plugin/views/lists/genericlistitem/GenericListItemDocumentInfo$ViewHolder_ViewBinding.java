/*
 * Binds the title and subtitle views of the document info holder from the row view when the
 * binding is built. On unbind it nulls both fields and the holder reference.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dn.drivenow.R;

public class GenericListItemDocumentInfo$ViewHolder_ViewBinding implements Unbinder {

    public GenericListItemDocumentInfo.ViewHolder target;

    public GenericListItemDocumentInfo$ViewHolder_ViewBinding(final GenericListItemDocumentInfo.ViewHolder target, View source) {
        this.target = target;

        // The field names differ from the layout ids title and subtitle, so both names must stay
        // in step here if either changes.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        target.subtitleView = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitleView'", TextView.class);
    }

    @Override
    public void unbind() {
        GenericListItemDocumentInfo.ViewHolder target = this.target;
        // A null target means unbind already ran; calling it again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.subtitleView = null;
    }
}
