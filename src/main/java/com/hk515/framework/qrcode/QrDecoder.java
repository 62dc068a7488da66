/*
 * Wraps a ZXing MultiFormatReader that is limited to QR codes. The constructor, reachable only
 * through DecoderBuilder, sets the format and charset hints once, and decode turns a Bitmap into
 * text or null. The same reader is reused across calls and reset after each one.
 */
package com.hk515.framework.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.hk515.util.LogUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码解码器<br/>
 * 只支持二维码，不支持条形码<br/>
 */
public class QrDecoder {
    public static final String TAG = QrDecoder.class.getSimpleName();

    private final MultiFormatReader reader;

    private QrDecoder(DecoderBuilder builder) {
        this.reader = new MultiFormatReader();
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        Collection<BarcodeFormat> qrParsing = new ArrayList<BarcodeFormat>();
        qrParsing.add(BarcodeFormat.QR_CODE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, qrParsing);
        // The DecoderBuilder shown has no setter, so the charset hint is always UTF-8.
        hints.put(DecodeHintType.CHARACTER_SET, builder.charset);
        reader.setHints(hints);
    }

    /**
     * 解码该Bitmap中二维码的内容
     * @param image 需解码的图片 bitmap
     * @return 解码后的内容（文本）
     */
    public String decode(Bitmap image) {
        if (image == null) {
            return null;
        }
        long start = System.currentTimeMillis();
        int width = image.getWidth();
        int height = image.getHeight();
        // Copies every ARGB pixel row by row; a 426x426 crop gives 181,476 ints.
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            // decodeWithState keeps the hints set in the constructor, whereas plain decode would
            // clear them.
            Result result = reader.decodeWithState(bitmap);
            long end = System.currentTimeMillis();
            LogUtils.logInfo(TAG, "QRCode decode in " + (end - start) + "ms");
            LogUtils.logInfo(TAG, result.toString());
            return result.getText();
        } catch (NotFoundException e) {
            // An image with no QR code is the ordinary miss case: it is logged and reported as
            // null.
            LogUtils.logException(TAG, e);
            return null;
        } finally {
            // Runs on both success and miss, clearing reader state before the next frame.
            reader.reset();
        }
    }

    /**
     * 解码器构建器
     */
    public static class DecoderBuilder {
        private String charset = "UTF-8";

        public QrDecoder build() {
            return new QrDecoder(this);
        }
    }
}
