/*
 * Lets the presenter switch the screen between live capture and photo review.
 */
package com.dn.drivenow.plugin.camera;

import android.hardware.Camera;

import java.io.File;

public interface CameraView {
	void showCapture(Camera camera, int cameraId);
	void showContinue(File previewFile);
}
