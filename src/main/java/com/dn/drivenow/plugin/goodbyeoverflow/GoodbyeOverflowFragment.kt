/*
 * Shows a vertical list with two entries, privacy policy and imprint. Selecting an entry posts
 * that entry's event on the shared event bus and then asks the presenter to dismiss the overflow.
 * onCreateView inflates the layout. onViewCreated then wires the dismiss button and the container
 * click to the same dismiss call, and setupAdapter configures the list. The presenter and adapter
 * are each created lazily on first access and then reused by this fragment instance.
 */
package com.dn.drivenow.plugin.goodbyeoverflow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.custom.view.ButtonWithProgress
import com.dn.drivenow.event.OpenShareNowLegalNoticeEvent
import com.dn.drivenow.event.OpenShareNowPrivacyPolicyEvent
import com.dn.drivenow.plugin.base.DnBaseFragment
import com.dn.drivenow.plugin.flyout.goodbye.GoodbyeOverflowPresenter
import com.dn.drivenow.plugin.flyout.reservation.viewstate.OverflowActionsFactory
import com.dn.drivenow.plugin.views.lists.genericlistitem.DividerItemDecoration
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter
import com.draledor.common.eventbus.SxEventBus

class GoodbyeOverflowFragment : DnBaseFragment(), GoodbyeOverflowView {

    companion object {
        fun newInstance(): GoodbyeOverflowFragment {
            return GoodbyeOverflowFragment()
        }
    }

    val presenter: GoodbyeOverflowPresenter by lazy { GoodbyeOverflowPresenter() }

    val adapter: GenericListItemAdapter by lazy {
        GenericListItemAdapter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_goodbye_overflow, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView() is safe here because onCreateView has already returned the inflated view;
        // the container listener lets a tap anywhere on the background close the overflow too.
        requireView().findViewById<ButtonWithProgress>(R.id.dismissOverflowOptionsButton).setOnClickListener { presenter.dismissOverflow() }
        requireView().findViewById<RelativeLayout>(R.id.fragmentGoodbyeOverflowContainer).setOnClickListener { presenter.dismissOverflow() }
        setupAdapter()
    }

    fun setupAdapter() {

        // Selecting an item posts its event and closes the overflow
        adapter.setOnItemSelectedListener { _, listItem, _ ->
            listItem?.selectionEvent?.also {
                // This block runs only when both the item and its selection event are non-null; an
                // entry without an event neither posts nor dismisses.
                SxEventBus.postEvent(it)
                presenter.dismissOverflow()
            }
        }

        // The list is vertical and not reversed, so entries appear top to bottom in the order they
        // were added.
        requireView().findViewById<RecyclerView>(R.id.overflowOptionsRecyclerView).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.overflowOptionsRecyclerView).addItemDecoration(DividerItemDecoration(DnApplication.getResourceFactory().getDrawable(R.drawable.list_item_divider_default), false))

        // The adapter is attached with its listener already set, so items delivered by setItems
        // below are clickable as soon as they render.
        requireView().findViewById<RecyclerView>(R.id.overflowOptionsRecyclerView).adapter = adapter

        val listItems: MutableList<GenericListItem> = mutableListOf()

        // The add order fixes the display order: privacy first, imprint second.
        listItems.add(createOverflowItem(R.string.menu_item_privacy, OpenShareNowPrivacyPolicyEvent()))
        listItems.add(createOverflowItem(R.string.menu_item_imprint, OpenShareNowLegalNoticeEvent()))

        adapter.setItems(listItems)
    }

    fun createOverflowItem(textTitleResId: Int, event: Any?): GenericListItem {
        // The given event is stored on the item and becomes its selection event, which the
        // listener in setupAdapter posts.
        return OverflowActionsFactory.newDefaultListItem(textTitleResId, 0, event)
    }

    override fun getViewTrackingName(): String {
        // Constant name reported for view tracking of this screen.
        return "/goodbye_overflow"
    }
}
