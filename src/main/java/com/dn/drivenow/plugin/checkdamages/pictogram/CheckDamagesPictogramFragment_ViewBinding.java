/*
 * Binds the pictogram fragment's view fields to their views by id and clears them again. The
 * constructor lets the parent binding handle its own fields first, then looks up each required
 * view by id, failing if a view is missing or has the wrong type. unbind nulls the five fields and
 * then calls the parent's unbind.
 */
package com.dn.drivenow.plugin.checkdamages.pictogram;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.internal.Utils;

import com.dn.drivenow.R;
import com.dn.drivenow.plugin.checkdamages.CheckDamagesDataFragment_ViewBinding;

public class CheckDamagesPictogramFragment_ViewBinding extends CheckDamagesDataFragment_ViewBinding {

    public CheckDamagesPictogramFragment target;

    public CheckDamagesPictogramFragment_ViewBinding(CheckDamagesPictogramFragment target, View source) {
        super(target, source);

        this.target = target;

        target.scrollView = Utils.findRequiredViewAsType(source, R.id.checkdamages_dialog_scrollcontainer, "field 'scrollView'", NestedScrollView.class);
        target.pictogramView = Utils.findRequiredViewAsType(source, R.id.checkdamages_dialog_pictogram_image, "field 'pictogramView'", CheckDamagesPictogramView.class);
        target.detailsView = Utils.findRequiredViewAsType(source, R.id.checkdamages_dialog_pictogram_details, "field 'detailsView'", CheckDamagesPictogramDetailView.class);
        target.damageTitleTextView = Utils.findRequiredViewAsType(source, R.id.checkdamages_dialog_pictogram_details_title, "field 'damageTitleTextView'", TextView.class);
        target.damageDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.checkdamages_dialog_pictogram_details_desc, "field 'damageDescriptionTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        CheckDamagesPictogramFragment target = this.target;
        if (target == null) {
            // A second unbind finds target already null and throws here.
            throw new IllegalStateException("Bindings already cleared.");
        }

        // target is cleared before the fields, so any later call fails the check above instead of
        // touching the fragment.
        this.target = null;

        target.scrollView = null;
        target.pictogramView = null;
        target.detailsView = null;
        target.damageTitleTextView = null;
        target.damageDescriptionTextView = null;

        super.unbind();
    }

}
