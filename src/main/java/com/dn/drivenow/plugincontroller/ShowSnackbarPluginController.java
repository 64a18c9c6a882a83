/*
 * Turns each ShowSnackbarEvent into a Material Snackbar anchored to the main activity's
 * coordinator layout. It adds the optional action and applies the event's colours, text size,
 * gravity and line limit before showing it.
 */
package com.dn.drivenow.plugincontroller;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.MainActivity;
import com.dn.drivenow.R;
import com.dn.drivenow.event.action.ShowSnackbarEvent;
import com.google.android.material.snackbar.Snackbar;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShowSnackbarPluginController extends SxPluginController {

    /**
     * Delivered on the main thread because the handler creates and styles views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowSnackbarEvent event) {
            Snackbar snack = createSnackbar(event.getMessage(), event.getDuration());
            setSnackbarAction(snack, event.getAction(), event.getActionListener());
            setSnackbarActionStyle(snack, event);
            snack.show();
    }

    public final Snackbar createSnackbar(String message, int duration) {
        return Snackbar.make(MainActivity.getInstance().findViewById(R.id.coordinator_layout), message, duration);
    }

    public final void setSnackbarAction(Snackbar snack, String action, View.OnClickListener listener) {
        // Without a listener the action text is ignored and the snackbar gets no action button.
        if (listener == null)
            return;
        snack.setAction(action, listener);
    }

    public final void setSnackbarActionStyle(Snackbar snack, ShowSnackbarEvent showSnackbarEvent) {
        // A resource id of 0 keeps the snackbar's default for that property. Gravity and max lines
        // below are always applied.
        if (showSnackbarEvent.getActionColorResourceId() != 0) {
            snack.setActionTextColor(DnApplication
                    .getResourceFactory()
                    .getColor(showSnackbarEvent.getActionColorResourceId()));
        }

        TextView textView = (TextView) snack.getView().findViewById(R.id.snackbar_text);
        if (showSnackbarEvent.getTextColorResourceId() != 0) {
            textView.setTextColor(
                    DnApplication.getResourceFactory().getColor(showSnackbarEvent.getTextColorResourceId()));
        }

        if (showSnackbarEvent.getTextSize() != 0) {
            // getTextSize holds a dimension resource id. It is resolved to pixels and set with
            // COMPLEX_UNIT_PX so the size is not scaled again.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    DnApplication.getResourceFactory()
                    .getDimension(showSnackbarEvent.getTextSize()));
        }

        textView.setGravity(showSnackbarEvent.getTextGravity());
        textView.setMaxLines(showSnackbarEvent.getMaxLines());

        if (showSnackbarEvent.getBackgroundColorResourceId() != 0) {
            snack.getView().setBackgroundColor(
                    DnApplication.getResourceFactory().getColor(showSnackbarEvent.getBackgroundColorResourceId()));
        }
    }
}
