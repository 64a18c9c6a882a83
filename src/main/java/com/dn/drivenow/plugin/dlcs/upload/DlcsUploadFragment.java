/*
 * Shows the document upload screen while DlcsUploadPresenter runs the upload, acting as its
 * DlcsUploadView. newInstance packs the upload schema and country into the arguments, and
 * onViewCreated reads them back and starts the presenter. The presenter then calls
 * startBlockingLoading, updateBlockingLoadingProgress, finishBlockingLoading or
 * onErrorWhileLoading to switch between the loading overlay and the finish or retry button. Button
 * clicks and the back key go straight to the presenter, and onDestroyView stops it before the view
 * is torn down.
 */
package com.dn.drivenow.plugin.dlcs.upload;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.OnClick;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.dlcs.upload.SxDnDlcsDocumentUploadSchema;
import com.dn.drivenow.custom.view.ButtonWithProgress;
import com.dn.drivenow.custom.view.LoadingOverlayWithProgressView;
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter;
import com.dn.drivenow.plugin.base.ScrollableHeaderCollapsibleToolbarFragment;
import com.dn.drivenow.util.ViewUtils;

public class DlcsUploadFragment extends ScrollableHeaderCollapsibleToolbarFragment implements DlcsUploadView {
    public DlcsUploadPresenter presenter = new DlcsUploadPresenter();

    @BindView(R.id.dlcs_upload_finish_button) public ButtonWithProgress finishButton;
    @BindView(R.id.dlcs_upload_loading_overlay_container) public LoadingOverlayWithProgressView loadingOverlayWithProgressView;
    @BindView(R.id.dlcs_upload_retry_button) public ButtonWithProgress retryButton;

    public static DlcsUploadFragment newInstance(SxDnDlcsDocumentUploadSchema documentsSchema, String country) {
        DlcsUploadFragment fragment = new DlcsUploadFragment();

        Bundle args = new Bundle();
        // These keys must match the ones read in onViewCreated; the framework keeps arguments when
        // it recreates the fragment.
        args.putParcelable("ARG_DLCS_UPLOAD_SCHEMA", documentsSchema);
        args.putString("ARG_DLCS_COUNTRY", country);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void finishBlockingLoading(boolean isSuccessful, @StringRes int stringId) {
        loadingOverlayWithProgressView.finishLoading(isSuccessful, stringId);
        // Refreshes the back icon, which getBackButtonResourceId picks from
        // presenter.isUploadFinished, so after a successful finish the arrow turns into a close
        // icon.
        updateBackButton();
        toggleFinishOrRetryButton(isSuccessful);
    }

    @Override
    public int getActionButtonsLayoutResourceId() {
        return R.layout.fragment_dlcs_upload_actions;
    }

    @Override
    public int getBackButtonResourceId() {
        return presenter.isUploadFinished() ? R.drawable.ic_navigation_close_black : R.drawable.ic_navigation_arrow_left_black;
    }

    @Override
    public String getCollapsedTitle() {
        return DnApplication.getResourceFactory().getString(R.string.dlcs_documents_overview_title_text);
    }

    @Override
    public int getContentResourceId() {
        return R.layout.fragment_dlcs_upload;
    }

    @Override
    public String getExpandedTitle() {
        return DnApplication.getResourceFactory().getString(R.string.dlcs_documents_overview_title_text);
    }

    @Override
    public int getSectionHeaderImageId() {
        return 0;
    }

    @Override
    public CollapsibleToolbarPresenter getPresenter() {
        return presenter;
    }

    @Override
    public String getViewTrackingName() {
        return "/dlcs_upload";
    }

    @Override
    public boolean onBackPressed() {
        presenter.onCloseButtonClicked();
        return true;
    }

    @Override
    public void onDestroyView() {
        // Stops the presenter first, while the view and its bound fields still exist.
        presenter.stop();

        super.onDestroyView();
    }

    @Override
    public void onErrorWhileLoading() {
        toggleFinishOrRetryButton(false);
    }

    @OnClick(R.id.dlcs_upload_finish_button)
    public void onFinishClicked() {
        presenter.onFinish();
    }

    @OnClick(R.id.dlcs_upload_retry_button)
    public void onRetryClicked() {
        presenter.onRetry();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setStickyActionsVisibility(true);

        SxDnDlcsDocumentUploadSchema uploadSchema = getArguments().getParcelable("ARG_DLCS_UPLOAD_SCHEMA");
        String country = getArguments().getString("ARG_DLCS_COUNTRY");

        // Starting here, after the view exists, lets the presenter call startBlockingLoading right
        // away.
        presenter.start(this, uploadSchema, country);
    }

    @Override
    public void startBlockingLoading(@StringRes int stringId) {
        // Both buttons stay hidden while the overlay is up, and toggleFinishOrRetryButton later
        // shows one of them again.
        ViewUtils.setViewVisibility(finishButton, false);
        ViewUtils.setViewVisibility(retryButton, false);
        loadingOverlayWithProgressView.startLoading(stringId);
    }

    /**
     * Leaves exactly one of the two buttons visible: true shows finish, false shows retry.
     */
    public void toggleFinishOrRetryButton(boolean isVisible) {
        ViewUtils.setViewVisibility(finishButton, isVisible);
        ViewUtils.setViewVisibility(retryButton, !isVisible);
    }

    @Override
    public void updateBlockingLoadingProgress(int progressPercentage) {
        loadingOverlayWithProgressView.setProgress(progressPercentage);
    }
}
