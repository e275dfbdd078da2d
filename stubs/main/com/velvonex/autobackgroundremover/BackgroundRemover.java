/* Stand-in for the auto-background-remover module (its ML segmentation is not available): clears the background that touches the image border, by a flood fill over pixels close to the border's colour. */
package com.velvonex.autobackgroundremover;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;

public class BackgroundRemover {
    /** Largest RGB distance (of 441) from the border colour that still counts as background. */
    private static final int TOLERANCE = 60;

    /**
     * Works on a background thread and answers on the main thread. The result has the input's size
     * (ARGB_8888) unless {@code trimEmptyPart} asks to crop it to the part left opaque.
     */
    public static void bitmapForProcessing(Bitmap bitmap, boolean trimEmptyPart, OnBackgroundChangeListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                Bitmap result = removeBackground(bitmap, trimEmptyPart);
                main.post(() -> listener.onSuccess(result));
            } catch (Exception e) {
                main.post(() -> listener.onFailed(e));
            }
        }).start();
    }

    private static Bitmap removeBackground(Bitmap bitmap, boolean trimEmptyPart) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        // Border pixels, clockwise; their per-channel median is the background colour.
        int[] border = new int[Math.max(1, 2 * (width + height) - 4)];
        int count = 0;
        for (int x = 0; x < width; x++) {
            border[count++] = x;
            if (height > 1) {
                border[count++] = (height - 1) * width + x;
            }
        }
        for (int y = 1; y < height - 1; y++) {
            border[count++] = y * width;
            if (width > 1) {
                border[count++] = y * width + width - 1;
            }
        }
        int background = Color.rgb(median(pixels, border, count, 16), median(pixels, border, count, 8),
                median(pixels, border, count, 0));

        // 4-connected flood fill from every border pixel close to the background colour.
        boolean[] cleared = new boolean[pixels.length];
        int[] stack = new int[pixels.length];
        int top = 0;
        for (int i = 0; i < count; i++) {
            int p = border[i];
            if (!cleared[p] && close(pixels[p], background)) {
                cleared[p] = true;
                stack[top++] = p;
            }
        }
        while (top > 0) {
            int p = stack[--top];
            int x = p % width;
            int[] neighbours = {x > 0 ? p - 1 : -1, x < width - 1 ? p + 1 : -1, p - width, p + width};
            for (int n : neighbours) {
                if (n >= 0 && n < pixels.length && !cleared[n] && close(pixels[n], background)) {
                    cleared[n] = true;
                    stack[top++] = n;
                }
            }
        }

        int left = width, right = -1, upper = height, lower = -1;
        for (int p = 0; p < pixels.length; p++) {
            if (cleared[p]) {
                pixels[p] = Color.TRANSPARENT;
            } else {
                left = Math.min(left, p % width);
                right = Math.max(right, p % width);
                upper = Math.min(upper, p / width);
                lower = Math.max(lower, p / width);
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        if (trimEmptyPart && right >= 0) {
            return Bitmap.createBitmap(result, left, upper, right - left + 1, lower - upper + 1);
        }
        return result;
    }

    private static int median(int[] pixels, int[] border, int count, int shift) {
        int[] channel = new int[count];
        for (int i = 0; i < count; i++) {
            channel[i] = (pixels[border[i]] >> shift) & 0xff;
        }
        Arrays.sort(channel);
        return channel[count / 2];
    }

    private static boolean close(int color, int background) {
        int r = Color.red(color) - Color.red(background);
        int g = Color.green(color) - Color.green(background);
        int b = Color.blue(color) - Color.blue(background);
        return r * r + g * g + b * b <= TOLERANCE * TOLERANCE;
    }
}
