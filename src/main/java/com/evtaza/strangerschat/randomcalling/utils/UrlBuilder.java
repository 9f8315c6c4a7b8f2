package com.evtaza.strangerschat.randomcalling.utils;

/**
 * Base URL of the app's server from the stored host (host or host:port); paths are appended to it.
 */
public class UrlBuilder {
    public static String build(String host) {
        return "http://" + host + "/";
    }
}
