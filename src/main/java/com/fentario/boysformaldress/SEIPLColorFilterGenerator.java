package com.fentario.boysformaldress;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * Turns a bar's progress into a colour filter. Progress 0 leaves the colours as they are.
 */
public class SEIPLColorFilterGenerator {

    /**
     * Rotates the hue by value degrees (clamped to -180..180), keeping the luminance.
     */
    public static ColorFilter adjustHue(int value) {
        float angle = (float) Math.toRadians(Math.max(-180, Math.min(180, value)));
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float lumR = 0.213f, lumG = 0.715f, lumB = 0.072f;
        ColorMatrix cm = new ColorMatrix(new float[]{
                lumR + cos * (1 - lumR) + sin * -lumR, lumG + cos * -lumG + sin * -lumG, lumB + cos * -lumB + sin * (1 - lumB), 0, 0,
                lumR + cos * -lumR + sin * 0.143f, lumG + cos * (1 - lumG) + sin * 0.140f, lumB + cos * -lumB + sin * -0.283f, 0, 0,
                lumR + cos * -lumR + sin * -(1 - lumR), lumG + cos * -lumG + sin * lumG, lumB + cos * (1 - lumB) + sin * lumB, 0, 0,
                0, 0, 0, 1, 0});
        return new ColorMatrixColorFilter(cm);
    }

    /**
     * Raises the saturation: value 100 doubles it.
     */
    public static ColorFilter adjustSaturation(int value) {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(1 + value / 100f);
        return new ColorMatrixColorFilter(cm);
    }

    /**
     * Brightens by adding value to each colour channel.
     */
    public static ColorFilter adjustBrightness(int value) {
        ColorMatrix cm = new ColorMatrix(new float[]{
                1, 0, 0, 0, value,
                0, 1, 0, 0, value,
                0, 0, 1, 0, value,
                0, 0, 0, 1, 0});
        return new ColorMatrixColorFilter(cm);
    }
}
