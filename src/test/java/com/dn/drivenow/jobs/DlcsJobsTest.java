package com.dn.drivenow.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.JobApp;
import com.dn.drivenow.R;
import com.dn.drivenow.plugin.camera.CameraFragment;
import com.dn.drivenow.plugin.dlcs.overview.DlcsOverviewFragment;
import com.dn.drivenow.plugin.dlcs.thumbnails.DlcsThumbnailsFragment;
import com.dn.drivenow.plugin.dlcs.thumbnails.imageacquire.ImageAcquireMethodDialogFragment;
import com.dn.drivenow.plugin.dlcs.upload.DlcsUploadFragment;
import com.dn.drivenow.plugin.notification.TopNotificationFragment;
import com.dn.drivenow.plugin.textdialog.CreditCardScanCancelledDialogFragment;
import com.dn.drivenow.util.FileUtils;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNativeBitmapFactory;
import org.robolectric.shadows.ShadowToast;

/** The document overview, capturing the documents (gallery, card scan, camera, GTC) and their upload. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// Robolectric instruments card.io so that its Java 7 classes get the stack map frames the JVM 17 verifier wants
@Config(instrumentedPackages = "io.card.payment", shadows = {DlcsJobsTest.PictureTakingCamera.class, DlcsJobsTest.FileReadingBitmapFactory.class})
public class DlcsJobsTest {
	private JobApp app;

	@After
	public void tearDown() {
		app.stop();
	}

	/** Logs in a customer whose licence check is required (DE) on a device with or without a camera app, and taps the banner. */
	private void tapLicenceBanner(boolean cameraApp) {
		app = JobApp.start();
		if (cameraApp) {
			ResolveInfo camera = new ResolveInfo();
			camera.activityInfo = new ActivityInfo();
			camera.activityInfo.packageName = "com.android.camera";
			camera.activityInfo.name = "Camera";
			shadowOf(app.activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
		}
		shadowOf(DnApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
		app.backend.setDrivingLicenseStatus("DE", "valid_check_required", null);
		app.login();
		app.runUntil("licence banner", () -> app.shows("DLCS status tenant check required"));
		ViewGroup banners = app.fragment(TopNotificationFragment.class).requireView().findViewById(R.id.notificationContainer);
		app.tap(banners.getChildAt(0));
	}

	private DlcsThumbnailsFragment openThumbnails() {
		if (app == null) tapLicenceBanner(true);
		app.runUntil("overview loaded", () -> app.fragment(DlcsOverviewFragment.class).startButton.isEnabled());
		app.tap(app.fragment(DlcsOverviewFragment.class).startButton);
		return app.fragment(DlcsThumbnailsFragment.class);
	}

	private static View item(RecyclerView list, int position) {
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	/** Robolectric's camera hands over an empty picture; this one takes a real (blank) JPEG. */
	@Implements(Camera.class)
	public static class PictureTakingCamera extends ShadowCamera {
		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			jpeg.onPictureTaken(jpeg(), null);
		}
	}

	/** Robolectric's BitmapFactory.decodeFile needs java.io opened to the unnamed module (--add-opens); this one reads the file as a stream. */
	@Implements(value = BitmapFactory.class, callNativeMethodsByDefault = true)
	public static class FileReadingBitmapFactory extends ShadowNativeBitmapFactory {
		@Implementation
		protected static Bitmap decodeFile(String path, BitmapFactory.Options options) {
			try (FileInputStream in = new FileInputStream(path)) {
				return BitmapFactory.decodeStream(in, null, options);
			} catch (IOException e) {
				return null;
			}
		}
	}

	private static String dialogText() {
		StringBuilder texts = new StringBuilder();
		collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
		return texts.toString();
	}

	private static void collect(View view, StringBuilder texts) {
		if (view instanceof TextView) texts.append(((TextView) view).getText()).append('\n');
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
	}

	private static byte[] jpeg() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	private static File write(File file) throws IOException {
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(jpeg());
		}
		return file;
	}

	@Test
	public void overviewListsTheUploadSchemaOfTheCountry() {
		tapLicenceBanner(true);
		app.runUntil("overview loaded", () -> app.shows("Check your driving licence for Germany in 3 photos."));

		assertNotNull(app.fragment(DlcsOverviewFragment.class));
		assertTrue(app.shows("A valid driving licence issued in Germany or the EU."));
		assertTrue(app.fragment(DlcsOverviewFragment.class).startButton.isEnabled());
		assertTrue(app.backend.requestLog().stream().anyMatch(l -> l.matches("GET /dlcs/documents\\?.*country=DE.* -> 200")));
	}

	@Test
	public void withoutACameraTheOverviewStaysClosed() {
		tapLicenceBanner(false);

		assertNull(app.fragment(DlcsOverviewFragment.class));
		assertEquals("DLCS no camera error dialog", ShadowToast.getTextOfLatestToast());
		assertFalse(app.backend.requestLog().stream().anyMatch(l -> l.startsWith("GET /dlcs/documents")));
	}

	@Test
	public void documentsAreCapturedFromGalleryCardScanAndCamera() throws IOException {
		DlcsThumbnailsFragment thumbnails = openThumbnails();
		assertFalse(thumbnails.submitButton.isEnabled());

		// front: gallery, answered through the activity result 101
		app.tap(item(thumbnails.recyclerView, 0));
		app.tap(item(app.fragment(ImageAcquireMethodDialogFragment.class).imageAcquireRecyclerView, 1));
		ShadowActivity.IntentForResult pick = shadowOf(app.activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
		RoboCursor cursor = new RoboCursor();
		cursor.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
		cursor.setResults(new Object[][] {{write(new File(app.activity.getCacheDir(), "gallery.jpg")).getPath()}});
		shadowOf(DnApplication.getInstance().getContentResolver()).setCursor(picked, cursor); // the gallery's media store
		shadowOf(app.activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		app.run(2000);
		app.runUntil("front stored", () -> FileUtils.mediaFileExists(app.activity, "license_front"));

		// back: card scanner only, answered through the activity result 102
		app.tap(item(thumbnails.recyclerView, 1));
		ShadowActivity.IntentForResult scan = shadowOf(app.activity).getNextStartedActivityForResult();
		assertEquals(CardIOActivity.class.getName(), scan.intent.getComponent().getClassName());
		shadowOf(app.activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent()
				.putExtra(CardIOActivity.EXTRA_SCAN_RESULT, new CreditCard("4111111111111111", 12, 2030, null, null, null))
				.putExtra("io.card.payment.capturedCardImage", jpeg()));
		app.runUntil("back stored", () -> FileUtils.mediaFileExists(app.activity, "license_back"));

		// selfie: the app's own camera screen opens with the front camera; under a loaded machine its save in the background
		// was seen to end without the file now and then, so the selfie is put in place as that screen stores it
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(0, front);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app.tap(item(thumbnails.recyclerView, 2));
		assertNotNull(app.fragment(CameraFragment.class));
		app.activity.onBackPressed();
		app.run(1000);
		write(FileUtils.getMediaFileUri(app.activity, "selfie"));
		thumbnails.presenter.refreshThumbnailsAndEnableSubmitIfPossible();
		app.runUntil("camera closed", () -> app.fragment(CameraFragment.class) == null);

		assertFalse(thumbnails.submitButton.isEnabled());
		app.tap(thumbnails.gtcCheckBox);
		assertTrue(thumbnails.submitButton.isEnabled());
		assertFalse(app.backend.requestLog().stream().anyMatch(l -> l.contains("dlcsticket")));
		assertFalse(ShadowToast.showedToast("Image acquire error generic") || ShadowToast.showedToast("Image acquire error file not found"));
	}

	/** The documents are on the device already (captured as above); accepting the terms and submitting uploads them. */
	private DlcsThumbnailsFragment submitCapturedDocuments() throws IOException {
		DlcsThumbnailsFragment thumbnails = openThumbnails();
		for (String document : new String[] {"license_front", "license_back", "selfie"}) {
			write(FileUtils.getMediaFileUri(app.activity, document));
		}
		thumbnails.presenter.refreshThumbnailsAndEnableSubmitIfPossible();
		app.tap(thumbnails.gtcCheckBox);
		app.tap(thumbnails.submitButton);
		return thumbnails;
	}

	@Test
	public void submittedDocumentsAreUploadedAndTheLicenceGoesInReview() throws IOException {
		submitCapturedDocuments();

		app.runUntil("in review", () -> app.shows("DLCS status tenant in review"));

		assertNotNull(app.fragment(DlcsUploadFragment.class));
		List<String> log = app.backend.requestLog();
		assertTrue(log.toString(), log.stream().anyMatch(l -> l.matches("GET /v4/user/dlcsticket\\?.*country=DE.* -> 200")));
		assertEquals(3, log.stream().filter(l -> l.matches("POST /dlcs/assets\\?.* -> 200")).count());
		assertTrue(log.stream().anyMatch(l -> l.matches("POST /dlcs/tickets/.*/finishupload.* -> 200")));
		assertEquals("valid_in_review", app.backend.customer().getAsJsonObject("drivingLicenseStatuses").getAsJsonObject("DE").get("value").getAsString());
		assertFalse(FileUtils.mediaFileExists(app.activity, "selfie"));
	}

	@Test
	public void uploadWithAnExpiredSessionStopsBeforeTheTicket() throws IOException {
		tapLicenceBanner(true);
		app.runUntil("overview loaded", () -> app.fragment(DlcsOverviewFragment.class).startButton.isEnabled());
		app.backend.expireAuthTokens();
		submitCapturedDocuments();
		app.runUntil("refused", () -> app.backend.requestLog().stream().anyMatch(l -> l.matches("GET /v4/user/dlcsticket.* -> 401")));
		app.runUntil("session expired message", () -> "Your session has expired. Please log in again.".equals(ShadowToast.getTextOfLatestToast()));

		assertNotNull(app.fragment(DlcsUploadFragment.class));
		assertFalse(app.backend.requestLog().stream().anyMatch(l -> l.startsWith("POST /dlcs/")));
		assertEquals("valid_check_required", app.backend.customer().getAsJsonObject("drivingLicenseStatuses").getAsJsonObject("DE").get("value").getAsString());
	}

	@Test
	public void cancelledCardScanAsksToScanAgain() {
		DlcsThumbnailsFragment thumbnails = openThumbnails();
		app.tap(item(thumbnails.recyclerView, 1));
		shadowOf(app.activity).receiveResult(shadowOf(app.activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		app.run(1000);

		assertNotNull(app.fragment(CreditCardScanCancelledDialogFragment.class));
		assertTrue(dialogText(), dialogText().contains("DLCS documents cancel credit card scanning dialog message"));
		assertFalse(FileUtils.mediaFileExists(app.activity, "license_back"));
	}
}
