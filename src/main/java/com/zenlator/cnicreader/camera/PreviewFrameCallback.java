/*
 * Forwards each camera preview frame, with its camera, to the FrameProcessor that
 * CameraSourceBuilder.build assigned; build must run before frames arrive.
 */
package com.zenlator.cnicreader.camera;

import android.hardware.Camera;

class PreviewFrameCallback implements Camera.PreviewCallback {
    final CameraSource cameraSource;

    PreviewFrameCallback(CameraSource cameraSource) {
        this.cameraSource = cameraSource;
    }

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
        cameraSource.frameProcessor.process(bytes, camera);
    }
}
