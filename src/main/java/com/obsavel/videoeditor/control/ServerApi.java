/*
 * Sends JSON POST requests to the app server. Each call reads the base URL from preferences, sends
 * the body as UTF-8, and returns the body of a 200 response as a string. Every failure path,
 * including HTTP errors, I/O errors and timeouts, returns null, so callers only need a null check.
 */
package com.obsavel.videoeditor.control;

import android.preference.PreferenceManager;

import com.midemex.videomaster.VideoEditorApplication;
import com.obsavel.videoeditor.tool.LogUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The app server: its base URL is the "server_url" setting, AppConfig.DEFAULT_SERVER_URL by default.
 */
public class ServerApi {

    /** Posts the JSON to the base URL plus the path; the answer's body, or null on any failure. */
    public static String postRequest(String path, String json) {
        HttpURLConnection connection = null;
        try {
            // The setting is read on every call, so changing "server_url" takes effect with the
            // next request, without a restart.
            String base = PreferenceManager.getDefaultSharedPreferences(VideoEditorApplication.getAppContext())
                    .getString("server_url", AppConfig.DEFAULT_SERVER_URL);
            // Plain concatenation: path must begin with "/" unless the base already ends with one,
            // or the two run together.
            connection = (HttpURLConnection) new URL(base + path).openConnection();
            // Connecting waits up to 15 s and each read up to 30 s; going past either throws and
            // ends in the catch, which returns null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // Any code other than 200 returns null without reading the body, including other 2xx
            // codes such as 201.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            LogUtils.warn("ServerApi", "request failed " + path + " " + e);
            return null;
        } finally {
            // The finally block also runs after the early returns, so every path releases the
            // connection.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
