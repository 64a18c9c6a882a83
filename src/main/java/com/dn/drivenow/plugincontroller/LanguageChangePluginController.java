/*
 * On each app start, compares the user language code with the one saved in device preferences and
 * saves the current one when they differ. A LanguageChangedEvent is posted only when a language
 * had been saved before. The comparison ignores case, so "de" and "DE" count as equal.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.event.LanguageChangedEvent;
import com.dn.drivenow.event.lifecycle.AppStartedEvent;
import com.dn.drivenow.persistence.DnDevicePreferences;
import com.dn.drivenow.util.LanguageUtils;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LanguageChangePluginController extends SxPluginController {
    public DnDevicePreferences devicePreferences;

    public LanguageChangePluginController(DnDevicePreferences devicePreferences) {
        this.devicePreferences = devicePreferences;
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(AppStartedEvent event) {
        String currentLanguage = LanguageUtils.getUserLanguageCode();
        String lastLanguage = devicePreferences.getLanguage();

        if (currentLanguage.equalsIgnoreCase(lastLanguage)) {
            return;
        }

        devicePreferences.setLanguage(currentLanguage);

        // First run: equalsIgnoreCase(null) is false, so the language is stored but no change
        // event follows.
        if (lastLanguage == null) { // just set the language for the first time
            return;
        }

        post(new LanguageChangedEvent());
    }
}
