/*
 * Draws face pictures pixel by pixel into ARGB int arrays and wraps them as Bitmaps.
 */
package app.dispatch;

import android.graphics.Bitmap;

/**
 * Pictures for the tests: a skin-coloured face (an oval with two dark eyes) on a plain background.
 */
public final class Faces {
    public static final int SKIN = 0xFFE0AC8C;

    /**
     * A face centred at (cx, cy) with half-axes rx, ry (fractions of the picture) and eyes
     * eyeGap of the face's width apart.
     */
    public static Bitmap face(int width, int height, float cx, float cy, float rx, float ry, float eyeGap, int background) {
        int[] pixels = new int[width * height];
        // Fractions become pixels: for 320x400 with rx 0.3, ry 0.35 and cx = cy = 0.5, the oval
        // has half-axes 96 and 140 around the point (160, 200).
        double ax = rx * width;
        double ay = ry * height;
        double ox = cx * width;
        double oy = cy * height;
        // Eyes sit 0.3 of the vertical half-axis above the centre, with a radius of 0.12 of the
        // horizontal one. In that example this gives y = 158 and a radius of 11.52, and eyeGap 0.4
        // puts the eyes at x = 121.6 and 198.4.
        double eyeY = oy - ay * 0.3;
        double eyeR = ax * 0.12;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                double dx = (x - ox) / ax;
                double dy = (y - oy) / ay;
                int color = background;
                if (dx * dx + dy * dy <= 1) {
                    color = SKIN;
                    // Eyes are tested only inside the oval, so any part of an eye past the outline
                    // is clipped to skin or background.
                    for (int side = -1; side <= 1; side += 2) {
                        double ex = x - (ox + side * eyeGap * ax);
                        if (ex * ex + (y - eyeY) * (y - eyeY) <= eyeR * eyeR) {
                            color = 0xFF301810;
                        }
                    }
                }
                pixels[y * width + x] = color;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** A picture with nothing in it. */
    public static Bitmap empty(int width, int height, int color) {
        int[] pixels = new int[width * height];
        java.util.Arrays.fill(pixels, color);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
