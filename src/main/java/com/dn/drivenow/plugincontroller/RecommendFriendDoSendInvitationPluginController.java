package com.dn.drivenow.plugincontroller;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.appkit.model.SxDnRecommendFriendConditions;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shares the invitation of the "recommend a friend" offer through the apps the user picks in Android's chooser
 * when a {@link RecommendFriendDoSendInvitationEvent} arrives.
 */
public class RecommendFriendDoSendInvitationPluginController extends SxPluginController {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecommendFriendDoSendInvitationEvent event) {
        final SxDnRecommendFriendConditions conditions = event.getConditions();
        final String invitationText = getInvitationText(conditions);
        if (StringUtils.isBlank(invitationText)) {
            return;
        }

        sendInvitation(DnApplication.getInstance(), conditions.getHeaderText(), invitationText);
    }

    /**
     * The text of the invitation, followed by the code and the link when the text does not hold them already.
     */
    public final String getInvitationText(SxDnRecommendFriendConditions conditions) {
        if (conditions == null) {
            return null;
        }

        final StringBuilder builder = new StringBuilder(StringUtils.defaultString(conditions.getText()).trim());
        appendIfMissing(builder, conditions.getCode());
        appendIfMissing(builder, conditions.getUrl());
        return builder.toString();
    }

    public final void appendIfMissing(StringBuilder builder, String part) {
        if (StringUtils.isBlank(part) || builder.indexOf(part) >= 0) {
            return;
        }

        if (builder.length() > 0) {
            builder.append('\n');
        }
        builder.append(part);
    }

    public final Intent createInvitationIntent(String subject, String text) {
        final Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        if (StringUtils.isNotBlank(subject)) {
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);

        final Intent chooser = Intent.createChooser(sendIntent, subject);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return chooser;
    }

    public final void sendInvitation(Context context, String subject, String text) {
        try {
            context.startActivity(createInvitationIntent(subject, text));
        } catch (ActivityNotFoundException e) {
            // no app can share text: nothing to do
        }
    }
}
