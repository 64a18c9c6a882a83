package com.dn.drivenow.plugin.textdialog.presenter;

import android.os.Parcelable;

import com.dn.drivenow.R;
import com.dn.drivenow.base.DnResources;
import com.dn.drivenow.event.DialogDismissedEvent;
import com.draledor.common.eventbus.SxEventBus;

/**
 * Base for text dialogs. It supplies the title, texts, button colours and click actions, and posts
 * results on the event bus.
 */
public abstract class TextDialogPresenter {

    public final DnResources resources;

    public TextDialogPresenter(DnResources resources) {
        this.resources = resources;
    }

    public static void postEvent(Object event) {
        SxEventBus.postEvent(event);
    }

    /**
     * Formats the string resource with the given arguments.
     */
    public String getStringResource(int resId, Object... formatArgs) {
        return resources.getString(resId, formatArgs);
    }

    public String getStringResource(int resId) {
        return resources.getString(resId);
    }

    public abstract void doPositiveAction();

    public void doNegativeAction() {
        // does nothing by default;
    }

    public void doNeutralAction() {
        // does nothing by default;
    }

    /**
     * Every dismissal posts a DialogDismissedEvent. An override that skips super stops that event.
     */
    public void onDismissAction(){
        postEvent(new DialogDismissedEvent());
    }


    /**
     * Returns a colour resource id, not a colour value. All three buttons default to the same
     * blue.
     */
    public int getPositiveTextColor() {
        return R.color.DriveNow_Design_blue;
    }

    public int getNegativeTextColor() {
        return R.color.DriveNow_Design_blue;
    }

    public int getNeutralTextColor() {
        return R.color.DriveNow_Design_blue;
    }

    public abstract String getTitle();

    public abstract String getPositiveText();

    public abstract String getNegativeText();

    /**
     * Null by default, unlike getSmallText, which defaults to an empty string.
     */
    public String getNeutralText() {
        return null;
    }

    public String getSmallText() {
        return "";
    }

    public abstract String getMainText();

    /**
     * with this method some content can be set to the dialog
     * when it is supplied as a put extra to the intent when starting the activity
     * @param parcelable the content that should be forwarded to the dialog
     */
    public void setItem(final Parcelable parcelable) {
    }

    public abstract String getViewTrackingName();
}
