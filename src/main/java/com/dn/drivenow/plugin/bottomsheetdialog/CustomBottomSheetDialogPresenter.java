/*
 * Presenter base that ties an event-listening child presenter to any view implementing the bottom
 * sheet dialog contract.
 */
package com.dn.drivenow.plugin.bottomsheetdialog;

import com.draledor.common.eventbus.presenter.EventListeningChildPresenter;

public abstract class CustomBottomSheetDialogPresenter<T extends CustomBottomSheetDialogView> extends EventListeningChildPresenter<T> {

}
