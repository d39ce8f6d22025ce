/*
 * Fetches kiosk.json and teasers.json from the content server and parses them with org.json. The
 * base address comes from the content_server preference and falls back to the string resource of
 * the same name. It is looked up again on every request, so a changed setting applies to the next
 * load. Calls block on network I/O and must run off the main thread, as BaseViewModel.load
 * arranges.
 */
package com.velrotor.reader.base.network.api;

import com.velrotor.reader.Application;
import com.velrotor.reader.R;
import com.velrotor.reader.base.preferences.ReaderPreferenceUtilities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Reads the kiosk and the teasers from the content server address setting. */
public class ContentApi {
    public JSONObject getKiosk() throws IOException, JSONException {
        return new JSONObject(read("kiosk.json"));
    }

    public JSONArray getTeasers() throws IOException, JSONException {
        return new JSONArray(read("teasers.json"));
    }

    private static String read(String name) throws IOException {
        String server = ReaderPreferenceUtilities.getString("content_server", Application.getVR().getString(R.string.content_server));
        // The name is resolved against the base. A base ending in a slash keeps its last path
        // segment; without the slash, the file name replaces that segment.
        try (InputStream in = new URL(new URL(server), name).openStream()) {
            // Reads the whole body before decoding it as UTF-8, and try-with-resources closes the
            // stream on success and on failure.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
