package com.dn.drivenow.plugin.imagedialog.base

import com.dn.drivenow.event.lifecycle.AppStartedEvent
import com.draledor.common.eventbus.presenter.EventListeningChildPresenter
import org.greenrobot.eventbus.Subscribe

/**
 * Base presenter for image dialogs.
 */
abstract class ImageDialogPresenter<T : ImageDialogView> : EventListeningChildPresenter<T>() {

    /**
     * setInitState() runs after super.start(), so subclasses can use the attached view.
     */
    override fun start(view: T) {
        super.start(view)

        setInitState()
    }

    open fun setInitState() {}

    @Subscribe
    fun onEvent(event: AppStartedEvent) {}

    /**
     * Action types. To be defined by sub classes.
     */
    open fun onPrimaryAction() {}

    open fun onSecondaryAction() {}

    /**
     * The user decided to e.g. press the back button.
     */
    open fun onBackPressed() {}

    /**
     * The user decided to e.g. press outside the dialog.
     */
    open fun onCancel() {}
}
