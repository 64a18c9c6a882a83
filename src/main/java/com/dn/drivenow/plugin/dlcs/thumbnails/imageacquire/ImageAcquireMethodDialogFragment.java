/*
 * Shows a dialog with two ways to get an image, camera and gallery, and reports the user's choice
 * over the event bus. onCreateDialog inflates the layout into rootView, binds the recycler view
 * onto it, fills the adapter and only then builds the AlertDialog, so each later step relies on
 * rootView and the bound field already being set. Picking an entry dismisses the dialog and posts
 * that entry's own selection event, while cancelling posts a DialogDismissedEvent instead.
 */
package com.dn.drivenow.plugin.dlcs.thumbnails.imageacquire;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dn.drivenow.R;
import com.dn.drivenow.event.DialogDismissedEvent;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemImageAcquire;
import com.dn.drivenow.util.ImageAcquireMethod;
import com.draledor.common.eventbus.SxEventBus;
import com.draledor.common.eventbus.ui.SxEventReportingDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class ImageAcquireMethodDialogFragment extends SxEventReportingDialogFragment {
    public GenericListItemAdapter adapter = new GenericListItemAdapter();

    @BindView(R.id.image_acquire_recycler_view) public RecyclerView imageAcquireRecyclerView;

    public View rootView;

    public static ImageAcquireMethodDialogFragment newInstance() {
        ImageAcquireMethodDialogFragment fragment = new ImageAcquireMethodDialogFragment();

        return fragment;
    }

    public final AlertDialog.Builder createCustomDialog(View view) {
        return new AlertDialog.Builder(getActivity())
                .setView(view);
    }

    /**
     * Sets the title on rootView's own title view rather than through the builder, so rootView
     * must already be inflated; createDialog is only reached from onCreateDialog after inflation.
     */
    public final AlertDialog createDialog() {
        AlertDialog.Builder builder = createCustomDialog(rootView);
        setDialogTitle();

        return builder.create();
    }

    /**
     * Builds a fresh list on each call; the order here is the display order, camera first.
     */
    public final List<GenericListItemImageAcquire> getItems() {
        List<GenericListItemImageAcquire> items = new ArrayList<>();

        items.add(new GenericListItemImageAcquire(ImageAcquireMethod.TAKE_PHOTO, R.string.word_camera));
        items.add(new GenericListItemImageAcquire(ImageAcquireMethod.CHOOSE_FROM_GALLERY, R.string.word_gallery));

        return items;
    }

    /**
     * Runs when the dialog is cancelled, e.g. by the back key or a touch outside; the dismiss()
     * after a selection does not come through here, so a pick and a cancel each post only their
     * own event.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        SxEventBus.postEvent(new DialogDismissedEvent());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because the view becomes the AlertDialog's content rather
        // than a child of a container.
        rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_image_acquire_method_dialog, null);

        ButterKnife.bind(this, rootView);

        // Must come after bind, since updateAdapter uses imageAcquireRecyclerView, which is null
        // until binding.
        updateAdapter();

        return createDialog();
    }

    public final void setDialogTitle() {
        TextView titleTextView = rootView.findViewById(R.id.image_acquire_title);

        titleTextView.setText(R.string.dlcs_documents_overview_title_text);
    }

    public final void updateAdapter() {
        adapter.setItems(getItems());
        adapter.setOnItemSelectedListener(new GenericListItemAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(GenericListItemAdapter.ViewHolder holder, GenericListItem item, int position) {
                // Dismisses before posting, so the dialog is already closing when subscribers
                // react to the chosen method.
                dismiss();
                SxEventBus.postEvent(item.getSelectionEvent());
            }
        });

        imageAcquireRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        imageAcquireRecyclerView.setAdapter(adapter);
    }
}
