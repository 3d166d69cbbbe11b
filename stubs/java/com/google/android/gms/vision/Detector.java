// Stand-in for Google Play services' vision barcode Detector: hands each camera frame (NV21, its Y plane
// being the grey values) to ZXing, which decodes PDF417 and QR codes, and passes what it finds to its processor.
package com.google.android.gms.vision;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

public class Detector {
	public interface Processor {
		void receiveDetection(Result barcode);
	}

	private final MultiFormatReader reader = new MultiFormatReader();
	private Processor processor;

	public Detector() {
		Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.PDF_417, BarcodeFormat.QR_CODE));
		reader.setHints(hints);
	}

	public void setProcessor(Processor processor) {
		this.processor = processor;
	}

	/**
	 * Takes raw NV21 bytes and reports at most one barcode per frame, whereas the Play services
	 * Detector takes a Frame and hands its processor all detections together.
	 */
	public void receiveFrame(byte[] nv21, int width, int height) {
		try {
			Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
					new PlanarYUVLuminanceSource(nv21, width, height, 0, 0, width, height, false))));
			if (processor != null) {
				processor.receiveDetection(result);
			}
		} catch (NotFoundException e) {
		} finally {
			reader.reset();
		}
	}
}
