/*
 * Shows the camera capture screen and then a preview of the taken photo, leaving camera work to
 * CameraPresenter. Arguments give the output file and front or back camera; they are read in
 * onViewCreated and passed to the presenter on every resume, and the presenter answers through
 * showCapture with an open Camera or showContinue with the saved file. Accelerometer and
 * magnetometer readings rotate the buttons, and the last rotation is passed along with each
 * capture. The preview view is built in showCapture and removed on pause, on continue and before
 * each rebuild.
 */
package com.dn.drivenow.plugin.camera;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.dn.drivenow.R;
import com.dn.drivenow.plugin.base.BackButtonSupportFragment;
import com.dn.drivenow.plugin.base.DnBaseFragment;
import com.dn.drivenow.plugin.menu.MainMenuFragment;
import com.dn.drivenow.util.SensorUtil;
import com.dn.drivenow.util.ViewUtils;
import com.draledor.common.util.SxUIUtils;
import com.squareup.picasso.Picasso;

import java.io.File;

public class CameraFragment extends DnBaseFragment implements CameraView, SensorEventListener, BackButtonSupportFragment {
    private static final String ARG_IS_FRONT = "ARG_IS_FRONT";
    private static final String ARG_OUTPUT_FILE = "ARG_OUTPUT_FILE";

    @BindView(R.id.capture_layout)
    public RelativeLayout captureLayout;
    @BindView(R.id.continue_layout)
    public RelativeLayout continueLayout;
    @BindView(R.id.cameraPreview)
    public FrameLayout cameraPreviewLayout;
    @BindView(R.id.preview)
    public ImageView previewImageView;

    @BindView(R.id.btn_capture)
    public ImageButton captureButton;
    @BindView(R.id.btn_continue)
    public Button continueButton;
    @BindView(R.id.btn_retake)
    public Button retakeButton;
    @BindView(R.id.btn_flash)
    public ToggleButton flashButton;
    @BindView(R.id.btn_close)
    public ImageButton closeButton;

    public CameraPresenter presenter = new CameraPresenter();
    public SensorManager sensorManager;
    public Sensor accelerometer;
    public Sensor magnetometer;
    /**
     * Both arrays stay null until each sensor has reported once; rotation is computed only when
     * both are present.
     */
    public float[] gravitySensorData;
    public float[] geomagneticSensorData;
    /**
     * Last valid rotation from SensorUtil, 0 until one arrives; passed to onCapture so the photo
     * matches how the device is held.
     */
    public int rotation = 0;

    public boolean isFront;
    public File outputFile;
    public CameraPreview cameraPreview;

    /**
     * Values go into the arguments bundle so they survive fragment recreation; File is
     * Serializable.
     */
    public static CameraFragment newInstance(File outputFile, boolean isFrontCamera) {

        CameraFragment fragment = new CameraFragment();

        Bundle args = new Bundle();
        args.putSerializable(ARG_OUTPUT_FILE, outputFile);
        args.putBoolean(ARG_IS_FRONT, isFrontCamera);
        fragment.setArguments(args);

        return fragment;
    }

    public final void addCameraPreviewLayout(Camera camera, int displayOrientation) {
        // A new preview is built around the given camera, and its flash follows the toggle so the
        // checked state carries across rebuilds.
        cameraPreview = new CameraPreview(getContext(), camera, displayOrientation);
        cameraPreviewLayout.addView(cameraPreview);
        cameraPreview.setFlash(flashButton.isChecked());
    }

    public final void applyTint(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        // mutate gives the wrapped drawable its own state, so tinting it does not change other
        // users of the same resource.
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(wrappedDrawable, getResources().getColor(R.color.DriveNow_Design_blue));
    }

    public final boolean isFlashEnabled() {
        // Front cameras never show flash; otherwise the preview decides. showCapture calls this
        // only after the preview has been added.
        return !isFront && cameraPreview.isFlashSupported();
    }

    @Override
    public boolean onBackPressed() {
        return presenter.onBackPressed();
    }

    @OnClick(R.id.btn_capture)
    public void onCaptureClicked() {
        // Capture stays disabled until retake or showCapture enables it again, so a second tap
        // cannot start another capture meanwhile.
        captureButton.setEnabled(false);
        presenter.onCapture(rotation);
    }

    @OnClick(R.id.btn_continue)
    public void onClickContinueButton() {
        presenter.onContinue();
    }

    @OnClick(R.id.btn_flash)
    public void onClickFlashButton(ToggleButton button) {
        cameraPreview.setFlash(button.isChecked());
    }

