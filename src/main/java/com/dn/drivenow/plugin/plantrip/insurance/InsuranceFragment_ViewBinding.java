/*
 * Connects an InsuranceFragment to its layout. The constructor looks up each required view by id,
 * stores it in the fragment's fields, and attaches click listeners that call the book and remove
 * handlers. unbind reverses this by nulling the fields and detaching the listeners, and it must be
 * called at most once per binding.
 */
package com.dn.drivenow.plugin.plantrip.insurance;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dn.drivenow.R;
import com.dn.drivenow.custom.view.ButtonWithProgress;
import com.dn.drivenow.plugin.base.CollapsibleToolbarFragment_ViewBinding;

public class InsuranceFragment_ViewBinding extends CollapsibleToolbarFragment_ViewBinding {
  public InsuranceFragment target;

  public View bookButtonView;
  public View removeButtonView;

  public InsuranceFragment_ViewBinding(final InsuranceFragment target, View source) {
    // The base binding runs first, so inherited fields are set before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup names its field, so a missing or wrongly typed view fails with a message that
    // points at it.
    target.insuranceInfoTextView = Utils.findRequiredViewAsType(source, R.id.defaultExcess_textView, "field 'insuranceInfoTextView'", TextView.class);
    target.defaultExcessTextView = Utils.findRequiredViewAsType(source, R.id.insurance_defaultExcessTextView, "field 'defaultExcessTextView'", TextView.class);
    target.reducedExcessTextView = Utils.findRequiredViewAsType(source, R.id.reducedExcessTextView, "field 'reducedExcessTextView'", TextView.class);
    target.arrowImageView = Utils.findRequiredViewAsType(source, R.id.insurance_arrowImageView, "field 'arrowImageView'", ImageView.class);
    target.strikethroughView = Utils.findRequiredViewAsType(source, R.id.insurance_strikethroughView, "field 'strikethroughView'", StrikethroughView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description_textView, "field 'description'", TextView.class);
    view = Utils.findRequiredView(source, R.id.book_button, "field 'bookButton' and method 'onBookInsuranceClicked'");
    target.bookButton = Utils.castView(view, R.id.book_button, "field 'bookButton'", ButtonWithProgress.class);
    // The click view is kept so unbind can detach its listener after the fragment fields are
    // cleared.
    bookButtonView = view;
    // ButterKnife's debouncing listener ignores further taps until the main thread has handled the
    // first, so a double tap sends only one booking request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBookInsuranceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_button, "field 'removeButton' and method 'onRemoveInsuranceClicked'");
    target.removeButton = Utils.castView(view, R.id.remove_button, "field 'removeButton'", ButtonWithProgress.class);
    removeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRemoveInsuranceClicked();
      }
    });
  }

  @Override
  public void unbind() {
    InsuranceFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.insuranceInfoTextView = null;
    target.defaultExcessTextView = null;
    target.reducedExcessTextView = null;
    target.arrowImageView = null;
    target.strikethroughView = null;
    target.description = null;
    target.bookButton = null;
    target.removeButton = null;

    bookButtonView.setOnClickListener(null);
    bookButtonView = null;
    removeButtonView.setOnClickListener(null);
    removeButtonView = null;

    super.unbind();
  }
}
