/*
 * Process-wide static fields shared as global SDK state. appKey, suffix, source, status, marker,
 * groupedSettings, sharedObject and entries start null until assigned elsewhere, while the
 * label-style strings start empty.
 */
package com.fentalix.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SdkState {

    public static String appKey;
    public static String label = "";
    public static String note = "";
    public static String tag = "";
    public static String caption = "";
    public static String detail = "";
    public static String prefix = "";
    /**
     * Only advertisements and providers are synchronized wrappers. keyValues, aliases, properties,
     * attributes and settings are plain HashMaps with no locking of their own.
     */
    public static final List<Advertisement> advertisements = Collections.synchronizedList(new ArrayList<Advertisement>());
    public static final Map<String, String> keyValues = new HashMap<>();
    public static final Map<String, List<? extends AdProvider>> providers = Collections.synchronizedMap(new HashMap<String, List<? extends AdProvider>>());
    public static String suffix;
    public static final Map<String, String> aliases = new HashMap<>();
    public static final Map<String, String> properties = new HashMap<>();
    public static final Map<String, String> attributes = new HashMap<>();
    public static final Map<String, String> settings = new HashMap<>();
    public static String source;
    public static String status;
    public static String marker;
    public static Map<String, Map<String, String>> groupedSettings;
    public static Object sharedObject;
    public static List<String> entries;
}
