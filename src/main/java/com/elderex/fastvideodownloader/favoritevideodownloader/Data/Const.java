/*
 * Holds the wallpaper server address and maps every server address through an optional system
 * property.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.Data;

public class Const {

    public static String wp_Url ="http://203.0.113.11:1545/";

    /**
     * The servers the app talks to, each at the address the code gives it, unless the setting
     * "app.server" (a system property such as http://127.0.0.1:8080) points them all at one host:
     * then the address keeps its path on that host.
     */
    public static String server(String url) {
        String host = System.getProperty("app.server");
        // The pattern strips a lowercase scheme and host, so "…/firebase/api/" keeps
        // "/firebase/api/" after the setting, and wp_Url becomes the setting plus "/"; an address
        // without such a scheme is appended whole.
        return host == null ? url : host + url.replaceFirst("^[a-z]+://[^/]*", "");
    }

}
