/*
 * Links camera callbacks to the detector by passing each raw preview frame together with the width
 * and height the source chose. It reads previewSize on every frame, so process must only run after
 * CameraSource.start has set it. The Camera argument is not used.
 */
package com.zenlator.cnicreader.camera;

import android.hardware.Camera;

import com.google.android.gms.vision.Detector;

/**
 * Hands each preview frame, at the source's preview size, to the detector.
 */
class FrameProcessor {
    final CameraSource cameraSource;
    final Detector detector;

    FrameProcessor(CameraSource cameraSource, Detector detector) {
        this.cameraSource = cameraSource;
        this.detector = detector;
    }

    void process(byte[] bytes, Camera camera) {
        detector.receiveFrame(bytes, cameraSource.previewSize.width, cameraSource.previewSize.height);
    }
}
