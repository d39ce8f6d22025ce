/*
 * Trims leading and trailing whitespace from a URL; a null URL throws NullPointerException.
 */
package com.velrotor.reader.base.network;

public final class URLHelper {
    public static String prepareUrl(String url) {
        return url.trim();
    }
}
