/*
 * Defines four fixed colors, parsed from hex strings once when the class initializes.
 */
package com.bramelio.plugin.ui;

import android.graphics.Color;

public final class ColorPalette
{
    public static final int blue = Color.parseColor("#00A5DD");
    public static final int black = Color.parseColor("#2E3A4B");
    public static final int white = Color.parseColor("#F5F7F9");
    public static final int gray = Color.parseColor("#D8D8D8");
}
