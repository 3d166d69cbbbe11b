/*
 * Opens the camera facing the configured way and picks the supported preview size and fps range
 * closest to the requests. It applies the optional focus and flash modes and starts a preview
 * whose frames reach frameProcessor through PreviewFrameCallback. start opens a new Camera on each
 * call, and stop releases it and clears camera, so the two must alternate. previewSize is public
 * and is read by MainMenu and FrameProcessor after start.
 */
package com.zenlator.cnicreader.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Runs the camera that CameraSourceBuilder configured; each preview frame goes to frameProcessor.
 */
public class CameraSource {
    Context context;
    FrameProcessor frameProcessor;
    /**
     * In frames per second; start multiplies it by 1000 because the camera reports fps ranges
     * scaled by 1000.
     */
    float requestedFps = 30.0f;
    public int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    int requestedPreviewWidth = 1024;
    int requestedPreviewHeight = 768;
    String focusMode;
    String flashMode;
    Camera camera;
    public Camera.Size previewSize;

    public void start(SurfaceHolder holder) throws IOException {
        // Falls back to camera 0 when no camera faces the requested way.
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                id = i;
                break;
            }
        }
        camera = Camera.open(id);
        Camera.Parameters params = camera.getParameters();
        for (Camera.Size size : params.getSupportedPreviewSizes()) {
            // The score is the sum of the width and height differences; for a 1600x1024 request,
            // 1920x1080 scores 376 and 1280x720 scores 624, so 1920x1080 wins, and on a tie the
            // earlier size is kept.
            if (previewSize == null || Math.abs(size.width - requestedPreviewWidth) + Math.abs(size.height - requestedPreviewHeight)
                    < Math.abs(previewSize.width - requestedPreviewWidth) + Math.abs(previewSize.height - requestedPreviewHeight)) {
                previewSize = size;
            }
        }
        params.setPreviewSize(previewSize.width, previewSize.height);
        int[] fpsRange = null;
        // For example, 15.0 becomes 15000, the units of getSupportedPreviewFpsRange.
        int fps = (int) (requestedFps * 1000.0f);
        for (int[] range : params.getSupportedPreviewFpsRange()) {
            // A range scores the distance of its two ends from the target; for 15000,
            // [15000,15000] scores 0 and [7000,30000] scores 23000.
            if (fpsRange == null || Math.abs(fps - range[0]) + Math.abs(fps - range[1])
                    < Math.abs(fps - fpsRange[0]) + Math.abs(fps - fpsRange[1])) {
                fpsRange = range;
            }
        }
        params.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
        // A mode is applied only if it is set and listed as supported, so an unsupported request
        // is skipped instead of being passed to setParameters.
        if (focusMode != null && params.getSupportedFocusModes() != null && params.getSupportedFocusModes().contains(focusMode)) {
            params.setFocusMode(focusMode);
        }
        if (flashMode != null && params.getSupportedFlashModes() != null && params.getSupportedFlashModes().contains(flashMode)) {
            params.setFlashMode(flashMode);
        }
        camera.setParameters(params);
        camera.setPreviewDisplay(holder);
        camera.setPreviewCallback(new PreviewFrameCallback(this));
        camera.startPreview();
    }

    public void stop() {
        // The null check makes a repeated stop, such as onPause after onBackPressed, do nothing.
        if (camera != null) {
            camera.stopPreview();
            // The callback is removed before release so no frame is delivered for a released
            // camera.
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }
}
