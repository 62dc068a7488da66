/*
 * Encodes a UTF-8 text as a 300×300 QR matrix with ZXing and draws it into a black-and-white ARGB
 * bitmap. It then checks that QrDecoder returns the same text. Feeding the same decoder a white
 * frame next must return null, so no result carries over between frames.
 */
package com.hk515.framework.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hk515.util.ContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QrDecoderTest {

    @Before
    public void setUp() {
        ContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void decodesTheTextOfAQrImage() throws Exception {
        // The Chinese characters need the UTF-8 character-set hint, so multibyte text must survive
        // the encode and decode.
        String text = "https://127.0.0.1/qrcode_get_room_info?roomid=42&name=医生群";
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        // Pixels are row-major: index i is column i % 300 and row i / 300, so i = 301 is pixel (1,
        // 1).
        int[] pixels = new int[300 * 300];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = matrix.get(i % 300, i / 300) ? Color.BLACK : Color.WHITE;
        }
        Bitmap image = Bitmap.createBitmap(pixels, 300, 300, Bitmap.Config.ARGB_8888);
        // The decoder comes from a builder with no options set.
        QrDecoder decoder = new QrDecoder.DecoderBuilder().build();
        assertEquals(text, decoder.decode(image));
        // the reader is reset after each frame, so a blank frame after a code finds nothing
        Bitmap blank = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // A plain white frame has no dark modules, so there is nothing to decode.
        blank.eraseColor(Color.WHITE);
        assertNull(decoder.decode(blank));
    }
}
