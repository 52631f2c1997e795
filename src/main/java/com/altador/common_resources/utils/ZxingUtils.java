/*
 * Turns a string into a QR code bitmap: ZXing encodes it into a bit matrix, which is copied pixel
 * by pixel into an ARGB_8888 bitmap.
 */
package com.altador.common_resources.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * @Description: 二维码生成
 */
public class ZxingUtils {

    /**
     * The content as a black-on-white QR code of width x height pixels, or null when it can't be
     * encoded.
     */
    public static Bitmap encodeAsQrCode(String content, int width, int height) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 lets non-ASCII text such as Chinese encode, and the margin leaves one module of
        // quiet zone around the code.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            // Covers encoder failures and the arguments it rejects, such as empty content or a
            // negative size.
            return null;
        }
        // The matrix can be larger than requested when the code needs more modules than the given
        // width or height allows, so its own size sets the bitmap's size.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
