/*
 * Lets the user attach an image to every document in an upload schema, shows one thumbnail per
 * document and enables submit only when each document has an image file or is marked skipped and
 * the GTC switch is not left unchecked. A thumbnail click stores the document and position in
 * currentDocument/currentPosition, then starts the camera, a gallery-or-camera chooser, or the
 * card scanner. The result comes back later as a bus event, is written in the background to the
 * media file named by the document id, and the thumbnail is refreshed. start must run before any
 * refresh, since the schema and view are read from fields it sets.
 */
package com.dn.drivenow.plugin.dlcs.thumbnails;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.analytics.util.AnalyticsTemplate;
import com.dn.drivenow.appkit.model.dlcs.upload.SxDnDlcsDocument;
import com.dn.drivenow.appkit.model.dlcs.upload.SxDnDlcsDocumentUploadSchema;
import com.dn.drivenow.event.AnalyticsEventTrackingEvent;
import com.dn.drivenow.event.CreditCardDoScanEvent;
import com.dn.drivenow.event.CreditCardScanCanceledEvent;
import com.dn.drivenow.event.CreditCardScanReturnedEvent;
import com.dn.drivenow.event.CreditCardScanSkippedEvent;
import com.dn.drivenow.event.DialogDismissedEvent;
import com.dn.drivenow.event.DlcsDocumentUploadSchemaPersistedEvent;
import com.dn.drivenow.event.DlcsGtcAcceptedEvent;
import com.dn.drivenow.event.ImageAcquireMethodSelectedEvent;
import com.dn.drivenow.event.ImageAcquireReturnedEvent;
import com.dn.drivenow.event.ImageDoCaptureEvent;
import com.dn.drivenow.event.ImageDoPickEvent;
import com.dn.drivenow.event.action.ShowDlcsUploadEvent;
import com.dn.drivenow.event.action.dialog.ShowCreditCardScanCanceledDialogEvent;
import com.dn.drivenow.event.action.dialog.ShowImageAcquireMethodDialogEvent;
import com.dn.drivenow.event.permission.PermissionDeniedEvent;
import com.dn.drivenow.event.permission.PermissionGrantedEvent;
import com.dn.drivenow.event.permission.PermissionType;
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemThumbnail;
import com.dn.drivenow.plugincontroller.NotificationPluginController;
import com.dn.drivenow.util.BitmapUtils;
import com.dn.drivenow.util.FileUtils;
import com.dn.drivenow.util.ImageAcquireMethod;
import com.dn.drivenow.util.PermissionsUtils;
import com.draledor.common.eventbus.SxEventBus;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class DlcsThumbnailsPresenter extends CollapsibleToolbarPresenter<DlcsThumbnailsView> {

    public static final String TAG = "DlcsThumbnailsPresenter";

    /**
     * When a granted permission carries this value as its extra instead of a document position,
     * the grant handler refreshes every thumbnail rather than reopening a document.
     */
    public static final Integer CODE_NO_PERMISSIONS_ON_START = 999;

    public String country;
    /**
     * The application context is used for media file paths and Picasso, so it does not depend on
     * the view's lifecycle.
     */
    public Context context = DnApplication.getInstance();
    /**
     * Holds the selection across the round trip to the camera, picker or scanner; -1 and null mean
     * nothing is selected, which is what resetCurrentDocument sets.
     */
    public SxDnDlcsDocument currentDocument;
    public int currentPosition = -1;
    public SxDnDlcsDocumentUploadSchema documentUploadSchema;
    /**
     * True until the first start; later starts keep the thumbnails already set and only recompute
     * the submit state.
     */
    public boolean initPresenter = true;

    /**
     * If the camera permission is missing, the permission request is given currentPosition, so a
     * later grant reopens the same document through onThumbnailClick.
     */
    public final void captureCurrentDocument() {
        if (!PermissionsUtils.checkPermissionCamera(
                new PermissionGrantedEvent(PermissionType.CAMERA, TAG, currentPosition),
                new PermissionDeniedEvent(PermissionType.CAMERA, TAG))) {
            return; //just waiting for event
        }
        // The capture event gets the document id with a "_raw" suffix, which is a different name
        // from the document's own media file that processAcquiredImage fills later.
        post(new ImageDoCaptureEvent(currentDocument.getId() + "_raw", currentDocument));
    }

    public final void enableSubmitActionIfPossible() {
        view.setSubmitEnabled(isSubmitActionEnabled());
    }

    /**
     * A skipped document counts as unassigned even if its media file exists.
     */
    public final boolean isDocumentAssigned(SxDnDlcsDocument document) {
        return FileUtils.mediaFileExists(context, document.getId())
                && !document.isSkipUpload();
    }

    /**
     * -1 is the no-selection value, so it is treated like an index past the end of the list.
     */
    public final boolean isDocumentPositionCorrupted(int position) {
        return position == -1
                || position >= documentUploadSchema.getDocuments().size();
    }

    public final boolean isDocumentsSchemaCorrupted() {
        return documentUploadSchema == null
                || documentUploadSchema.getDocuments() == null;
    }

    /**
     * A document passes if its file exists or it is skipped. For example, with three documents
     * where two have files and one is skipped, the loop passes and the GTC state decides; if the
     * third had neither, the result is false.
     */
    public final boolean isSubmitActionEnabled() {
        if (isDocumentsSchemaCorrupted()) {
            return false;
        }
        for(SxDnDlcsDocument document : documentUploadSchema.getDocuments()) {
            if(!isDocumentAssigned(document)&&!document.isSkipUpload()) {
                return false;
            }
        }
        return !view.isGtcVisibleAndUnChecked();
    }

    @Subscribe
    public void onEvent(PermissionGrantedEvent e) {
        // Only grants requested with this presenter's tag are handled.
        if(!TAG.contentEquals(e.getTag())) {
            return;
        }
        if (e.isOfType(PermissionType.CAMERA) || e.isOfType(PermissionType.STORAGE)) {
            if (e.getExtra() == CODE_NO_PERMISSIONS_ON_START) {
                refreshThumbnailsAndEnableSubmitIfPossible();
                return;
            }
            // Otherwise the extra is the position stored when the permission was requested;
            // repeating the click sends the document down its acquisition path again.
            final int position = (int) e.getExtra();
            if (isDocumentsSchemaCorrupted()
                    || isDocumentPositionCorrupted(position)) {
                return;
            }
            onThumbnailClick(documentUploadSchema.getDocuments().get(position), position);
        }
    }

    public void onGtcChecked(boolean checked) {
        AnalyticsEventTrackingEvent analyticsEventTrackingEvent = new AnalyticsEventTrackingEvent(
                "DLCS",
                "TACSwitchClick",
                String.valueOf(checked));
        post(analyticsEventTrackingEvent);
        post(new DlcsGtcAcceptedEvent(checked));
        enableSubmitActionIfPossible();
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Only the document is restored; the position is not saved, so currentPosition keeps this
        // instance's value.
        currentDocument = savedInstanceState.getParcelable("ARG_CURRENT_DOCUMENT");
    }

    public void onSaveInstanceState(Bundle outState) {
        if (currentDocument != null) {
            outState.putParcelable("ARG_CURRENT_DOCUMENT", currentDocument);
        }
    }

    public void onSubmit() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCountryCodeAsLabel("DLCS", "SubmitButtonClick");
        post(new ShowDlcsUploadEvent(documentUploadSchema, country));
    }

    public void onThumbnailClick(SxDnDlcsDocument document, int position) {
        // The selection is set first because the permission callbacks and result handlers read it.
        setCurrentDocument(document, position);

        trackThumbnailClicked(document);

        // A gallery-enabled document gets a chooser whose answer arrives as
        // ImageAcquireMethodSelectedEvent, and the scanner answers with returned, canceled or
        // skipped events.
        if (document.isUseGallery()) {
            post(new ShowImageAcquireMethodDialogEvent());
        } else if (document.isUseCardScanner()) {
            post(new CreditCardDoScanEvent());
        } else {
            captureCurrentDocument();
        }
    }

    /**
     * The id and position are passed in rather than read from the fields, because the caller
     * resets the selection right after starting this task.
     */
    public final void processAcquiredImage(final ImageAcquireMethod method, final Uri data, final String documentId, final int position) {

        AsyncTask<Uri, Void, Integer> task = new AsyncTask<Uri, Void, Integer>() {
            @Override
            public Integer doInBackground(Uri... params) {
                // A null result means success here as well, so a missing id produces no
                // notification.
                if (documentId == null) {
                    return null;
                }

                Uri source = params[0];

                File outputFile = FileUtils.getMediaFileUri(context, documentId);
                // A gallery pick is copied from its Uri; a camera result is read as a file path,
                // copied, and then its source file is deleted.
                if (ImageAcquireMethod.CHOOSE_FROM_GALLERY.equals(method)) {
                    FileUtils.copyMediaFile(context, source, outputFile);
                } else {
                    File sourceFile = new File(source.getPath());
                    FileUtils.copyMediaFile(context, sourceFile, outputFile);
                    FileUtils.deleteFile(sourceFile);
                }
                // The task's result is an error string resource id, or null if the file was
                // stored.
                return shrinkAndWatermark(outputFile);
            }

            @Override
            public void onPostExecute(Integer result) {
                if (result != null) {
                    post(new NotificationPluginController.ShowNotificationEvent(DnApplication.getResourceFactory().getString(result)));
                }

                // The Picasso entry is invalidated even on error, so the thumbnail reloads from
                // disk.
                removeCachedFile(documentId);

                // The view may have been detached while the background work ran.
                if (view == null) {
                    return;
                }
                refreshThumbnailItemAndEnableSubmitIfPossible(position);
            }
        };

        task.execute(data);
    }

    public final void refreshThumbnailItemAndEnableSubmitIfPossible(int position) {
        if (isDocumentsSchemaCorrupted()) {
            return;
        }
        view.notifyItemChanged(position);
        enableSubmitActionIfPossible();
    }

    public final void refreshThumbnailsAndEnableSubmitIfPossible() {
        if (isDocumentsSchemaCorrupted()) {
            return;
        }
        List<GenericListItemThumbnail> thumbnails = new ArrayList<>();

        for (SxDnDlcsDocument document : documentUploadSchema.getDocuments()) {
            thumbnails.add(new GenericListItemThumbnail(document));
        }
        view.setThumbnails(thumbnails);
        enableSubmitActionIfPossible();
    }

    public final void removeCachedFile(String documentId) {
        Picasso.with(context).invalidate(FileUtils.getMediaFileUri(context, documentId));
    }

    public final void resetCurrentDocument() {
        currentDocument = null;
        currentPosition = -1;
    }

    public final void setCurrentDocument(SxDnDlcsDocument document, int position) {
        currentDocument = document;
        currentPosition = position;
    }

    public final void setCurrentDocumentSkipped(boolean skipUpload) {
        // The document is found by equality in the list, not by currentPosition.
        int cardPosition = documentUploadSchema.getDocuments().indexOf(currentDocument);
        documentUploadSchema.getDocuments().get(cardPosition).setSkipUpload(skipUpload);
    }

    /**
     * The file is shrunk to 1080 by 720, decoded, watermarked and saved back as JPEG over itself.
     * Returns null on success or a string resource id to show as an error.
     */
    public final Integer shrinkAndWatermark(File outputFile) {
        if (outputFile == null || !outputFile.exists()) {
            return R.string.image_acquire_error_file_not_found;
        }

        try {
            BitmapUtils.shrinkBitmapFile(outputFile, 1080, 720);
        } catch (Exception e) {
            Crashlytics.logException(e);
            return R.string.image_acquire_error_generic;
        }

        Bitmap myBitmap = BitmapFactory.decodeFile(outputFile.getAbsolutePath());
        try {
            BitmapUtils.saveBitmapAsJpeg(outputFile, BitmapUtils.addWaterMark(myBitmap));
        } catch (OutOfMemoryError e) {
            // Deleting the file keeps the document unassigned, because isDocumentAssigned checks
            // that the file exists.
            outputFile.delete();
            return R.string.dialog_out_of_memory_maintext;
        } catch (IOException e) {
            outputFile.delete();
            return R.string.image_acquire_error_generic;
        }

        return null;
    }

    public void start(DlcsThumbnailsView view, SxDnDlcsDocumentUploadSchema documentUploadSchema, String country) {
        super.start(view);
        // The schema and country are stored before updateGtc and the refresh, which read them.
        this.documentUploadSchema = documentUploadSchema;
        this.country = country;

        updateGtc();
        if (initPresenter) {
            initPresenter = false;
            refreshThumbnailsAndEnableSubmitIfPossible();
        } else {
            enableSubmitActionIfPossible();
        }
    }

    @Override
    public void stop() {
        // The schema is posted sticky with the GTC-accepted flag so a later subscriber still
        // receives it. The sticky image result is removed so the sticky subscriber below does not
        // process it again on the next start.
        postSticky(new DlcsDocumentUploadSchemaPersistedEvent(documentUploadSchema, country, !view.isGtcVisibleAndUnChecked()));
        SxEventBus.removeSticky(ImageAcquireReturnedEvent.class);
        super.stop();
    }

    public final void trackThumbnailClicked(final SxDnDlcsDocument document) {
        new AnalyticsTemplate() {
            @Override
            public void doExecute() {
                AnalyticsEventTrackingEvent analyticsEventTrackingEvent = new AnalyticsEventTrackingEvent(
                        "DLCS",
                        "DocumentClick",
                        document.getId());
                post(analyticsEventTrackingEvent);
            }
        }.execute();
    }

    public final void updateGtc() {
        if (isDocumentsSchemaCorrupted()) {
            return;
        }
        view.updateGtc(documentUploadSchema.getGTCText());
    }

    @Subscribe
    public void onEvent(PermissionDeniedEvent e) {
        // Denials are not filtered by tag; any camera or storage denial clears the selection.
        if (!e.isOfType(PermissionType.CAMERA) && !e.isOfType(PermissionType.STORAGE)) {
            return;
        }
        resetCurrentDocument();
    }

    @Subscribe
    public void onEvent(ImageAcquireMethodSelectedEvent e) {
        // Taking a photo goes through the same permission check as a direct capture.
        if (e.getMethod() == ImageAcquireMethod.TAKE_PHOTO) {
            captureCurrentDocument();
            return;
        }
        if (e.getMethod() == ImageAcquireMethod.CHOOSE_FROM_GALLERY) {
            if (!PermissionsUtils.checkPermissionReadFromStorage(true,
                    new PermissionGrantedEvent(PermissionType.STORAGE, TAG, currentPosition),
                    new PermissionDeniedEvent(PermissionType.STORAGE, TAG))) {
                return; //just waiting for event
            }
            post(new ImageDoPickEvent());
        }
    }

    /**
     * Being sticky, this also receives a result posted before the presenter subscribed again, for
     * example after returning from the picker.
     */
    @Subscribe (sticky = true)
    public void onEvent(ImageAcquireReturnedEvent event) {
        if (event.getData() != null) {
            // Null data means no image came back; the selection is cleared either way.
            processAcquiredImage(event.getMethod(), event.getData(), currentDocument.getId(), currentPosition);
        }
        resetCurrentDocument();
    }

    @Subscribe
    public void onEvent(final CreditCardScanReturnedEvent event) {

        AsyncTask<Bitmap, Void, Integer> task = new AsyncTask<Bitmap, Void, Integer>() {
            @Override
            public Integer doInBackground(Bitmap... params) {
                Bitmap scannedImage = event.getScannedImage();

                // currentDocument is read on the background thread and is only cleared in
                // onPostExecute, after the file has been written.
                if (scannedImage != null && event.getCreditCard() != null && currentDocument != null) {
                    try {
                        File outputFile = FileUtils.getMediaFileUri(context, currentDocument.getId());
                        BitmapUtils.saveBitmapAsJpeg(outputFile, scannedImage);
                        removeCachedFile(currentDocument.getId());

                    } catch (FileNotFoundException e) {
                        return R.string.image_acquire_error_file_not_found;
                    } catch (IOException e) {
                        return R.string.image_acquire_error_generic;
                    }
                } else {
                    // A missing image, card or selection is reported as a generic error.
                    return R.string.image_acquire_error_generic;
                }
                return null;
            }

            @Override
            public void onPostExecute(Integer result) {
                if (result != null) {
                    post(new NotificationPluginController.ShowNotificationEvent(DnApplication.getResourceFactory().getString(result)));
                }

                // The document is marked not skipped whatever the result was.
                setCurrentDocumentSkipped(false);

                if (view == null) {
                    resetCurrentDocument();
                    return;
                }
                refreshThumbnailItemAndEnableSubmitIfPossible(currentPosition);
                resetCurrentDocument();
            }
        };

        task.execute();
    }

    @Subscribe
    public void onEvent(CreditCardScanCanceledEvent event) {
        post(new ShowCreditCardScanCanceledDialogEvent(country));
    }

    @Subscribe
    public void onEvent(CreditCardScanSkippedEvent event) {
        // Skipping a document that already has an image keeps the image and only clears the
        // selection.
        if (isDocumentAssigned(currentDocument)) {
            resetCurrentDocument();
            return;
        }

        // Marking the document skipped lets the submit check pass without an image.
        setCurrentDocumentSkipped(true);
        removeCachedFile(currentDocument.getId());
        refreshThumbnailItemAndEnableSubmitIfPossible(currentPosition);
        resetCurrentDocument();
    }

    @Subscribe
    public void onEvent(DialogDismissedEvent e) {
        // A dismissed dialog ends the acquisition, so the selection is cleared.
        resetCurrentDocument();
    }
}
