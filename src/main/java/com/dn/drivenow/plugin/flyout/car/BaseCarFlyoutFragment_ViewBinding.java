/*
 * Ties BaseCarFlyoutFragment to its views with ButterKnife. The parent binding runs first, then
 * the greeting container and text are looked up by id and type. unbind clears them before handing
 * over to the parent.
 */
package com.dn.drivenow.plugin.flyout.car;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dn.drivenow.R;
import com.dn.drivenow.plugin.flyout.swipeable.SwipeableFlyoutFragment_ViewBinding;

public class BaseCarFlyoutFragment_ViewBinding extends SwipeableFlyoutFragment_ViewBinding {
    public BaseCarFlyoutFragment target;

    public BaseCarFlyoutFragment_ViewBinding(BaseCarFlyoutFragment target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, so a
        // layout change shows up here at bind time.
        target.greetingTextViewContainer = Utils.findRequiredViewAsType(source, R.id.greeting_text_view_container, "field 'greetingTextViewContainer'", RelativeLayout.class);
        target.greetingTextView = Utils.findRequiredViewAsType(source, R.id.order_greeting_tv, "field 'greetingTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseCarFlyoutFragment target = this.target;
        // A second unbind call fails fast instead of clearing the fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.greetingTextViewContainer = null;
        target.greetingTextView = null;

        super.unbind();
    }
}