    @OnClick(R.id.btn_retake)
    public void onClickRetakeButton() {
        captureButton.setEnabled(true);
        presenter.onRetake();
    }

    @OnClick(R.id.btn_close)
    public void onCloseClicked() {
        presenter.onClose();
    }

    @Override
    public String getViewTrackingName() {
        return "/camera";
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Only before Lollipop and when an animation is requested: slide from the bottom, unless
        // the main menu fragment is present, which keeps the default.
        if (!SxUIUtils.hasLollipop() && nextAnim > 0) {
            Fragment mainMenuFragment = getActivity().getSupportFragmentManager().findFragmentByTag(MainMenuFragment.class.getCanonicalName());
            if (mainMenuFragment instanceof MainMenuFragment) {
                return super.onCreateAnimation(transit, enter, nextAnim);
            }
            return enter ? AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom) : AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_camera, container, false);
    }

    @Override
    public void onDestroyView() {
        // Sensors are registered in onViewCreated, so they are released with the view.
        unregisterSensorListener();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.stop();
        // The preview view is removed on every pause; showCapture adds a new one.
        removeCameraPreviewLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the fields set in onViewCreated, which runs before onResume.
        presenter.start(this, outputFile, isFront);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter keeps its own state; it is restored in onViewCreated.
        presenter.onSaveInstanceState(outState);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Each event updates one of the two arrays.
        readSensorData(event);
        if (gravitySensorData != null && geomagneticSensorData != null) {
            updateControlRotation();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must come from newInstance, or these reads get no values.
        outputFile = (File) getArguments().getSerializable(ARG_OUTPUT_FILE);
        isFront = getArguments().getBoolean(ARG_IS_FRONT);
        presenter.restoreInstanceState(savedInstanceState);
        registerSensorListener();
        setupButtonTint();
    }

    public final void readSensorData(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Values are copied so that later events cannot change the stored reading.
            gravitySensorData = event.values.clone();
        }
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagneticSensorData = event.values.clone();
        }
    }

    public final void registerSensorListener() {
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        // One listener serves both sensors at normal delay; readSensorData tells them apart by
        // type.
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public final void removeCameraPreviewLayout() {
        // Does nothing when no preview exists, so pause and continue can call it at any time.
        if (cameraPreview == null) {
            return;
        }
        cameraPreviewLayout.removeView(cameraPreview);
        cameraPreview = null;
    }

    public final void setupButtonTint() {
        // Tint is applied only before Lollipop; index 1 is the top drawable of the left, top,
        // right, bottom set.
        if (SxUIUtils.hasLollipop()) {
            return;
        }
        applyTint(retakeButton.getCompoundDrawables()[1]);
        applyTint(continueButton.getCompoundDrawables()[1]);
        applyTint(flashButton.getCompoundDrawables()[1]);
    }

    @Override
    public void showCapture(Camera camera, int displayOrientation) {
        // Removing first keeps repeated showCapture calls from stacking previews.
        removeCameraPreviewLayout();
        addCameraPreviewLayout(camera, displayOrientation);
        ViewUtils.setViewVisibility(closeButton, true);
        captureButton.setEnabled(true);
        toggleCameraView(true);
        toggleFlashButton();
    }

    @Override
    public void showContinue(File file) {
        // The camera is stopped and the preview removed before the photo is shown, with the close
        // button hidden.
        presenter.stopCamera();
        removeCameraPreviewLayout();
        ViewUtils.setViewVisibility(closeButton, false);
        toggleCameraView(false);
        // The file's cache entry is dropped first, so a retake saved to the same path shows the
        // new image and not the cached one.
        Picasso.with(getContext()).invalidate(file);
        Picasso.with(getContext()).load(file).into(previewImageView);
    }

    public final void toggleCameraView(boolean showCamera) {
        ViewUtils.setViewVisibility(captureLayout, showCamera);
        ViewUtils.setViewVisibility(continueLayout, !showCamera);
    }

    public final void toggleFlashButton() {
        ViewUtils.setViewVisibility(flashButton, isFlashEnabled());
    }

    public final void unregisterSensorListener() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    public final void updateControlRotation() {
        int newRotation = SensorUtil.getOrientationRotation(gravitySensorData, geomagneticSensorData);
        // 1000 marks an orientation that could not be determined
        if (newRotation == 1000) {
            return;
        }

        // retakeButton is null once the views are unbound; sensor events arriving then change
        // neither the buttons nor rotation.
        if (retakeButton == null) {
            return;
        }

        rotation = newRotation;
        retakeButton.setRotation(newRotation);
        continueButton.setRotation(newRotation);
        flashButton.setRotation(newRotation);
    }

}
