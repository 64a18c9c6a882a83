/*
 * Uploads one image file for a DLCS ticket to the server's assets endpoint with Ion and reports
 * progress and result on the event bus. Each upload event runs uploadFile on a background thread.
 * Progress callbacks become FileUploadProgressUpdated events, and the finished request becomes a
 * DlcsImageUploadCompletedEvent holding either the returned asset or the exception. The latest
 * call is stored in uploadingFuture so a cancel event can abort it.
 */
package com.dn.drivenow.plugincontroller;

import android.content.Context;

import com.dn.drivenow.appkit.model.dlcs.upload.SxDnAsset;
import com.dn.drivenow.event.DlcsImageDoUploadEvent;
import com.dn.drivenow.event.DlcsImageUploadCompletedEvent;
import com.dn.drivenow.event.DlcsUploadDocumentsDoCancelEvent;
import com.dn.drivenow.event.FileUploadProgressUpdated;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DlcsImageUploadPluginController extends SxPluginController {

    public Context context;
    public Future<SxDnAsset> uploadingFuture;

    public DlcsImageUploadPluginController(Context context) {
        this.context = context;
    }

    public class CompleteCallback implements FutureCallback<SxDnAsset> {

        private CompleteCallback() {}

        @Override
        public void onCompleted(Exception e, SxDnAsset asset) {

            // A missing parsed asset counts as failure and the exception is passed on instead; any
            // non-null asset is reported as success whatever e holds.
            if (asset == null) {
                post(new DlcsImageUploadCompletedEvent(e));
                return;
            }
            post(new DlcsImageUploadCompletedEvent(asset));
        }
    }

    public class UploadProgressCallback implements ProgressCallback {

        private UploadProgressCallback() {}

        @Override
        public void onProgress(long uploaded, long total) {
            // Only the byte count sent so far is forwarded and total is dropped, so subscribers
            // need the file size from elsewhere to show a percentage.
            post(new FileUploadProgressUpdated(uploaded));
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(DlcsImageDoUploadEvent event) {
        // The event's document id becomes the type query parameter, and assets is appended to the
        // server URL without a separator.
        uploadFile(event.getTicketId(), event.getDocumentId(), event.getFile(), event.getServerUrl() + "assets");
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(DlcsUploadDocumentsDoCancelEvent event) {
        cancelUploadFile();
    }

    public final void cancelUploadFile() {
        if (uploadingFuture == null) {
            return;
        }

        uploadingFuture.cancel(true);
    }

    public final void uploadFile(String ticketID, String documentType, File file, String url) {
        uploadingFuture = Ion.with(context)
                .load(url)
                .addQuery("type", documentType)
                .addQuery("ticketID", ticketID)
                .addHeader("Content-Type", "image/jpeg")
                .addHeader("X-Api-Key", "YOUR_API_KEY")
                .setTimeout(60000)
                .uploadProgressHandler(new UploadProgressCallback())
                .setFileBody(file)
                .as(SxDnAsset.class)
                .setCallback(new CompleteCallback());
    }
}
