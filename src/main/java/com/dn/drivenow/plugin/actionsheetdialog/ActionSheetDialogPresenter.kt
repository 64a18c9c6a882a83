/*
 * Base presenter for action sheet dialogs. Subclasses supply the title, list items and tracking,
 * and this class pushes them to the view on start and handles item and button clicks. A selected
 * item may post its own event and reports the click to tracking, while the action button reports
 * to tracking and then dismisses the dialog.
 */
package com.dn.drivenow.plugin.actionsheetdialog

import android.os.Parcelable
import com.dn.drivenow.R
import com.dn.drivenow.base.DnResources
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter
import com.dn.drivenow.plugincontroller.action.dialog.ShowActionSheetDialogEvent
import com.dn.drivenow.tracking.ActionSheetDialogTracking
import com.dn.drivenow.util.lazyWeak
import com.draledor.common.eventbus.presenter.EventListeningChildPresenter
import org.greenrobot.eventbus.Subscribe

abstract class ActionSheetDialogPresenter : EventListeningChildPresenter<ActionSheetDialogView>() {

    /**
     * Held through lazyWeak, and when it is null the default action text is null too.
     */
    var res: DnResources? by lazyWeak()
    open var extra: Parcelable? = null

    open val themeResId = R.style.DialogActionSheetTheme

    @Subscribe
    fun onEvent(event: ShowActionSheetDialogEvent) {
    }

    override fun start(view: ActionSheetDialogView) {
        super.start(view)
        updateUi()
    }

    open fun updateUi() {
        view?.setTitleText(getTitleText())
        view?.setActionText(getActionText())
        view?.setListItems(getListItems(), getListener())
    }

    fun getListener(): GenericListItemAdapter.OnItemSelectedListener {
        return object : GenericListItemAdapter.OnItemSelectedListener {
            /**
             * Forwards only the item and position to the overridable onItemSelected and drops the
             * holder.
             */
            override fun onItemSelected(holder: GenericListItemAdapter.ViewHolder<GenericListItem>?, item: GenericListItem, listPosition: Int) {
                onItemSelected(item, listPosition)
            }
        }
    }

    abstract fun getTitleText(): String?
    open fun getActionText(): String? = res?.getString(R.string.word_dismiss)
    abstract fun getTracking(): ActionSheetDialogTracking?

    open fun onItemSelected(item: GenericListItem, position: Int) {
        if (item.isSelectionEnabled) {
            item.selectionEvent?.apply { post(this) }
        }
        // Tracking is reported even when selection is disabled, and it is passed the event, which
        // may be null.
        getTracking()?.selectedItemClick(item.selectionEvent)
    }

    open fun onActionButtonClick() {
        getTracking()?.actionButtonClick()
        view?.dismiss()
    }

    abstract fun getListItems(): List<GenericListItem>
}
