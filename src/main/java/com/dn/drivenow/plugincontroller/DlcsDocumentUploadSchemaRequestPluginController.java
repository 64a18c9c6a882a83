/*
 * Fetches the document upload schema for a country when asked by event. It reports the result as a
 * DlcsDocumentUploadSchemaReturnedEvent that carries either the schema or the exception. The
 * request uses the auth of the user held in the sticky UserChangedEvent and the user's language
 * code, and the manager answers through receivedListener.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.appkit.manager.dlcs.SxDnDlcsManager;
import com.dn.drivenow.appkit.model.crm.user.SxDnCrmUser;
import com.dn.drivenow.appkit.model.dlcs.upload.SxDnDlcsDocumentUploadSchema;
import com.dn.drivenow.event.DlcsDocumentUploadSchemaRequestDoRunEvent;
import com.dn.drivenow.event.DlcsDocumentUploadSchemaReturnedEvent;
import com.dn.drivenow.event.sticky.UserChangedEvent;
import com.dn.drivenow.util.LanguageUtils;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

public class DlcsDocumentUploadSchemaRequestPluginController extends AbstractServerRequestPluginController {
    public final SxDnDlcsManager dlcsManager;

    public DlcsDocumentUploadSchemaRequestPluginController(SxDnDlcsManager dlcsManager) {
        this.dlcsManager = dlcsManager;
    }

    @Subscribe
    public void onEvent(DlcsDocumentUploadSchemaRequestDoRunEvent event) {
        // Only one request runs at a time, so a call that arrives while another is in flight is
        // ignored. Calls without a user in the sticky event, or with an empty country, are ignored
        // too.
        if (isRequestRunning()) {
            return;
        }
        final UserChangedEvent stickyEvent = getStickyEvent(UserChangedEvent.class);
        if (stickyEvent == null || stickyEvent.getUser() == null) {
            return;
        }
        if (StringUtils.isEmpty(event.getCountry())) {
            return;
        }

        beginRequest();
        final SxDnCrmUser user = stickyEvent.getUser();
        dlcsManager.getDocumentUploadSchema(user.getAuth(), event.getCountry(), LanguageUtils.getUserLanguageCode(), receivedListener);
    }

    public SxDnDlcsManager.OnRequestDocumentUploadSchemaListener receivedListener = new SxDnDlcsManager.OnRequestDocumentUploadSchemaListener() {

        @Override
        public void onSuccess(SxDnDlcsDocumentUploadSchema objects) {
            // endRequest comes before the post, so a subscriber reacting to the result can start a
            // new request at once instead of being turned away as still running.
            endRequest();
            post(new DlcsDocumentUploadSchemaReturnedEvent(objects));
        }

        @Override
        public void onFailure(Throwable exception) {
            endRequest();
            post(new DlcsDocumentUploadSchemaReturnedEvent(exception));
        }

        @Override
        public void onCanceled(Throwable exception) {

        }
    };
}
