/*
 * Drives a photo capture flow with two states: a live capture screen and a review screen for a
 * shot already taken. A capture writes the JPEG bytes to a cached preview file on a background
 * task, rotating front-camera shots when needed. Continue then resizes and rotates that preview
 * into the caller's output file and posts a sticky result event, while Close posts an empty
 * result. The open camera and the preview file are shared state: whether the preview file exists
 * decides which screen start and back-press show, and restoreInstanceState finds it again in the
 * cache directory by its fixed name.
 */
package com.dn.drivenow.plugin.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.event.ImageAcquireReturnedEvent;
import com.dn.drivenow.plugincontroller.NotificationPluginController;
import com.dn.drivenow.util.BitmapUtils;
import com.dn.drivenow.util.CameraUtil;
import com.dn.drivenow.util.FileUtils;
import com.dn.drivenow.util.ImageAcquireMethod;
import com.draledor.common.eventbus.SxEventBus;
import com.draledor.common.eventbus.event.DetachFragmentEvent;
import com.draledor.common.eventbus.presenter.SimpleChildPresenter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class CameraPresenter extends SimpleChildPresenter<CameraView> {
	/**
	 * Open camera handle, or null when none is open; startCamera keeps an open one instead of
	 * reopening it, and stopCamera releases it.
	 */
	public Camera camera;
	/**
	 * Destination for the accepted photo: written only by onContinue and deleted by onClose.
	 */
	public File outputFile;
	public boolean isFront;
	/** The final rotation of the image that can be used to resave the image in the same orientation */
	public int capturedRotation;
	/**
	 * Non-null only while a captured shot waits for review; start and onBackPressed use it to
	 * choose between the review and capture screens.
	 */
	public File previewFile;
	/**
	 * Id from getAppropriateCameraId, or -1 when no matching camera exists; it is passed to the
	 * view together with the camera.
	 */
	public int cameraId;

	/**
	 * Passed to takePicture so that a shutter callback is registered; its body does nothing.
	 */
	public Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
		@Override
		public void onShutter() {
			// trigger active shutter sound
		}
	};

	/**
	 * Receives the JPEG bytes from takePicture; the private constructor means only this presenter
	 * creates one, and it makes a new one for each capture.
	 */
	public class CameraHandler implements Camera.PictureCallback {
		private CameraHandler() {
		}

		@Override
		public void onPictureTaken(final byte[] data, final Camera camera) {
			// Refreshes the preview after the picture has been taken.
			resetCameraPreview();
			if (outputFile == null) {
				// Nothing to save to.
				return;
			}
			// Writing the bytes and any rotation runs off the main thread, and the returned flag
			// decides in onPostExecute whether the review screen is shown.
			new AsyncTask<Uri, Void, Boolean>() {
				@Override
				public Boolean doInBackground(final Uri... params) {
					Context context = DnApplication.getInstance();
					try {
						// Fixed cache name, the same one restoreInstanceState checks, so a shot
						// taken before a restart can still be reviewed.
						previewFile = new File(context.getCacheDir(), "preview.jpg");
						FileUtils.saveDataToFile(data, previewFile);
						// Only front-camera shots are rewritten here; back-camera shots are
						// rotated later in onContinue using their EXIF rotation.
						if (isFront) {
							resaveFrontImageIfNeeded();
						}
						return true;
					} catch (FileNotFoundException e) {
						SxEventBus.postEvent(new NotificationPluginController.ShowNotificationEvent(context.getString(R.string.image_acquire_error_file_not_found)));
					} catch (IOException e) {
						showGenericError();
					} catch (OutOfMemoryError e) {
						SxEventBus.postEvent(new NotificationPluginController.ShowNotificationEvent(context.getString(R.string.dialog_out_of_memory_maintext)));
					}
					// Reached only after a caught failure, and each of those has already posted
					// its own notification.
					return false;
				}

				@Override
				public void onPostExecute(final Boolean success) {
					// Shows the review screen only when the write succeeded and both the view and
					// the preview are still present.
					if ((previewFile != null) && (view != null) && success) {
						view.showContinue(previewFile);
					}
				}

				public final void resaveFrontImageIfNeeded() throws IOException {
					int correctionRotation = 0;
					if (CameraUtil.shouldFlipFrontCameraImage(capturedRotation)) {
						// The front camera image is off by 180 degrees, so we need to fix it here
						correctionRotation = 180;
					}

					// Re-saving with the correction
					Bitmap bitmap = BitmapUtils.getResizedBitmap(1080, 720, previewFile.getAbsolutePath());
					// Example: a flipped shot with EXIF rotation 90 gives (180 + 90) % 360 = 270,
					// while no flip and EXIF 0 gives 0, so the file is left as written.
					int imageAdjustmentInDegrees = (correctionRotation + CameraUtil.getExifRotationFromFile(previewFile)) % 360;
					if (imageAdjustmentInDegrees != 0) {
						bitmap = BitmapUtils.rotateBitmap(bitmap, imageAdjustmentInDegrees);
						BitmapUtils.saveBitmapAsJpeg(previewFile, bitmap);
						bitmap.recycle();
					}
				}
			}.execute();
		}
	}

	/**
	 * Stores the target file and camera side, then shows the review screen if a preview survived
	 * from before; otherwise it opens the camera, and if that fails the view is shown neither
	 * screen.
	 */
	public void start(final CameraView view, final File outputFile, final boolean isFront) {
		super.start(view);

		this.outputFile = outputFile;
		this.isFront = isFront;
		if (previewFile != null) {
			view.showContinue(previewFile);
			return;
		}
		if (!startCamera(isFront)) {
			return;
		}

		view.showCapture(camera, cameraId);
	}

	@Override
	public void stop() {
		// The camera is released before the parent stop, so the device is freed every time the
		// presenter stops.
		stopCamera();
		super.stop();
	}

	/**
	 * Moves back to a state where a new picture can be taken.
	 */
	public void onRetake() {
		// Deleting the preview returns the presenter to the capture state; startCamera reuses a
		// camera that is still open.
		clearPreviewFile();
		if (!startCamera(isFront)) {
			return;
		}
		view.showCapture(camera, cameraId);
	}

	/**
	 * Saves the current taken preview and closes this view. The preview will be resized to reduce the size.
	 */
	public void onContinue() {
		if (previewFile == null) {
			// nothing has been captured
			return;
		}
		// Resizing, rotating and writing run in the background; doInBackground returns null on
		// success or a string resource id that describes the failure.
		new AsyncTask<Uri, Void, Integer>() {
			@Override
			public Integer doInBackground(final Uri... params) {
				try {
					Bitmap bitmap = BitmapUtils.getResizedBitmap(1080, 720,
						previewFile.getAbsolutePath());
					int exifRotation = CameraUtil.getExifRotationFromFile(previewFile);
					// Front-camera previews were already corrected at capture, so only the
					// captured rotation is undone; for back-camera shots the EXIF rotation is
					// added. Example: captured 90 with EXIF 90 gives (-90 + 90) % 360 = 0, so
					// there is no rotation; captured 90 with EXIF 0 gives -90, because Java's %
					// keeps the sign.
					int imageAdjustmentInDegrees = -capturedRotation;
					if (!isFront) {
						imageAdjustmentInDegrees = (imageAdjustmentInDegrees + exifRotation) % 360;
					}
					if (imageAdjustmentInDegrees != 0) {
						bitmap = BitmapUtils.rotateBitmap(bitmap, imageAdjustmentInDegrees);
					}
					BitmapUtils.saveBitmapAsJpeg(outputFile, bitmap);
					bitmap.recycle();
					// The preview is removed once the output exists, so a later restore shows the
					// capture screen.
					clearPreviewFile();
					return null;
				} catch (FileNotFoundException e) {
					return R.string.image_acquire_error_file_not_found;
				} catch (IOException e) {
					return R.string.image_acquire_error_generic;
				} catch (OutOfMemoryError e) {
					return R.string.dialog_out_of_memory_maintext;
				} catch (Exception e) {
					Crashlytics.logException(e);
					return R.string.image_acquire_error_generic;
				}
			}

			@Override
			public void onPostExecute(final Integer messageResId) {
				// On failure, a notification and an empty result are both posted; on success, the
				// output file's Uri is sent. In either case the camera fragment is then detached.
				if (messageResId != null) {
					SxEventBus.postEvent(new NotificationPluginController.ShowNotificationEvent(DnApplication.getResourceFactory()
						.getString(messageResId.intValue())));
					postSticky(new ImageAcquireReturnedEvent(null, ImageAcquireMethod.TAKE_PHOTO));
				} else if (outputFile != null) {
					postSticky(new ImageAcquireReturnedEvent(Uri.fromFile(outputFile), ImageAcquireMethod.TAKE_PHOTO));
				}
				dismissCamera();
			}
		}.execute();
	}

	/**
	 * Cancels the flow: posts an empty result, deletes the output file and detaches the fragment.
	 */
	public void onClose() {
		postSticky(new ImageAcquireReturnedEvent(null, ImageAcquireMethod.TAKE_PHOTO));
		FileUtils.deleteFile(outputFile);
		dismissCamera();
	}

	/**
	 * Records the rotation at capture time so onContinue can undo it; if no camera is open, an
	 * error is shown instead of capturing.
	 */
	public void onCapture(final int capturedRotation) {
		this.capturedRotation = capturedRotation;
		Context context = DnApplication.getInstance();
		if (camera == null) {
			post(new NotificationPluginController.ShowNotificationEvent(context.getString(R.string.dlcs_no_camera_error_dialog_text)));
			return;
		}
		// The preview is restarted before takePicture so the camera is ready to capture.
		resetCameraPreview();
		try {
			camera.takePicture(shutterCallback, null, new CameraHandler());
		} catch (Exception e) {
			Crashlytics.logException(e);
			String dialogMessage;
			if (isFront) {
				dialogMessage = context.getString(R.string.dlcs_front_camera_error_dialog_text);
			} else {
				dialogMessage = context.getString(R.string.image_acquire_camera_error);
			}
			SxEventBus.postEvent(new NotificationPluginController.ShowNotificationEvent(dialogMessage));
			resetCamera(false);
		}
	}

	/**
	 * Restarts the camera and shows it.
	 */
	public final void resetCamera(final boolean isFront) {
		stopCamera();
		startCamera(isFront);
		view.showCapture(camera, cameraId);
	}

	/**
	 * A front request falls back to the back camera when the front lookup returns -1; a result of
	 * -1 means startCamera gives up.
	 */
	public final int getAppropriateCameraId(final boolean isFront) {
		if (isFront) {
			final int camId = CameraUtil.findCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
			if (camId != -1) {
				return camId;
			}
		}
		return CameraUtil.findCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
	}

	public boolean startCamera(final boolean isFront) {
		// An open camera is kept as it is, so repeated calls never reopen it, even when isFront
		// differs.
		if (camera == null) {
			cameraId = getAppropriateCameraId(isFront);
			if (cameraId == -1) {
				return false;
			}
			// Camera.open throws when the camera can't be opened, and that case is reported as a
			// no-camera message.
			try {
				camera = Camera.open(cameraId);
			} catch (Exception e) {
				SxEventBus.postEvent(new NotificationPluginController.ShowNotificationEvent(DnApplication.getResourceFactory()
					.getString(R.string.dlcs_no_camera_error_dialog_text)));
				return false;
			}
		}
		return true;
	}

	public void stopCamera() {
		if (camera == null) {
			return;
		}
		// The preview is stopped before release, and the field is cleared so the next startCamera
		// opens a new camera.
		camera.stopPreview();
		camera.release();
		camera = null;
	}

	/**
	 * Restarts the preview so that the camera is in a proper state to take another picture.
	 */
	public final void resetCameraPreview() {
		// Requires a non-null camera; onCapture checks this before calling it.
		camera.stopPreview();
		camera.startPreview();
	}

	/**
	 * Deletes the preview and detaches the camera fragment.
	 */
	public final void dismissCamera() {
		clearPreviewFile();
		post(new DetachFragmentEvent(CameraFragment.class));
	}

	public final void showGenericError() {
		SxEventBus.postEvent(new NotificationPluginController.ShowNotificationEvent(DnApplication.getResourceFactory()
			.getString(R.string.image_acquire_error_generic)));
	}

	public final void clearPreviewFile() {
		if (previewFile == null) {
			return;
		}
		// Deleting the cached file as well means restoreInstanceState can't bring back a discarded
		// shot.
		previewFile.delete();
		previewFile = null;
	}

	/**
	 * Back on the review screen returns to capture, and back on the capture screen cancels; it
	 * always returns true, so the press counts as handled.
	 */
	public boolean onBackPressed() {
		if (previewFile == null) {
			onClose();
		} else {
			onRetake();
		}
		return true;
	}

	/**
	 * Only the rotation is saved; the preview itself is found again through its fixed cache file.
	 */
	public void onSaveInstanceState(final Bundle outState) {
		outState.putInt("captured_rotation", capturedRotation);
	}

	public void restoreInstanceState(final Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			capturedRotation = savedInstanceState.getInt("captured_rotation");
		}
		// The preview is restored whenever the cache file exists, even without saved state.
		previewFile = new File(DnApplication.getInstance().getCacheDir(), "preview.jpg");
		if (!previewFile.exists()) {
			previewFile = null;
		}
	}
}
