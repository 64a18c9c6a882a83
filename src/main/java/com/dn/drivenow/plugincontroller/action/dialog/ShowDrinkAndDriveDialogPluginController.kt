/*
 * Subscribes to drink-and-drive dialog events and hands each one to the single-fragment base
 * controller for display. It accepts every event and does not use the back stack. Building the
 * fragment is delegated to DrinkAndDrivePlugin.
 */
package com.dn.drivenow.plugincontroller.action.dialog

import com.dn.drivenow.plugin.imagedialog.drinkndrive.DrinkAndDriveDialogFragment
import com.dn.drivenow.plugin.imagedialog.drinkndrive.DrinkAndDrivePlugin
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController

import org.greenrobot.eventbus.Subscribe

class ShowDrinkAndDriveDialogPluginController :
    SxSingleFragmentPluginController<ShowDrinkAndDriveDialogEvent, DrinkAndDriveDialogFragment>(
        DrinkAndDriveDialogFragment::class.java
    ) {

    @Subscribe
    fun onEvent(event: ShowDrinkAndDriveDialogEvent) {
        super.onCapturedEvent(event)
    }

    override fun shouldBeAddedToBackStack(): Boolean = false

    override fun shouldDisplayFragment(event: ShowDrinkAndDriveDialogEvent): Boolean = true

    /**
     * DrinkAndDrivePlugin receives the whole event, so this controller holds no knowledge of the
     * fragment's arguments.
     */
    override fun createFragment(event: ShowDrinkAndDriveDialogEvent): DrinkAndDriveDialogFragment =
        DrinkAndDrivePlugin.createFragment(event)
}
