/*
 * Static helpers for the screens and tasks: a blocking HTTP GET that returns the body as a string,
 * a Base64 decoder for the stored addresses and a connectivity check. getUrlContent blocks, so it
 * is called from the two AsyncTasks' background step.
 */
package com.elbeno.dominator;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ToolsClasspage {

    /**
     * Returns null on any exception or non-200 status, which callers treat like an empty response.
     */
    public static String getUrlContent(String urlText) {
        String result = null;
        HttpURLConnection urlconn = null;
        try {
            URL url = new URL(urlText);

            urlconn = (HttpURLConnection) url.openConnection();

            if (urlconn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = urlconn.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int i;
                // Copies the stream one byte at a time until read returns -1 at end of stream; the
                // bytes are then decoded with the platform default charset.
                while ((i = is.read()) != -1) {
                    baos.write(i);
                }
                result = new String(baos.toByteArray());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlconn != null) {
                urlconn.disconnect();
            }
        }
        return result;

    }

    /**
     * Returns null when decoding throws.
     */
    public static String decode(String s) {
        try {
            byte[] data = Base64.decode(s, Base64.DEFAULT);
            return new String(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns true as soon as any network reports CONNECTED, and false when the service is
     * unavailable or nothing is connected.
     */
    public static boolean isInternet(Activity context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (manager == null) {
            return false;
        }
        NetworkInfo[] info = manager.getAllNetworkInfo();
        if (info != null) {
            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

}
