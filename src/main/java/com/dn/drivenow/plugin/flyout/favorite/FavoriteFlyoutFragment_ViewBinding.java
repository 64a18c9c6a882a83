/*
 * Binds the favorite flyout's greeting text view on top of the base swipeable flyout bindings, and
 * clears it again on unbind.
 */
package com.dn.drivenow.plugin.flyout.favorite;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dn.drivenow.R;
import com.dn.drivenow.plugin.flyout.swipeable.SwipeableFlyoutFragment_ViewBinding;

public class FavoriteFlyoutFragment_ViewBinding extends SwipeableFlyoutFragment_ViewBinding {

    public FavoriteFlyoutFragment target;

    public FavoriteFlyoutFragment_ViewBinding(FavoriteFlyoutFragment target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the layout has no view with this id or if that view is not a TextView.
        target.greetingTextView = Utils.findRequiredViewAsType(source, R.id.favorite_flyout_content_greeting_text, "field 'greetingTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        FavoriteFlyoutFragment target = this.target;

        // A second unbind throws because the first call cleared the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.greetingTextView = null;

        // The base bindings are released after this class's own field.
        super.unbind();
    }

}
