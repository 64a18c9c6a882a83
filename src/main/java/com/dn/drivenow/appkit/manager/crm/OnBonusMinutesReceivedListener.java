/*
 * Callback for a bonus-minutes response; it adds no members to the generic response listener it
 * narrows.
 */
package com.dn.drivenow.appkit.manager.crm;

import com.dn.drivenow.appkit.model.SxDnBonusMinutes;
import com.draledor.common.restservice.SxBaseResponseReceivedListener;

public interface OnBonusMinutesReceivedListener extends SxBaseResponseReceivedListener<SxDnBonusMinutes> {}
