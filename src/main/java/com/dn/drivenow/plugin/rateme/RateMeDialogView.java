package com.dn.drivenow.plugin.rateme;

import androidx.annotation.StringRes;

/**
 * View layer of the rate me dialog: a rating, then thanks and a way to the store (good rating) or to close
 * (poor rating).
 */
public interface RateMeDialogView {

    void setDialogTitle(@StringRes int title);

    void setDialogTitleVisibility(boolean isVisible);

    void setDialogDescription(@StringRes int description);

    void setDialogDescriptionVisibility(boolean isVisible);

    void setRatingVisibility(boolean isVisible);

    void setAskLaterActionVisibility(boolean isVisible);

    void setNeverAskAgainActionVisibility(boolean isVisible);

    void setGotoStoreActionVisibility(boolean isVisible);

    void setCloseActionVisibility(boolean isVisible);

    void dismiss();
}
