/*
 * A view that draws a set of OverlayGraphic objects over the camera preview. Callers on any thread
 * add, remove or clear graphics and set the preview size and facing under one lock, then
 * postInvalidate; onDraw, under the same lock, derives scale factors from canvas size over preview
 * size and draws each graphic. It also remembers one graphic, the first added while none was
 * remembered.
 */
package com.zenlator.cnicreader.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class GraphicOverlay extends View {
    private final Object lock = new Object();
    float widthScaleFactor = 1.0f;
    float heightScaleFactor = 1.0f;
    int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private int previewWidth;
    private int previewHeight;
    private Set<OverlayGraphic> graphics = new HashSet<>();
    /**
     * Reset to null when that graphic is removed or on clear; the next add then becomes first,
     * even if other graphics remain.
     */
    private OverlayGraphic firstGraphic;

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void clear() {
        synchronized (lock) {
            graphics.clear();
            firstGraphic = null;
        }
        postInvalidate();
    }

    public void setCameraInfo(int previewWidth, int previewHeight, int facing) {
        synchronized (lock) {
            this.previewWidth = previewWidth;
            this.previewHeight = previewHeight;
            this.facing = facing;
        }
        postInvalidate();
    }

    public void add(OverlayGraphic graphic) {
        synchronized (lock) {
            graphics.add(graphic);
            if (firstGraphic == null)
                firstGraphic = graphic;
        }
        postInvalidate();
    }

    public void remove(OverlayGraphic graphic) {
        synchronized (lock) {
            graphics.remove(graphic);
            if (firstGraphic != null) {
                if (firstGraphic.equals(graphic)) {
                    firstGraphic = null;
                }
            }
        }
        postInvalidate();
    }

    public OverlayGraphic getFirstGraphic() {
        synchronized (lock) {
            return firstGraphic;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            // With no preview size yet the previous factors stay, starting at 1.0. Example: a
            // 1080-wide canvas over a 720-wide preview gives a width factor of 1.5.
            if (previewWidth != 0 && previewHeight != 0) {
                widthScaleFactor = (float) canvas.getWidth() / (float) previewWidth;
                heightScaleFactor = (float) canvas.getHeight() / (float) previewHeight;
            }
            for (OverlayGraphic graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }
}
