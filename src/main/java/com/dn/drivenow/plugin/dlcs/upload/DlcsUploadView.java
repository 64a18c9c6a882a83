/*
 * Callbacks the upload presenter uses to drive the screen: start, update, finish or fail a
 * blocking loading state.
 */
package com.dn.drivenow.plugin.dlcs.upload;

import androidx.annotation.StringRes;

import com.dn.drivenow.plugin.base.CollapsibleToolbarView;

public interface DlcsUploadView extends CollapsibleToolbarView {
    void finishBlockingLoading(boolean isSuccessful, @StringRes int stringId);

    void onErrorWhileLoading();

    void startBlockingLoading(@StringRes int stringId);

    void updateBlockingLoadingProgress(int progressPercentage);
}
