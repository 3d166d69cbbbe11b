/*
 * Base class for drawings on GraphicOverlay: subclasses implement draw and convert preview points
 * with translateX and translateY. Both read the overlay's scale factors and facing at call time.
 */
package com.zenlator.cnicreader.camera;

import android.graphics.Canvas;
import android.hardware.Camera;

/**
 * One item that GraphicOverlay draws; preview coordinates are scaled to the view and mirrored for
 * the front camera.
 */
public abstract class OverlayGraphic {
    protected final GraphicOverlay overlay;

    public OverlayGraphic(GraphicOverlay overlay) {
        this.overlay = overlay;
    }

    public abstract void draw(Canvas canvas);

    public float translateX(float x) {
        // For the front camera x is mirrored; with a 1080 px wide view and scale 0.675, preview x
        // 100 maps to 1080 - 67.5 = 1012.5.
        if (overlay.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return overlay.getWidth() - x * overlay.widthScaleFactor;
        }
        return x * overlay.widthScaleFactor;
    }

    public float translateY(float y) {
        return y * overlay.heightScaleFactor;
    }
}
