/*
 * Shows a dialog for naming a favorite place, either a new one or an existing one. The favorite
 * arrives through the fragment arguments, the layout is inflated and bound, and an
 * AddOrUpdateFavoritePresenter is started with this fragment as its view. The presenter then
 * drives the title, fields, error text, keyboard and loading state through the view methods. The
 * save button and the keyboard's enter or done action hand the typed name back to it. The
 * presenter is stopped when the view is destroyed, and the save button's loading flag is kept
 * across recreation.
 */
package com.dn.drivenow.plugin.favorites;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.dn.drivenow.R;
import com.dn.drivenow.custom.view.ButtonWithProgress;
import com.dn.drivenow.model.Favorite;
import com.dn.drivenow.util.KeyboardUtils;
import com.dn.drivenow.util.ViewUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.draledor.common.eventbus.ui.SxEventReportingDialogFragment;

import org.apache.commons.lang3.StringUtils;

public class AddOrUpdateFavoriteDialogFragment extends SxEventReportingDialogFragment implements AddOrUpdateFavoriteView {

    private static final String ARG_FAVORITE = "ARG_FAVORITE";
    private static final String STATE_SAVING = "STATE_SAVING";

    @BindView(R.id.edit_favorite_title_text)
    public TextView titleTextView;
    @BindView(R.id.edit_favorite_name_textinputlayout)
    public TextInputLayout nameTextInpuLayout;
    @BindView(R.id.edit_favorite_name_text)
    public EditText nameEditText;
    @BindView(R.id.edit_favorite_address_edittext)
    public EditText addressEditText;
    @BindView(R.id.edit_favorite_address_textview)
    public TextView addressTextView;
    @BindView(R.id.edit_favorite_button_save)
    public ButtonWithProgress saveButton;

    public View rootView;

    public AddOrUpdateFavoritePresenter presenter;
    public Favorite favorite;

    /**
     * Returning true consumes the action, so the editor does not also run its default handling.
     */
    public TextView.OnEditorActionListener enterButtonActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // && binds tighter than ||, so this fires on a hardware Enter key event, or on the IME
            // done action even when event is null.
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                onSaveClicked();
                return true;
            }

            return false;
        }
    };


    /**
     * The favorite is stored as a Parcelable argument so it is still there after recreation;
     * onCreateDialog reads it back.
     */
    public static AddOrUpdateFavoriteDialogFragment newInstance(Favorite favorite) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_FAVORITE, favorite);

        AddOrUpdateFavoriteDialogFragment fragment = new AddOrUpdateFavoriteDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because the AlertDialog created below takes this view as its
        // content.
        rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_edit_favorite_dialog, null);
        // Binding must come before the presenter starts, since start at once calls update and
        // other view methods that use these fields.
        ButterKnife.bind(this, rootView);
        nameEditText.setOnEditorActionListener(enterButtonActionListener);

        favorite = getArguments().getParcelable(ARG_FAVORITE);

        presenter = new AddOrUpdateFavoritePresenter();
        presenter.start(this, favorite);

        // Restore the saving state after recreation
        if (savedInstanceState != null) {
            // Applied after presenter.start so the restored flag is the final state; start itself
            // never sets loading.
            saveButton.setLoading(savedInstanceState.getBoolean(STATE_SAVING));
        }

        return createDialog();
    }

    @Override
    public void onDestroyView() {
        // The presenter is stopped before super.onDestroyView, so it no longer drives this
        // fragment's views once they are gone.
        presenter.stop();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keep the saving state for recreation
        outState.putBoolean(STATE_SAVING, saveButton.isLoading());
        super.onSaveInstanceState(outState);
    }

    public final AlertDialog createDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.DialogTheme)
                                            .setView(rootView)
                                            .create();

        Window window = dialog.getWindow();
        if (window != null) {
            // ADJUST_RESIZE shrinks the dialog window when the keyboard opens, so the buttons stay
            // reachable; getWindow may return null, hence the check.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        return dialog;
    }

    @Override
    public void update(String addressName, String address) {
        nameEditText.setText(addressName);
        // Puts the cursor after the prefilled name; for example, a 4-character name gets its
        // selection at index 4.
        nameEditText.setSelection(nameEditText.getText().length());
        // The address is set as a hint only, so it is not part of the field's text.
        addressEditText.setHint(address);
    }

    @Override
    public void setDialogTitle(String dialogTitle) {
        titleTextView.setText(dialogTitle);
    }

    @Override
    public void setNameError(String errorMessage) {
        nameTextInpuLayout.setError(errorMessage);
    }

    public final void clearNameError() {
        // Turning error mode off as well as clearing the text also removes the space the error
        // line took in the layout.
        nameTextInpuLayout.setErrorEnabled(false);
        nameTextInpuLayout.setError(null);
    }

    @Override
    public void setAddressVisibility(boolean isVisible) {
        ViewUtils.setViewVisibility(addressEditText, isVisible);
        ViewUtils.setViewVisibility(addressTextView, isVisible);
    }

    @Override
    public void setSaveButtonLoading(boolean isLoading) {
        saveButton.setLoading(isLoading);
    }

    @Override
    public void setSoftKeyboardVisibility(boolean isVisible) {
        if (!isVisible) {
            hideSoftKeyboard();
        } else {
            // Showing the keyboard only requests focus on the name field; whether the keyboard
            // then opens depends on focus and the window's input mode.
            nameEditText.requestFocus();
        }
    }

    @Override
    public void hideSoftKeyboard() {
        // Returns quietly when the name field is not bound.
        if (nameEditText == null) {
            return;
        }
        KeyboardUtils.hideSoftKeyboardForView(getActivity(), nameEditText);
    }

    @OnTextChanged(value = R.id.edit_favorite_name_text, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void nameTextChanged(Editable text) {
        // A blank name keeps any error shown and only a non-blank entry clears it, so typing
        // spaces does not remove the empty-name message.
        if (StringUtils.isBlank(text.toString())) {
            return;
        }

        clearNameError();
    }

    @OnClick(R.id.edit_favorite_button_save)
    public void onSaveClicked() {
        // Validation happens in the presenter, not here.
        presenter.doSaveFavorite(nameEditText.getText().toString());
    }

    @OnClick(R.id.edit_favorite_button_cancel)
    public void onCancelClicked() {
        // Closes without telling the presenter; onDestroyView then stops it.
        dismiss();
    }
}
