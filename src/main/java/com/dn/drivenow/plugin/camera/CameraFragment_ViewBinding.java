/*
 * Connects CameraFragment's fields to views in its layout and sends each button click to the
 * matching fragment method; unbind undoes both. The constructor looks up every required view with
 * a type check, keeps each clickable view in a view7f field and attaches a debouncing click
 * listener. unbind clears the fragment's view fields, detaches the listeners and drops the kept
 * views. It works once, and a second call throws.
 */
package com.dn.drivenow.plugin.camera;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dn.drivenow.R;

public class CameraFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which marks the bindings as cleared.
     */
    public CameraFragment target;

    /**
     * These keep the clickable views so unbind can detach their listeners after the fragment's
     * fields are nulled.
     */
    public View view7f090173;
    public View view7f090175;
    public View view7f09017a;
    public View view7f090177;
    public View view7f09018c;

    public CameraFragment_ViewBinding(final CameraFragment target, View source) {
        this.target = target;

        // Fails when the view is missing or has another type, naming the field in the message.
        target.captureLayout = Utils.findRequiredViewAsType(source, R.id.capture_layout, "field 'captureLayout'", RelativeLayout.class);
        target.continueLayout = Utils.findRequiredViewAsType(source, R.id.continue_layout, "field 'continueLayout'", RelativeLayout.class);
        target.cameraPreviewLayout = Utils.findRequiredViewAsType(source, R.id.cameraPreview, "field 'cameraPreviewLayout'", FrameLayout.class);
        target.previewImageView = Utils.findRequiredViewAsType(source, R.id.preview, "field 'previewImageView'", ImageView.class);
        View view;
        // One lookup serves both the field and the click listener of the capture button.
        view = Utils.findRequiredView(source, R.id.btn_capture, "field 'captureButton' and method 'onCaptureClicked'");
        target.captureButton = Utils.castView(view, R.id.btn_capture, "field 'captureButton'", ImageButton.class);
        view7f090173 = view;
        // DebouncingOnClickListener drops rapid repeated clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCaptureClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_continue, "field 'continueButton' and method 'onClickContinueButton'");
        target.continueButton = Utils.castView(view, R.id.btn_continue, "field 'continueButton'", Button.class);
        view7f090175 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickContinueButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_retake, "field 'retakeButton' and method 'onClickRetakeButton'");
        target.retakeButton = Utils.castView(view, R.id.btn_retake, "field 'retakeButton'", Button.class);
        view7f09017a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickRetakeButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_flash, "field 'flashButton' and method 'onClickFlashButton'");
        target.flashButton = Utils.castView(view, R.id.btn_flash, "field 'flashButton'", ToggleButton.class);
        view7f090177 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is cast to ToggleButton so the handler can read its checked
                // state.
                target.onClickFlashButton(Utils.castParam(clickedView, "doClick", 0, "onClickFlashButton", 0, ToggleButton.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_close, "field 'closeButton' and method 'onCloseClicked'");
        target.closeButton = Utils.castView(view, R.id.btn_close, "field 'closeButton'", ImageButton.class);
        view7f09018c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCloseClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy lets target be cleared first; a repeated call finds null and throws.
        CameraFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's views become null, which updateControlRotation checks through
        // retakeButton.
        target.captureLayout = null;
        target.continueLayout = null;
        target.cameraPreviewLayout = null;
        target.previewImageView = null;
        target.captureButton = null;
        target.continueButton = null;
        target.retakeButton = null;
        target.flashButton = null;
        target.closeButton = null;

        // Listeners are removed so the views no longer reference the fragment.
        view7f090173.setOnClickListener(null);
        view7f090173 = null;
        view7f090175.setOnClickListener(null);
        view7f090175 = null;
        view7f09017a.setOnClickListener(null);
        view7f09017a = null;
        view7f090177.setOnClickListener(null);
        view7f090177 = null;
        view7f09018c.setOnClickListener(null);
        view7f09018c = null;
    }
}
