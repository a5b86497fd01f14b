/*
 * Sends a form-encoded POST with a signature appended and returns the reply as UTF-8 text, turning
 * every failure into null. The signature hashes the data together with an MD5 of AppConfig.appKey,
 * so only a hash of the key is sent.
 */
package com.bramelio.plugin.utils;

import com.bramelio.plugin.ui.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class RequestSigner
{
    private static final int TIME_OUT = 10 * 1000;

    /**
     * POSTs data with its signature, md5(data + "&" + md5(appKey)), appended as "signature".
     * Returns the reply's body, or null when the request fails.
     */
    public static String post(String url, String data)
    {
        // For data a=1 the body becomes a=1&signature=md5("a=1&" + md5(appKey)). The data is sent
        // as given, and its values are not URL-encoded here.
        String body = data + "&signature=" + PluginTools.md5(data + "&" + PluginTools.md5(AppConfig.appKey));
        HttpURLConnection connection = null;
        try
        {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIME_OUT);
            connection.setReadTimeout(TIME_OUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();

            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1)
                reply.write(buffer, 0, n);
            in.close();
            return reply.toString("UTF-8");
        }
        catch (Exception e)
        {
            // Any failure ends here, from a bad URL to a timeout or an error status that makes
            // getInputStream throw, so callers only ever see null.
            return null;
        }
        finally
        {
            // connection stays null when the URL can't be opened, so disconnect is skipped then.
            if (connection != null)
                connection.disconnect();
        }
    }
}
