/*
 * Uploads the documents of a DLCS upload schema one after another over the event bus and reports
 * progress and outcome to a DlcsUploadView. start stores the schema and country and shows the
 * loading state. A ticket is fetched first if none is cached, and its reply starts beginUpload,
 * which copies the documents into uploadQueue. Each completed upload removes the queue head and
 * sends the next, and an empty queue posts the finish request, whose reply marks the upload
 * finished. A sticky cancel-dialog event and isUploadCanceledByUser let the user abort the chain
 * and hold back the finish request while the cancel question is open.
 */
package com.dn.drivenow.plugin.dlcs.upload;

import android.content.Context;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.appkit.model.dlcs.upload.SxDnAsset;
import com.dn.drivenow.appkit.model.dlcs.upload.SxDnDlcsDocument;
import com.dn.drivenow.appkit.model.dlcs.upload.SxDnDlcsDocumentUploadSchema;
import com.dn.drivenow.appkit.model.dlcs.upload.SxDnTicketInfo;
import com.dn.drivenow.event.DlcsImageDoUploadEvent;
import com.dn.drivenow.event.DlcsImageDoUploadFinishEvent;
import com.dn.drivenow.event.DlcsImageUploadCompletedEvent;
import com.dn.drivenow.event.DlcsImageUploadFinishCompletedEvent;
import com.dn.drivenow.event.DlcsTicketInfoDoGetEvent;
import com.dn.drivenow.event.DlcsTicketInfoReturnedEvent;
import com.dn.drivenow.event.DlcsUploadDocumentsDoCancelEvent;
import com.dn.drivenow.event.DlcsUploadDocumentsDoContinueEvent;
import com.dn.drivenow.event.FileUploadProgressUpdated;
import com.dn.drivenow.event.action.dialog.ShowDlcsUploadDocumentsCancelDialogEvent;
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter;
import com.dn.drivenow.plugin.dlcs.thumbnails.UploadProgressObservable;
import com.dn.drivenow.plugincontroller.NotificationPluginController;
import com.dn.drivenow.util.FileUtils;
import com.draledor.common.eventbus.SxEventBus;
import com.draledor.common.eventbus.event.ClearBackStackFragmentsEvent;
import com.draledor.common.eventbus.event.DetachFragmentEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DlcsUploadPresenter extends CollapsibleToolbarPresenter<DlcsUploadView> {
    public SxDnDlcsDocumentUploadSchema documentUploadSchema;

    public Context context = DnApplication.getInstance();
    public UploadProgressObservable uploadProgressObservable;
    /**
     * The head is the document being uploaded now; it is removed only when that upload's
     * completion event arrives.
     */
    public List<SxDnDlcsDocument> uploadQueue = new ArrayList<>();

    public String country;

    /**
     * Once true, the completion handlers return early, so a cancelled run neither advances nor
     * reports results.
     */
    public boolean isUploadCanceledByUser;
    public boolean isUploadFinished;

    public SxDnTicketInfo ticketInfo;

    public final void beginUpload() {
        if(isDocumentsSchemaCorrupted()) {
            view.onErrorWhileLoading();

            showErrorNotification(new Throwable(""));
            return;
        }

        // Rebuilt from the full schema on each call, so a retry sends every document again,
        // including those sent before the failure.
        uploadQueue = new ArrayList<>(documentUploadSchema.getDocuments());

        // The first run creates the tracker with the queue's total size. On a later run, current
        // bytes become the stored total minus the new queue size, e.g. a total of 1000 and a queue
        // of 1000 give 0, so progress starts again from zero.
        if(uploadProgressObservable == null) {
            uploadProgressObservable = new UploadProgressObservable(calculateTotalUploadBytes(), view);
        } else {
            long finishedUploadBytes = uploadProgressObservable.getTotalBytes() - calculateTotalUploadBytes();
            uploadProgressObservable.setCurrentBytes(finishedUploadBytes);
        }

        continueUpload();
    }

    /**
     * Sums the sizes of the queued documents' local files and skips ids with no file, e.g. files
     * of 300 and 700 bytes plus one missing file give 1000. Skip-upload documents still count when
     * a file exists.
     */
    public final long calculateTotalUploadBytes() {
        long totalUploadSize = 0;

        for(SxDnDlcsDocument document : uploadQueue) {
            File file = FileUtils.getMediaFileUri(context, document.getId());

            if(file == null) {
                continue;
            }

            totalUploadSize += file.length();
        }

        return totalUploadSize;
    }

    public final void clearCancelUploadDialogEvent() {
        SxEventBus.removeSticky(ShowDlcsUploadDocumentsCancelDialogEvent.class);
    }

    /**
     * Sends only the queue head; the next document goes out from the completion handler, so
     * uploads are requested one after another.
     */
    public final void continueUpload() {
        if(uploadQueue == null || uploadQueue.isEmpty()) {
            finishUpload();
            return;
        }

        uploadFile(uploadQueue.get(0));
    }

    public final void finishUpload() {
        // Not finished while the user is still being asked whether to cancel
        if(!isUploadCanceledByUser && getSticky(ShowDlcsUploadDocumentsCancelDialogEvent.class) == null) {
            // When this is skipped, the continue handler calls finishUpload again once the dialog
            // is answered and the queue is empty.
            post(new DlcsImageDoUploadFinishEvent(ticketInfo.getDlcsUrl(), ticketInfo.getTicketId()));
        }
    }

    public final void getTicketInfo() {
        post(new DlcsTicketInfoDoGetEvent(country));
    }

    public final void getTicketInfoOrBeginUpload() {
        view.startBlockingLoading(R.string.dlcs_upload_progress_text);

        // A ticket from an earlier run is reused, so a retry skips the ticket request.
        if(ticketInfo == null) {
            getTicketInfo();
        } else {
            beginUpload();
        }
    }

    public final boolean isDocumentsSchemaCorrupted() {
        return documentUploadSchema == null || documentUploadSchema.getDocuments() == null;
    }

    public boolean isUploadFinished() {
        return isUploadFinished;
    }

    @Override
    public void onCloseButtonClicked() {
        if(isUploadFinished) {
            onFinish();
        } else {
            // Sticky so finishUpload can see that the question is still open; the cancel and
            // continue handlers remove it.
            postSticky(new ShowDlcsUploadDocumentsCancelDialogEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DlcsTicketInfoReturnedEvent event) {
        if(event.getError() != null) {
            view.onErrorWhileLoading();

            showErrorNotification(event.getError());
            return;
        }

        ticketInfo = event.getTicketInfo();

        beginUpload();
    }

    public void onFinish() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCountryCodeAsLabel("DLCS", "SubmitButtonClick");
        post(new ClearBackStackFragmentsEvent());
    }

    public void onRetry() {
        getTicketInfoOrBeginUpload();
    }

    public final void showErrorNotification(Throwable error) {
        post(new NotificationPluginController.ShowNotificationEvent(error.getMessage()));
    }

    public void start(DlcsUploadView uploadView, SxDnDlcsDocumentUploadSchema uploadSchema, String country) {
        super.start(uploadView);

        this.documentUploadSchema = uploadSchema;
        this.country = country;

        getTicketInfoOrBeginUpload();
    }

    @Override
    public void stop() {
        super.stop();
    }

    public final void uploadFile(SxDnDlcsDocument dlcsDocument) {
        // Skipped documents are not transferred; instead a completion event with an asset built
        // from the id alone is posted, the same event type whose handler advances the queue.
        if(dlcsDocument.isSkipUpload()) {
            SxDnAsset skippedAsset = new SxDnAsset(dlcsDocument.getId());
            post(new DlcsImageUploadCompletedEvent(skippedAsset));
        } else {
            File uploadFile = FileUtils.getMediaFileUri(context, dlcsDocument.getId());
            post(new DlcsImageDoUploadEvent(
                    ticketInfo.getDlcsUrl(),
                    ticketInfo.getTicketId(),
                    dlcsDocument.getId(),
                    uploadFile)
            );
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FileUploadProgressUpdated event) {
        uploadProgressObservable.addToCurrentBytes(event.getUploadedBytes());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DlcsImageUploadFinishCompletedEvent event) {
        if(isUploadCanceledByUser) {
            return;
        }

        if(event.getError() != null) {
            view.onErrorWhileLoading();
            showErrorNotification(event.getError());
            return;
        }

        // Set only after the finish request succeeds; from then on the close button ends the flow
        // instead of asking whether to cancel.
        isUploadFinished = true;

        view.finishBlockingLoading(true, R.string.dlcs_upload_finished_text);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DlcsImageUploadCompletedEvent event) {
        if(isUploadCanceledByUser) {
            return;
        }

        if(event.getError() != null) {
            view.onErrorWhileLoading();
            showErrorNotification(event.getError());
            return;
        }

        // The head is the document that just finished, so it is removed before continueUpload
        // looks at the next one.
        uploadProgressObservable.markFinishedUploadsBytes();
        uploadQueue.remove(0);
        continueUpload();
    }

    @Subscribe
    public void onEvent(DlcsUploadDocumentsDoCancelEvent event) {
        clearCancelUploadDialogEvent();
        // Emptying the queue and setting the flag stop a still-running upload's completion from
        // sending another document or finishing.
        uploadQueue.clear();
        isUploadCanceledByUser = true;

        AnalyticsHelper.trackSimpleAnalyticsEventWithCountryCodeAsLabel("DLCS", "UploadCancelClick");

        post(new DetachFragmentEvent(DlcsUploadFragment.class));
    }

    @Subscribe
    public void onEvent(DlcsUploadDocumentsDoContinueEvent event) {
        clearCancelUploadDialogEvent();
        isUploadCanceledByUser = false;

        // With documents left, an upload is still in flight and its completion event resumes the
        // chain. Only an empty queue needs finishUpload called here, because finishUpload does
        // nothing while the dialog event is sticky.
        if(uploadQueue != null && !uploadQueue.isEmpty()) {
            return;
        }

        finishUpload();
    }
}
