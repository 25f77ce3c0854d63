package com.galtaren.meirang.api;

/**
 * Server addresses. The server comes from the system property "meirang.server" (ending in "/");
 * it returns media paths relative to it.
 */
public class BaseApi {
    public static String base_url = System.getProperty("meirang.server", "http://localhost:8080/");
    public static String IMAGE_URL = base_url;
    public static String Load_IMAGE_URL = base_url + "upload";

    public static String getOuterAbsoluteUrl(String path) {
        return base_url + path;
    }
}
