/*
 * View contract for a code-entry screen with a collapsible toolbar: toggles the keyboard, shows
 * entered digits and menu loading, and reports the dash count.
 */
package com.dn.drivenow.plugin.authentication;

import com.dn.drivenow.plugin.base.CollapsibleToolbarView;

import java.util.List;

public interface TwoFactorAuthenticationView extends CollapsibleToolbarView {

    void setKeyboardEnabled(boolean enabled);

    void setCode(List<Integer> code);

    void setMenuLoading(boolean loading);

    int getCodeDashesCount();

}
