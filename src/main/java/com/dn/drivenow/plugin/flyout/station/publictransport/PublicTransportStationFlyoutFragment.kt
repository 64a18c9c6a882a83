/*
 * Bottom flyout fragment that shows one public transport station: its name, address, a line-type
 * icon and a horizontally scrolling list of its lines. It gets its presenter through injectWith
 * during onCreate, starts it with itself as the view once the view exists, and stops it when the
 * view is destroyed. The presenter pushes data in through the setter methods, which write straight
 * into views from the synthetic layout imports.
 */
package com.dn.drivenow.plugin.flyout.station.publictransport

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.plugin.flyout.base.BottomFlyoutFragment
import com.dn.drivenow.plugin.flyout.base.BottomFlyoutPresenter
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter
import com.dn.drivenow.plugin.views.lists.genericlistitem.PublicTransportLineListItem
import com.dn.drivenow.plugin.views.lists.genericlistitem.SpaceItemDecoration
import kotlinx.android.synthetic.main.fragment_public_transport_station_flyout_content.*

/**
 * Flyout showing information about a public transport station and its lines.
 *
 * This class should not be instantiated directly, use the PublicTransportStationFlyoutPlugin to create a valid instance of the PublicTransportStationFlyoutFragment.
 */
class PublicTransportStationFlyoutFragment: BottomFlyoutFragment(), PublicTransportStationFlyoutView {
    lateinit var presenter: PublicTransportStationFlyoutPresenter

    private lateinit var lineAdapter: GenericListItemAdapter

    override fun getViewTrackingName(): String { return "/public_transport_station_flyout" }
    override fun getPresenter(): BottomFlyoutPresenter<PublicTransportStationFlyoutView> { return presenter }

    // region: layout definition
    override fun getContentLayoutResourceId(): Int { return R.layout.fragment_public_transport_station_flyout_content }
    override fun getActionsLayoutResourceId(): Int { return 0 }
    // endregion

    // region: Lifecycle methods
    override fun onCreate(savedInstanceState: Bundle?) {
        // Both lateinit fields are assigned before super.onCreate, so they are set before the base
        // class's own onCreate logic runs; injectWith needs the arguments set by
        // PublicTransportStationFlyoutPlugin.
        injectWith(savedInstanceState)
        lineAdapter = GenericListItemAdapter()
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        // Stopped before super.onDestroyView, mirroring the start in onViewCreated.
        presenter.stop()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.start(this)
        // The adapter already exists from onCreate, so lines pushed during start before the list
        // is wired are held by it and shown once it is attached.
        initTransportationListAdapter()
    }
    // endregion

    override fun setStationName(name: String) {
        stationNameTextView.text = name
    }

    override fun setStationAddress(address: String) {
        stationAddressTextView.text = address
    }

    override fun updateStationLines(lines: ArrayList<PublicTransportLineListItem>) {
        lineAdapter.setItems(lines)
    }

    override fun setLineTypeIcon(lineTypeIcon: Int) {
        stationImage.setImageResource(lineTypeIcon)
    }

    fun initTransportationListAdapter() {
        transportationLinesList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // The gap between horizontally laid out line items comes from the rhythmTwoTwelfth design
        // dimension.
        val spaceItemDecoration = SpaceItemDecoration(DnApplication.getResourceFactory().getDimension(R.dimen.Android_Design_rhythmTwoTwelfth))
        transportationLinesList.addItemDecoration(spaceItemDecoration)

        transportationLinesList.adapter = lineAdapter
    }

}
