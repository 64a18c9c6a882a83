package com.dn.drivenow.tracking

/** What an action sheet dialog tracks: a tap on one of its items, and a tap on its action button. */
interface ActionSheetDialogTracking {

    fun selectedItemClick(eventObject: Any?)

    fun actionButtonClick()
}
