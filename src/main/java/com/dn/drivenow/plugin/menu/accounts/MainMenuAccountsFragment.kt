/*
 * Shows one account's menu section as a list inside a parent screen. The adapter and presenter are
 * made once in onCreate. Each time a view is built, onViewCreated starts the presenter with the
 * account type from the arguments and wires the list, and onDestroyView stops the presenter again.
 * The presenter pushes rows and their click listener back through setListItems.
 */
package com.dn.drivenow.plugin.menu.accounts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dn.drivenow.R
import com.dn.drivenow.plugin.views.lists.genericlistitem.DividerItemDecoration
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter
import com.draledor.common.eventbus.ui.SxEventReportingFragment

class MainMenuAccountsFragment : SxEventReportingFragment(), MainMenuAccountsView {

	lateinit var adapter: GenericListItemAdapter
	lateinit var presenter: MainMenuAccountsPresenter


	fun initListItems() {
		// Uses view!!, so this must only run after onCreateView has returned a view, as it does
		// from onViewCreated.
		val listItems = view!!.findViewById<RecyclerView>(R.id.accountRecyclerView)
		listItems.layoutManager = LinearLayoutManager(listItems.context)
		listItems.isNestedScrollingEnabled = false
		listItems.addItemDecoration(DividerItemDecoration(false, false))
		listItems.adapter = adapter
	}


	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		adapter = GenericListItemAdapter()
		presenter = MainMenuAccountsPresenter()
	}


	// keep this fragment visible while its parent animates out
	override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
		// Only an exit inside a parent fragment is held; an entry, or an exit with no parent, gets
		// the default animation.
		return if (!enter && parentFragment != null)
			AnimationUtils.loadAnimation(activity, R.anim.hold)
		else
			super.onCreateAnimation(transit, enter, nextAnim)
	}


	override fun onCreateView(inflater: LayoutInflater,
													container: ViewGroup?,
													savedInstanceState: Bundle?): View? =
			inflater.inflate(R.layout.fragment_main_menu_account_content, container, false)


	override fun onDestroyView() {
		// The presenter is stopped before the view goes, to match its start in onViewCreated; the
		// same instance is started again if a new view is created.
		presenter.stop()
		super.onDestroyView()
	}


	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		MainMenuAccountsPlugin.startPresenter(this, presenter)
		initListItems()
	}


	override fun setListItems(
		listItems: List<GenericListItem>,
		onItemSelectedListener: GenericListItemAdapter.OnItemSelectedListener
	) {
		adapter.onItemSelectedListener = onItemSelectedListener
		adapter.setItems(listItems)
	}

}
