/*
 * Reads a teaser's title and category from its JSON on each call; a missing key yields an empty
 * string rather than null.
 */
package com.velrotor.reader.base.model;

import org.json.JSONObject;

public class Teaser {
    private final JSONObject mJson;

    public Teaser(JSONObject json) {
        mJson = json;
    }

    public String getTitle() {
        return mJson.optString("title");
    }

    public String getCategory() {
        return mJson.optString("category");
    }
}
