/*
 * Loads three nine-patch drawables by asset file name through PluginTools.loadDrawable when the
 * class first initializes, using whatever AppConfig.context holds at that moment.
 */
package com.bramelio.plugin.ui;

import android.graphics.drawable.Drawable;

import com.bramelio.plugin.utils.PluginTools;

public final class Drawables
{
    public static final Drawable shadowBg = PluginTools.loadDrawable(
            AppConfig.context, "shadow_bg.9.png");
    public static final Drawable shadowWindow = PluginTools.loadDrawable(
            AppConfig.context, "shadow_window.9.png");
    public static final Drawable textFieldActivated = PluginTools.loadDrawable(
            AppConfig.context, "textfield_activated_holo_dark.9.png");
}
