package com.bramelio.plugin.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.android.splus.sdk.apiinterface.MD5Util;

import java.io.InputStream;
import java.net.URLDecoder;
import java.util.HashMap;

public final class PluginTools
{
    /**
     * MD5 of the UTF-8 text, as lower-case hex.
     */
    public static String md5(String text)
    {
        return MD5Util.getMd5(text);
    }

    /**
     * The key=value pairs of a reply; with urlDecode, the values are URL-decoded.
     */
    public static HashMap parseResponse(String response, boolean urlDecode)
    {
        HashMap map = new HashMap();
        // An empty response splits into one empty pair, which is skipped, so the map comes back
        // empty. A null response throws.
        for (String pair : response.split("&"))
        {
            int eq = pair.indexOf('=');
            // Skips pairs with no '=' or an empty key. A later duplicate key overwrites the
            // earlier one.
            if (eq <= 0)
                continue;
            // Only the first '=' splits, so "a=b=c" gives key a and value b=c.
            String value = pair.substring(eq + 1);
            try
            {
                map.put(pair.substring(0, eq), urlDecode ? URLDecoder.decode(value, "UTF-8") : value);
            }
            catch (Exception e)
            {
                // A malformed escape such as "%zz" keeps the raw value.
                map.put(pair.substring(0, eq), value);
            }
        }
        return map;
    }

    /**
     * A drawable from the app's assets, or null when it can't be read.
     */
    public static Drawable loadDrawable(Context context, String name)
    {
        try
        {
            InputStream in = context.getAssets().open(name);
            try
            {
                return Drawable.createFromStream(in, name);
            }
            finally
            {
                in.close();
            }
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
