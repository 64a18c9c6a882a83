/*
 * Contract between a check-damages page and its presenter: loading state, new damages or
 * pictogram, and whether the content scrolls.
 */
package com.dn.drivenow.plugin.checkdamages;

import android.graphics.Bitmap;

import com.draledor.common.model.SxCoDamageList;

public interface CheckDamagesDataView {

    boolean isScrollable();

    void setLoading(boolean loading);

    void updateDamages(SxCoDamageList damages);

    void updatePictogram(final Bitmap bitmap);

}
