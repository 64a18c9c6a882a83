/*
 * Returns true for a null user, a null recommendation type or BONUS_MINUTES, so only another
 * explicit type gives false.
 */
package com.dn.drivenow.appkit.model.crm.user;

import com.dn.drivenow.appkit.model.SxDnRecommendWithType;

public final class SxDnCrmUserKt {

    public static final boolean isRecommendWithBonusMinutes(SxDnCrmUser user) {
        return user == null || user.getRecommendWith() == null || user.getRecommendWith() == SxDnRecommendWithType.BONUS_MINUTES;
    }
}
