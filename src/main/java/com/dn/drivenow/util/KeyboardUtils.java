package com.dn.drivenow.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Utils for showing and hiding the soft keyboard.
 */
public class KeyboardUtils {
    private static final long SHOW_KEYBOARD_DELAY_MS = 200L;

    /**
     * Hides the keyboard from the view that has the focus in the activity.
     */
    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focusedView = activity.getCurrentFocus();
        if (focusedView == null) {
            focusedView = activity.getWindow() == null ? null : activity.getWindow().getDecorView();
        }
        hideSoftKeyboardForView(activity, focusedView);
    }

    /**
     * Hides the keyboard that types into the given view.
     */
    public static void hideSoftKeyboardForView(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager inputMethodManager = getInputMethodManager(context);
        if (inputMethodManager == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Focuses the view and shows the keyboard for it a moment later, once the view is laid out.
     */
    public static void showSoftKeyboardWithDelay(final Context context, final View view) {
        if (context == null || view == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestFocus();
                InputMethodManager inputMethodManager = getInputMethodManager(context);
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, SHOW_KEYBOARD_DELAY_MS);
    }

    private static InputMethodManager getInputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
