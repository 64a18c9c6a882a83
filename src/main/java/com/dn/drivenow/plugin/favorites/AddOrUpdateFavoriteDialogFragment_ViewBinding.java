/*
 * Wires the favorite dialog's views and listeners onto the fragment. The constructor finds each
 * view by id and stores it in the fragment's fields. It attaches a text watcher that calls
 * nameTextChanged after each edit, and click listeners that call onSaveClicked and
 * onCancelClicked. It keeps its own references to the views that carry listeners, so unbind can
 * detach exactly those listeners and clear every field it set. unbind may run once; a second call
 * throws.
 */
package com.dn.drivenow.plugin.favorites;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dn.drivenow.R;
import com.dn.drivenow.custom.view.ButtonWithProgress;
import com.google.android.material.textfield.TextInputLayout;

public class AddOrUpdateFavoriteDialogFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a repeated unbind is detected.
   */
  public AddOrUpdateFavoriteDialogFragment target;

  /**
   * Held apart from the fragment's field so the watcher can still be removed after that field is
   * cleared.
   */
  public View nameEditTextView;
  public TextWatcher nameEditTextWatcher;
  public View saveButtonView;
  public View cancelButtonView;

  public AddOrUpdateFavoriteDialogFragment_ViewBinding(final AddOrUpdateFavoriteDialogFragment target, View source) {
    this.target = target;

    View view;
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.edit_favorite_title_text, "field 'titleTextView'", TextView.class);
    target.nameTextInpuLayout = Utils.findRequiredViewAsType(source, R.id.edit_favorite_name_textinputlayout, "field 'nameTextInpuLayout'", TextInputLayout.class);
    // Finding the plain View and then casting it gives the same view as findRequiredViewAsType,
    // but keeps a View reference for attaching listeners.
    view = Utils.findRequiredView(source, R.id.edit_favorite_name_text, "field 'nameEditText' and method 'nameTextChanged'");
    target.nameEditText = Utils.castView(view, R.id.edit_favorite_name_text, "field 'nameEditText'", EditText.class);
    nameEditTextView = view;
    // Only afterTextChanged forwards anything, so nameTextChanged receives the final Editable
    // after every change, including the setText made by update.
    nameEditTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
        int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before,
        int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.nameTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(nameEditTextWatcher);
    target.addressEditText = Utils.findRequiredViewAsType(source, R.id.edit_favorite_address_edittext, "field 'addressEditText'", EditText.class);
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.edit_favorite_address_textview, "field 'addressTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_favorite_button_save, "field 'saveButton' and method 'onSaveClicked'");
    target.saveButton = Utils.castView(view, R.id.edit_favorite_button_save, "field 'saveButton'", ButtonWithProgress.class);
    saveButtonView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a rapid double tap
    // does not reach onSaveClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSaveClicked();
      }
    });
    // The cancel button has no field on the fragment, so only this binding holds a reference to
    // it.
    view = Utils.findRequiredView(source, R.id.edit_favorite_button_cancel, "method 'onCancelClicked'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCancelClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AddOrUpdateFavoriteDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call fails at the check above.
    this.target = null;

    target.titleTextView = null;
    target.nameTextInpuLayout = null;
    target.nameEditText = null;
    target.addressEditText = null;
    target.addressTextView = null;
    target.saveButton = null;

    ((TextView) nameEditTextView).removeTextChangedListener(nameEditTextWatcher);
    nameEditTextWatcher = null;
    nameEditTextView = null;

    // Listeners are removed from the views themselves, not just forgotten, so the views stop
    // calling into the fragment if they outlive this binding.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
