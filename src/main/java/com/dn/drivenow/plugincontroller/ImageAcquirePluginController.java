/*
 * Serves three image requests from the event bus. Card scanning and gallery picking start
 * activities from the main activity with request codes 102 and 101, and their results return to
 * that activity under those codes. Camera capture instead becomes a ShowCameraEvent carrying the
 * target file.
 */
package com.dn.drivenow.plugincontroller;

import android.content.Intent;
import android.provider.MediaStore;

import com.dn.drivenow.MainActivity;
import com.dn.drivenow.event.CreditCardDoScanEvent;
import com.dn.drivenow.event.ImageDoCaptureEvent;
import com.dn.drivenow.event.ImageDoPickEvent;
import com.dn.drivenow.event.action.ShowCameraEvent;
import com.dn.drivenow.util.FileUtils;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;

import io.card.payment.CardIOActivity;

import java.io.File;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImageAcquirePluginController extends SxPluginController {

    @Subscribe
    public void onEvent(CreditCardDoScanEvent event) {
        launchIntent(createScanIntent(), 102);
    }

    /**
     * Runs on the main thread. An empty image name or a missing output file ends it silently, with
     * no event posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImageDoCaptureEvent event) {
        String imageName = event.getImageName();
        if (StringUtils.isEmpty(imageName)) {
            return;
        }
        File imageFile = FileUtils.getOutputImageFile(imageName);
        if (imageFile == null) {
            return;
        }
        post(new ShowCameraEvent(event.getDlcsUploadDocumentInfo().isSelfie(), imageFile));
    }

    @Subscribe
    public void onEvent(ImageDoPickEvent event) {
        launchIntent(createImagePickIntent(), 101);
    }

    public final Intent createImagePickIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * Asks card.io to return the card image, hide manual entry and show its logo.
     */
    public final Intent createScanIntent() {
        Intent scanIntent = new Intent(MainActivity.getInstance(), CardIOActivity.class);

        scanIntent.putExtra(CardIOActivity.EXTRA_RETURN_CARD_IMAGE, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_USE_CARDIO_LOGO, true);

        return scanIntent;
    }

    /**
     * Both launches go through the main activity instance, so only the request code tells their
     * results apart there.
     */
    public final void launchIntent(Intent imageAcquireIntent, int requestCode) {
        MainActivity.getInstance().startActivityForResult(imageAcquireIntent, requestCode);
    }
}
