/*
 * Validates camera settings and writes them straight into one CameraSource created with the
 * builder. Context and detector are required up front; the setters reject unknown facings,
 * non-positive fps and preview sizes outside 1 to 1,000,000, and return the builder for chaining.
 * build() attaches a FrameProcessor and returns that same instance.
 */
package com.zenlator.cnicreader.camera;

import android.content.Context;
import android.hardware.Camera;

import com.google.android.gms.vision.Detector;


public class CameraSourceBuilder {
    private final Detector detector;
    /**
     * Created eagerly and mutated by every setter, so calling build() twice returns the same
     * object with a fresh FrameProcessor.
     */
    private CameraSource cameraSource = new CameraSource();

    public CameraSourceBuilder(Context context, Detector detector) {
        super();
        if (context == null) {
            throw new IllegalArgumentException("No context supplied.");
        }
        if (detector == null) {
            throw new IllegalArgumentException("No detector supplied.");
        }

        this.detector = detector;
        cameraSource.context = context;
    }

    public CameraSource build() {
        // The detector is kept on the builder and only bound here, so the processor works with the
        // same CameraSource the setters configured.
        cameraSource.frameProcessor = new FrameProcessor(cameraSource, detector);
        return cameraSource;
    }

    public CameraSourceBuilder setRequestedFps(float fps) {
        if (fps <= 0) {
            throw new IllegalArgumentException("Invalid fps: " + fps);
        }
        cameraSource.requestedFps = fps;
        return this;
    }

    public CameraSourceBuilder setFacing(int facing) {
        if ((facing != Camera.CameraInfo.CAMERA_FACING_BACK) && (facing != Camera.CameraInfo.CAMERA_FACING_FRONT))
            throw new IllegalArgumentException("Invalid camera: " + facing);
        else
            cameraSource.facing = facing;
        return this;
    }

    public CameraSourceBuilder setRequestedPreviewSize(int width, int height) {
        final int MIN = 0;
        final int MAX = 1000000;
        if ((width <= MIN) || (width > MAX) || (height <= MIN) || (height > MAX)) {
            throw new IllegalArgumentException("Invalid preview size: " + width + "x" + height);
        }

        cameraSource.requestedPreviewWidth = width;
        cameraSource.requestedPreviewHeight = height;
        return this;
    }

    public CameraSourceBuilder setFocusMode(String mode) {
        cameraSource.focusMode = mode;
        return this;
    }

    public CameraSourceBuilder setFlashMode(String mode) {
        cameraSource.flashMode = mode;
        return this;
    }
}
