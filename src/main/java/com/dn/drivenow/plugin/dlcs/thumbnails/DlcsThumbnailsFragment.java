package com.dn.drivenow.plugin.dlcs.thumbnails;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.dlcs.upload.SxDnDlcsDocumentUploadSchema;
import com.dn.drivenow.custom.view.ButtonWithProgress;
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter;
import com.dn.drivenow.plugin.base.ScrollableHeaderCollapsibleToolbarFragment;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemThumbnail;
import com.dn.drivenow.plugin.views.lists.genericlistitem.SpacesItemDecoration;
import com.dn.drivenow.util.ViewUtils;
import com.dn.drivenow.viewkit.listener.OnFinishLoadingListener;

import org.apache.commons.lang3.StringUtils;

import java.util.List;

/**
 * The documents of the driving licence check (DLCS): a thumbnail per document; a tap captures it (camera, gallery or
 * card scanner, as the presenter decides). Once every document is there (and the terms are accepted, if the schema
 * has any), the user submits them for upload.
 */
public class DlcsThumbnailsFragment extends ScrollableHeaderCollapsibleToolbarFragment implements DlcsThumbnailsView {

    public static final String ARG_DOCUMENT_UPLOAD_SCHEMA = "ARG_DOCUMENT_UPLOAD_SCHEMA";
    public static final String ARG_COUNTRY = "ARG_COUNTRY";
    public static final String ARG_GTC_ACCEPTED = "ARG_GTC_ACCEPTED";

    public static final int THUMBNAIL_COLUMNS = 2;

    public DlcsThumbnailsPresenter presenter;

    public final GenericListItemAdapter adapter = new GenericListItemAdapter();

    public RecyclerView recyclerView;
    public LinearLayout gtcLayout;
    public TextView gtcTextView;
    public CheckBox gtcCheckBox;
    public ButtonWithProgress submitButton;

    public static DlcsThumbnailsFragment newInstance(SxDnDlcsDocumentUploadSchema documentUploadSchema, String country,
                                                     boolean gtcAccepted) {
        DlcsThumbnailsFragment fragment = new DlcsThumbnailsFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(ARG_DOCUMENT_UPLOAD_SCHEMA, documentUploadSchema);
        arguments.putString(ARG_COUNTRY, country);
        arguments.putBoolean(ARG_GTC_ACCEPTED, gtcAccepted);
        fragment.setArguments(arguments);
        return fragment;
    }

    public DlcsThumbnailsFragment() {
        presenter = new DlcsThumbnailsPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.dlcsThumbnailsRecyclerView);
        gtcLayout = view.findViewById(R.id.dlcsThumbnailsGtcLayout);
        gtcTextView = view.findViewById(R.id.dlcsThumbnailsGtcTextView);
        gtcCheckBox = view.findViewById(R.id.dlcsThumbnailsGtcCheckBox);
        submitButton = view.findViewById(R.id.dlcsThumbnailsSubmitButton);

        initThumbnails();
        setStickyActionsVisibility(true);

        Bundle arguments = getArguments();
        gtcCheckBox.setChecked(arguments != null && arguments.getBoolean(ARG_GTC_ACCEPTED));
        gtcCheckBox.setOnCheckedChangeListener(gtcCheckedChangeListener);
        gtcTextView.setMovementMethod(LinkMovementMethod.getInstance());
        submitButton.setOnClickListener(v -> presenter.onSubmit());

        if (savedInstanceState != null) {
            presenter.onRestoreInstanceState(savedInstanceState);
        }

        SxDnDlcsDocumentUploadSchema documentUploadSchema = arguments == null ? null
                : (SxDnDlcsDocumentUploadSchema) arguments.getParcelable(ARG_DOCUMENT_UPLOAD_SCHEMA);
        String country = arguments == null ? null : arguments.getString(ARG_COUNTRY);
        presenter.start(this, documentUploadSchema, country);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        presenter.stop();
        gtcCheckBox.setOnCheckedChangeListener(null);
        super.onDestroyView();
    }

    public final void initThumbnails() {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), THUMBNAIL_COLUMNS));
        recyclerView.addItemDecoration(new SpacesItemDecoration(
                DnApplication.getResourceFactory().getDimension(R.dimen.Android_Design_rhythmTwoTwelfth)));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemSelectedListener(onThumbnailSelectedListener);
    }

    public final GenericListItemAdapter.OnItemSelectedListener onThumbnailSelectedListener = new GenericListItemAdapter.OnItemSelectedListener() {
        @Override
        public void onItemSelected(GenericListItemAdapter.ViewHolder viewHolder, GenericListItem item, int position) {
            if (!(item instanceof GenericListItemThumbnail) || position < 0) {
                return;
            }
            presenter.onThumbnailClick(((GenericListItemThumbnail) item).getDocument(), position);
        }
    };

    public final CompoundButton.OnCheckedChangeListener gtcCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            presenter.onGtcChecked(isChecked);
        }
    };

    @Override
    public int getBackButtonResourceId() {
        return getDefaultBackStackAdaptedResourceId();
    }

    @Override
    public int getContentResourceId() {
        return R.layout.fragment_dlcs_thumbnails_content;
    }

    @Override
    public int getActionButtonsLayoutResourceId() {
        return R.layout.fragment_dlcs_thumbnails_actions;
    }

    @Override
    public CollapsibleToolbarPresenter getPresenter() {
        return presenter;
    }

    @Override
    public String getViewTrackingName() {
        return "/dlcs_thumbnails";
    }

    @Override
    public String getExpandedTitle() {
        return DnApplication.getResourceFactory().getString(R.string.dlcs_documents_overview_title_text);
    }

    @Override
    public String getCollapsedTitle() {
        return DnApplication.getResourceFactory().getString(R.string.dlcs_documents_overview_title_text);
    }

    // region DlcsThumbnailsView
    @Override
    public void notifyItemChanged(int position) {
        if (position < 0 || position >= adapter.getItemCount()) {
            adapter.notifyDataSetChanged();
            return;
        }
        adapter.notifyItemChanged(position);
    }

    @Override
    public boolean isGtcVisibleAndUnChecked() {
        return gtcLayout != null && gtcLayout.getVisibility() == View.VISIBLE && !gtcCheckBox.isChecked();
    }

    @Override
    public void setSubmitEnabled(boolean submitEnabled) {
        submitButton.setEnabled(submitEnabled);
    }

    @Override
    public void setThumbnails(List<GenericListItemThumbnail> items) {
        adapter.setItems(items);
    }

    @Override
    public void updateGtc(String text) {
        boolean hasGtc = StringUtils.isNotBlank(text);
        ViewUtils.setViewVisibility(gtcLayout, hasGtc);
        gtcTextView.setText(hasGtc ? HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY) : "");
    }

    @Override
    public void finishBlockingLoading(boolean success, int delay, OnFinishLoadingListener onFinishLoadingListener) {
        loadingOverlayView.finishLoading(success, delay, onFinishLoadingListener);
    }

    @Override
    public boolean isBlockingLoading() {
        return loadingOverlayView.isLoading();
    }

    @Override
    public void setPullToRefreshLoading(boolean enabled) {
        swipeRefreshLayout.setRefreshing(enabled);
    }
    // endregion DlcsThumbnailsView
}
