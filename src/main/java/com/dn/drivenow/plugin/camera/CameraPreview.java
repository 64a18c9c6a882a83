/*
 * Shows the live camera preview on a SurfaceView and configures the camera for it. The constructor
 * reads the camera's supported preview and picture sizes and registers for surface callbacks.
 * onMeasure has CameraUtil choose a preview size and a picture size for the measured dimensions.
 * When the surface is created, initCamera applies rotation, those sizes and continuous focus,
 * attaches the surface and starts the preview. Releasing the camera is left to its owner, and
 * flash can be switched where the camera supports it.
 */
package com.dn.drivenow.plugin.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.Pair;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dn.drivenow.R;
import com.dn.drivenow.plugincontroller.NotificationPluginController;
import com.dn.drivenow.util.CameraUtil;
import com.draledor.common.eventbus.SxEventBus;

import java.io.IOException;
import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	public SurfaceHolder surfaceHolder;
	public Camera camera;
	public List<Camera.Size> supportedPreviewSizes;
	public List<Camera.Size> supportedPictureSizes;
	public Camera.Size previewSize;
	public Camera.Size pictureSize;
	public int cameraId;

	public CameraPreview(final Context context, final Camera camera, final int cameraId) {
		super(context);
		this.camera = camera;
		// The size lists are read once here, and onMeasure chooses from them.
		supportedPreviewSizes = this.camera.getParameters().getSupportedPreviewSizes();
		supportedPictureSizes = this.camera.getParameters().getSupportedPictureSizes();
		this.cameraId = cameraId;

		// Install a SurfaceHolder.Callback so we get notified when the
		// underlying surface is created and destroyed.
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
	}

	@Override
	public void surfaceCreated(final SurfaceHolder holder) {
		// The Surface has been created, now tell the camera where to draw
		// the preview.
		initCamera(holder);
		// initCamera runs first so that parameters and the surface are set before the preview
		// starts; it catches its own IOException, so startPreview still runs.
		camera.startPreview();
	}

	@Override
	public void surfaceDestroyed(final SurfaceHolder holder) {
		// Releasing the camera is handled by the presenter.
	}

	@Override
	public void surfaceChanged(final SurfaceHolder holder, final int format, final int w, final int h) {
	}

	@Override
	public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		// The view takes whatever size its layout allows, and the camera sizes are chosen for that
		// area before surfaceCreated applies them.
		final int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		final int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(width, height);
		previewSize = CameraUtil.getOptimalSize(supportedPreviewSizes, width, height);
		pictureSize = CameraUtil.getOptimalSize(supportedPictureSizes, width, height);
	}

	private void setRotation(final Camera.Parameters parameters) {
		// The first value sets the on-screen preview orientation, and the second sets the rotation
		// recorded with captured pictures.
		Pair angleAndRotation = CameraUtil.getDisplayedAngleAndRotation(cameraId);
		camera.setDisplayOrientation((Integer) angleAndRotation.first);
		parameters.setRotation((Integer) angleAndRotation.second);
	}

	public final void initCamera(final SurfaceHolder surfaceHolder) {
		try {
			final Camera.Parameters parameters = camera.getParameters();
			setRotation(parameters);
			// A null size, such as before the first measure, leaves the camera's current size in
			// place.
			if (previewSize != null) {
				parameters.setPreviewSize(previewSize.width, previewSize.height);
			}
			if (pictureSize != null) {
				parameters.setPictureSize(pictureSize.width, pictureSize.height);
			}
			if (isFocusModeSupported(parameters, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			}
			// Changes to the parameters object take effect only when passed back through
			// setParameters.
			camera.setParameters(parameters);
			camera.setPreviewDisplay(surfaceHolder);
		} catch (IOException e) {
			SxEventBus.postEvent(new NotificationPluginController.ShowNotificationEvent(getResources().getString(R.string.image_acquire_camera_error)));
		}
	}

	public final boolean isFocusModeSupported(final Camera.Parameters parameters, final String desiredFocusMode) {
		List<String> supportedFocusModes = parameters.getSupportedFocusModes();
		// A null list of focus modes counts as unsupported.
		return ((supportedFocusModes != null) && supportedFocusModes.contains(desiredFocusMode));
	}

	public boolean isFlashSupported() {
		Camera.Parameters parameters = camera.getParameters();
		// Flash counts as supported only if FLASH_MODE_ON is listed; a null list means no flash.
		return (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_ON));
	}

	public void setFlash(final boolean isOn) {
		// Does nothing without flash support; otherwise it applies ON or OFF by reading the
		// parameters, changing them and setting them back.
		if (!isFlashSupported()) {
			return;
		}

		Camera.Parameters parameters = camera.getParameters();
		parameters.setFlashMode((isOn ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF));
		camera.setParameters(parameters);
	}
}
