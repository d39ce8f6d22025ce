/*
 * Wraps one youtube entry's JSON and reads its title on demand, giving an empty string when the
 * key is missing.
 */
package com.velrotor.reader.ui;

import org.json.JSONObject;

public class YoutubeContentItem {
    private final JSONObject mJson;

    public YoutubeContentItem(JSONObject json) {
        mJson = json;
    }

    public String getTitle() {
        return mJson.optString("title");
    }
}
