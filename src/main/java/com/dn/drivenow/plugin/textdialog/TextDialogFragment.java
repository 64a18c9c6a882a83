/*
 * Builds an alert dialog whose title, texts, buttons, button colours and tracking name come from a
 * presenter chosen by a type name stored in the fragment arguments. Static factories validate the
 * type and pack it, with an optional Parcelable item, into a Bundle; onCreate rebuilds the
 * presenter from that Bundle and hands it the item. onCreateDialog then inflates the layout and
 * fills it, onStart colours the buttons, and button clicks and cancellation are forwarded to the
 * presenter.
 */
package com.dn.drivenow.plugin.textdialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dn.drivenow.R;
import com.dn.drivenow.plugin.base.ViewTrackingFragment;
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenter;
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory;
import com.draledor.common.eventbus.ui.SxEventReportingDialogFragment;

import org.apache.commons.lang3.StringUtils;

public class TextDialogFragment extends SxEventReportingDialogFragment implements ViewTrackingFragment {
    /**
     * Both argument keys are prefixed with the fully qualified class name.
     */
    public static final String EXTRA_ITEM = TextDialogFragment.class.getName() + ".EXTRA_ITEM";

    public static final String EXTRA_TYPE = TextDialogFragment.class.getName() + ".EXTRA_TYPE";

    /**
     * Set in onCreate only when arguments exist, so the fragment must be built through newInstance
     * or fillInInstance before its dialog is shown.
     */
    public TextDialogPresenter presenter;

    public View rootView;

    /**
     * Each button listener ignores its arguments and forwards to the matching presenter action.
     */
    public DialogInterface.OnClickListener onNegativeClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            presenter.doNegativeAction();
        }
    };

    public DialogInterface.OnClickListener onPositiveClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            presenter.doPositiveAction();
        }
    };

    public DialogInterface.OnClickListener onNeutralClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            presenter.doNeutralAction();
        }
    };

    public static TextDialogFragment newInstance(TextDialogPresenterFactory.Type type)
    {
        // Passes a null item, so no EXTRA_ITEM entry is written and the presenter never receives
        // setItem.
        return newInstance(type, null);
    }

    public static TextDialogFragment newInstance(TextDialogPresenterFactory.Type type, Parcelable item)
    {
        checkType(type);

        TextDialogFragment fragment = new TextDialogFragment();
        Bundle arguments = createArguments(type, item);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Writes the same argument layout onto an existing instance, which may be a subclass, and
     * returns it for chaining.
     */
    public static <T extends TextDialogFragment> T fillInInstance(T instance, TextDialogPresenterFactory.Type type, Parcelable item)
    {
        checkType(type);

        Bundle arguments = createArguments(type,item);
        instance.setArguments(arguments);
        return instance;
    }

    /**
     * The type is stored by its enum name; the item is added only when non-null, which is what the
     * containsKey check in onCreate relies on. A type with a null item yields a Bundle holding
     * just EXTRA_TYPE.
     */
    public static Bundle createArguments(TextDialogPresenterFactory.Type type, Parcelable item)
    {
        Bundle fragmentBundle = new Bundle();
        fragmentBundle.putString(EXTRA_TYPE, type.name());
        if(item != null) {
            fragmentBundle.putParcelable(EXTRA_ITEM, item);
        }
        return fragmentBundle;
    }

    /**
     * Runs before createArguments, which would otherwise call name() on null.
     */
    public static void checkType(TextDialogPresenterFactory.Type type)
    {
        if(type == null)
        {
            throw  new IllegalArgumentException("Must supply dialog type");
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Cancelling, for example by back press, goes to the presenter's dismiss action rather
        // than any button action.
        presenter.onDismissAction();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if(arguments == null) return;

        // The factory turns the stored enum name back into a presenter.
        presenter = TextDialogPresenterFactory.createTextDialogPresenter(arguments.getString(EXTRA_TYPE));

        if(arguments.containsKey(EXTRA_ITEM)) {
            presenter.setItem(arguments.getParcelable(EXTRA_ITEM));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because the AlertDialog, not a container, hosts the view.
        rootView = getActivity().getLayoutInflater().inflate(getFragmentLayoutId(), null);

        // Buttons must be on the builder before create(); title and content are written straight
        // into the inflated view.
        AlertDialog.Builder alertDialogBuilder = createCustomDialog(rootView);
        setDialogTitle(rootView);
        setDialogContent(rootView);
        return alertDialogBuilder.create();
    }

    /**
     * Subclasses may return another layout, but it must contain R.id.title, which is used without
     * a null check.
     */
    public int getFragmentLayoutId() {
        return R.layout.fragment_text_dialog;
    }

    /**
     * The positive button is always added; negative and neutral buttons appear only when the
     * presenter's text for them is non-empty, so a null negative text gives a dialog without that
     * button.
     */
    public final AlertDialog.Builder createCustomDialog(View dialogView) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
            .setView(dialogView)
            .setPositiveButton(presenter.getPositiveText(), onPositiveClickListener);
        if(StringUtils.isNotEmpty(presenter.getNegativeText())) {
            alertDialogBuilder
            .setNegativeButton(presenter.getNegativeText(), onNegativeClickListener);
        }
        if(StringUtils.isNotEmpty(presenter.getNeutralText())) {
            alertDialogBuilder
            .setNeutralButton(presenter.getNeutralText(), onNeutralClickListener);
        }
        return alertDialogBuilder;
    }

    @Override
    public void onStart()
    {
        // Button colours are applied after super.onStart, since the dialog is shown there and
        // getButton returns null before that.
        super.onStart();
        setDialogButtonColor(DialogInterface.BUTTON_NEGATIVE, presenter.getNegativeTextColor());
        setDialogButtonColor(DialogInterface.BUTTON_POSITIVE, presenter.getPositiveTextColor());
        setDialogButtonColor(DialogInterface.BUTTON_NEUTRAL, presenter.getNeutralTextColor());
    }

    /**
     * colorId is a colour resource resolved through the fragment's resources; a button never added
     * comes back null and is skipped.
     */
    public final void setDialogButtonColor(int type, int colorId) {
        AlertDialog dialog = (AlertDialog) getDialog();
        Button massDone = dialog.getButton(type);
        if (massDone != null) {
            massDone.setTextColor(getResources().getColor(colorId));
        }
    }

    public final void setDialogContent(View dialogView) {
        // Main and small texts are optional: a missing view is skipped and an empty text hides its
        // view.
        updateTextView(dialogView, R.id.text, presenter.getMainText());
        updateTextView(dialogView, R.id.description, presenter.getSmallText());
    }

    public final void setDialogTitle(View dialogView) {
        ((TextView) dialogView.findViewById(R.id.title)).setText(presenter.getTitle());
    }

    public final void updateTextView(View dialogView, int textViewId, String text) {
        TextView mainTextTextView = (TextView) dialogView.findViewById(textViewId);
        if (mainTextTextView == null) {
            return;
        }
        mainTextTextView.setText(text);
        // Null or empty text sets GONE so the view takes no space; any other text makes it VISIBLE
        // again.
        mainTextTextView.setVisibility(StringUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public String getViewTrackingName() {
        // Null when onCreate found no arguments and built no presenter.
        if(presenter == null) return null;
        else return presenter.getViewTrackingName();
    }
}
