package com.obsavel.videoeditor.control;

/**
 * Constants shared across the app: the music tag category and the fallback server base URL.
 */
public class AppConfig {

    /** The category of the music tags this build shows. */
    public static final int MUSIC_TAG_ID = 1;

    /** The app server, unless the "server_url" setting names another. */
    public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8092";
}
