/*
 * Shows a bottom sheet dialog with a title, a list of items and one action button, and takes all
 * content and behavior from a presenter. onCreate builds the presenter and adapter through
 * injectWith before the superclass runs. This matters because onCreateDialog, which comes later,
 * reads the dialog theme from the presenter. Once the view exists, the list and button are wired
 * up and the presenter is started with this fragment as its view. The presenter then calls the
 * setters below to fill the UI, and it is stopped when the view is destroyed.
 */
package com.dn.drivenow.plugin.actionsheetdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dn.drivenow.R
import com.dn.drivenow.custom.view.ButtonWithProgress
import com.dn.drivenow.plugin.views.lists.genericlistitem.DividerItemDecoration
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.draledor.common.eventbus.ui.SxEventReportingBottomSheetDialogFragment

class ActionSheetDialogFragment : SxEventReportingBottomSheetDialogFragment(), ActionSheetDialogView {

    lateinit var presenter: ActionSheetDialogPresenter
    lateinit var adapter: GenericListItemAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        injectWith(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) = BottomSheetDialog(context!!, themeResId)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        layoutInflater.inflate(R.layout.fragment_actionsheet_dialog, container, false)

    override fun onDestroyView() {
        presenter.stop()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs after the superclass so the config is written into outState next to the fragment's
        // own state. On recreation, injectWith reads it from there before falling back to the
        // arguments.
        saveWith(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter and click listener are attached before start, because start runs updateUi,
        // which pushes items straight into this adapter.
        setupRecyclerView()
        setupActionButton()
        presenter.start(this)
    }

    override fun setTitleText(value: String?) {
        view!!.findViewById<TextView>(R.id.actionSheetTitle).text = value
    }

    override fun setActionText(value: String?) {
        view!!.findViewById<ButtonWithProgress>(R.id.actionSheetActionButton).buttonTitle = value
    }

    override fun setListItems(items: List<GenericListItem>?, listener: GenericListItemAdapter.OnItemSelectedListener?) {
        // Either argument may be null, and a null one leaves the adapter's current listener or
        // items in place.
        listener?.let { adapter.setOnItemSelectedListener(it) }
        items?.let { adapter.setItems(it) }
    }

    override fun dismiss() {
        dialog?.dismiss()
    }

    /**
     * Read from the presenter on every access, so it needs injectWith to have set presenter first.
     */
    val themeResId
        get() = presenter.themeResId

    fun setupRecyclerView() {
        with(view!!) {
            findViewById<RecyclerView>(R.id.actionSheetRecyclerView).addItemDecoration(DividerItemDecoration(true))
            findViewById<RecyclerView>(R.id.actionSheetRecyclerView).adapter = adapter
        }
    }

    fun setupActionButton() {
        with(view!!) {
            findViewById<ButtonWithProgress>(R.id.actionSheetActionButton).setOnClickListener {
                presenter.onActionButtonClick()
            }
        }
    }
}
