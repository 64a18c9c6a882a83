/*
 * Keeps one account section's rows in step with the current user. Each user change rebuilds the
 * rows through the list item factory and hands them to the view, along with a click listener.
 * Clicks post the row's events, gated by whether this section's account is the one selected in
 * customer preferences.
 */
package com.dn.drivenow.plugin.menu.accounts

import com.dn.drivenow.DnApplication
import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.appkit.model.crm.user.SxDnCrmUser
import com.dn.drivenow.event.sticky.AccountSelectedEvent
import com.dn.drivenow.event.sticky.UserChangedEvent
import com.dn.drivenow.persistence.DnCustomerPreferences
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter
import com.draledor.common.eventbus.presenter.EventListeningChildPresenter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainMenuAccountsPresenter: EventListeningChildPresenter<MainMenuAccountsView>() {

	lateinit var accountType: SxDnAccountType
	lateinit var user: SxDnCrmUser


	// item events only fire for the selected account; the header only switches to a different one
	fun getOnItemSelectedListener(): GenericListItemAdapter.OnItemSelectedListener =
					object: GenericListItemAdapter.OnItemSelectedListener {
						override fun onItemSelected(
							holder: GenericListItemAdapter.ViewHolder<GenericListItem>?,
							item: GenericListItem,
							position: Int
						) {
							item.selectionEvent?.let {
								when {
									// A list of events is posted in order: the show event first,
									// then the analytics event.
									it is Collection<*> -> it.takeIf { isCurrentAccountSelected() }?.forEach { post(it) }
									it is AccountSelectedEvent -> it.takeUnless { isCurrentAccountSelected() }?.let { postSticky(it) }
									else -> post(it)
								}
							}
						}
					}

	fun init(accountType: SxDnAccountType) {
		this.accountType = accountType
	}


	fun isCurrentAccountSelected(): Boolean {
		// Preferences are read on each click, so the check uses the selection at click time.
		val selectedAccountType = DnCustomerPreferences.getInstance(DnApplication.getInstance()).getSelectedOrDefaultAccount()
		return accountType == selectedAccountType
	}


	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	fun onEvent(event: UserChangedEvent) {
		// A null user keeps the previous user and skips the refresh. A missing view also skips it,
		// though the new user is still stored.
		event.user?.let { user = it }.takeIf { view != null }?.run { refreshListItems() }
	}


	fun refreshListItems() {
		// Needs init to have set accountType and a user to have arrived, since both are lateinit.
		val listItems = MainMenuAccountsListItemFactory.createListItems(user, accountType)
		view!!.setListItems(listItems, getOnItemSelectedListener())
	}

}
