/*
 * Receives decoded barcodes from the detector, marks their corner points on the camera overlay and
 * hands the first one of each scan to InfoActivity. The static scanning flag is shared with
 * MainMenu: MainMenu sets it to start a scan, and this class clears it on the first result, so
 * later frames are ignored until it is set again.
 */
package com.zenlator.cnicreader;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.android.gms.vision.Detector;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.zenlator.cnicreader.camera.GraphicOverlay;
import com.zenlator.cnicreader.camera.OverlayGraphic;

import java.nio.charset.StandardCharsets;

/**
 * Marks the barcode found in the preview; the first one found while scanning goes to InfoActivity
 * as the "hex" extra, each byte of its raw value as two lowercase hex digits.
 */
class BarcodeGraphic extends OverlayGraphic implements Detector.Processor {
	/**
	 * Shared by every instance and with MainMenu, so each scan yields only one InfoActivity
	 * launch.
	 */
	static boolean scanning = false;
	private final Paint paint = new Paint();
	private ResultPoint[] points;

	BarcodeGraphic(GraphicOverlay overlay) {
		super(overlay);
		paint.setColor(Color.GREEN);
		paint.setStrokeWidth(4.0f);
	}

	@Override
	public void receiveDetection(Result barcode) {
		if (!scanning) {
			return;
		}
		// Cleared before the work below, so a second detection that arrives while the launch is
		// under way returns at once.
		scanning = false;
		points = barcode.getResultPoints();
		overlay.add(this);
		StringBuilder hex = new StringBuilder();
		// ISO_8859_1 turns each char from 0 to 255 into one byte of the same value; for example
		// char 0xE9 becomes byte -23, which is masked to 233 and written as e9.
		for (byte b : barcode.getText().getBytes(StandardCharsets.ISO_8859_1)) {
			hex.append(String.format("%02x", b & 0xff));
		}
		Intent intent = new Intent(overlay.getContext(), InfoActivity.class);
		intent.putExtra("hex", hex.toString());
		overlay.getContext().startActivity(intent);
	}

	@Override
	public void draw(Canvas canvas) {
		// Draws a radius-8 circle at each corner of the last detection, scaled into view
		// coordinates by translateX and translateY.
		for (ResultPoint p : points) {
			// ZXing leaves a corner it could not find null.
			if (p != null)
				canvas.drawCircle(translateX(p.getX()), translateY(p.getY()), 8.0f, paint);
		}
	}
}
