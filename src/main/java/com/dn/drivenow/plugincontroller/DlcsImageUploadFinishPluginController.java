/*
 * Tells the upload server that all images of a ticket have been sent, by posting upload=complete
 * to the ticket's finish-upload endpoint with Ion. The outcome is reported as a
 * DlcsImageUploadFinishCompletedEvent. The running call is kept in uploadingFuture so that a
 * cancel event, handled on a background thread, can abort it.
 */
package com.dn.drivenow.plugincontroller;

import android.content.Context;

import com.dn.drivenow.event.DlcsImageDoUploadFinishEvent;
import com.dn.drivenow.event.DlcsImageUploadFinishCompletedEvent;
import com.dn.drivenow.event.DlcsUploadDocumentsDoCancelEvent;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class DlcsImageUploadFinishPluginController extends SxPluginController {


    public Context context;
    public Future<JSONObject> uploadingFuture;


    public DlcsImageUploadFinishPluginController(Context context) {
        this.context = context;
    }

    public class CompleteCallback implements FutureCallback<JSONObject> {

        private CompleteCallback() {}

        @Override
        public void onCompleted(Exception e, JSONObject jsonObject) {
            post(new DlcsImageUploadFinishCompletedEvent(e));
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(DlcsImageDoUploadFinishEvent event) {
        finishUpload(fullUploadFinishUrl(event.getServerUrl(), event.getTicketId()));
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(DlcsUploadDocumentsDoCancelEvent event) {
        cancelUploadFile();
    }

    /**
     * No separator is added, so serverUrl must end with a slash: a server URL S/ and ticket 42
     * give S/tickets/42/finishupload.
     */
    public final String fullUploadFinishUrl(String serverUrl, String ticketID) {
        return serverUrl + "tickets/" + ticketID + "/finishupload";
    }

    public final void cancelUploadFile() {
        if (uploadingFuture == null) {
            return;
        }

        uploadingFuture.cancel(true);
    }

    public final void finishUpload(String url) {
        uploadingFuture = Ion.with(context)
                .load(url)
                .setTimeout(30000)
                .setHeader("X-Api-Key", "YOUR_API_KEY")
                .setBodyParameter("upload", "complete")
                .as(JSONObject.class)
                .setCallback(new CompleteCallback());
    }
}
