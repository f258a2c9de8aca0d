package com.obsavel.VsCommunity.Api;

import java.util.UUID;

/**
 * Makes a random UUID string, different on every call, to tag requests.
 */
public class VSCommunityUtils {

    /** A new id for each server request. */
    public static String getRequestID() {
        return UUID.randomUUID().toString();
    }
}
