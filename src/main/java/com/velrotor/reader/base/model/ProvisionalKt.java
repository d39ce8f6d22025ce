/*
 * Wraps parts of the kiosk JSON in small readers that pull fields on demand. ProvisionalItem
 * parses its top story once, up front, while its other getters go back to the stored JSON on each
 * call. The list helper turns optional JSON arrays into typed lists, and the repositories reuse it
 * for teasers, youtube items and rss items.
 */
package com.velrotor.reader.base.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** The kiosk's provisional (its front page), read from the kiosk JSON. */
public final class ProvisionalKt {
    public static class ProvisionalItem {
        private final JSONObject mJson;
        private final TopStory mTopStory;

        public ProvisionalItem(JSONObject json) {
            mJson = json;
            JSONObject topStory = json.optJSONObject("topStory");
            // optJSONObject gives null when the key is missing or is not an object, so getTopStory
            // can return null.
            mTopStory = topStory == null ? null : new TopStory(topStory);
        }

        public String getTitle() {
            return mJson.optString("title");
        }

        public TopStory getTopStory() {
            return mTopStory;
        }

        /**
         * Each call builds a fresh list, and an absent key gives an empty list, not null.
         */
        public List<String> getWebViewUrls() {
            return list(mJson.optJSONArray("webViewUrls"), Function.<String>identity());
        }

        public List<JSONObject> getPodcastModules() {
            return list(mJson.optJSONArray("podcastModules"), Function.<JSONObject>identity());
        }

        /**
         * Unlike the list getters, this returns the raw array, which is null when the key is
         * absent.
         */
        public JSONArray getAppendixCards() {
            return mJson.optJSONArray("appendixCards");
        }
    }

    public static class TopStory {
        private final JSONObject mJson;

        public TopStory(JSONObject json) {
            mJson = json;
        }

        public String getTitle() {
            return mJson.optString("title");
        }

        /**
         * optDouble gives NaN for a missing or non-numeric value, and the cast keeps it NaN.
         */
        public float importance() {
            return (float) mJson.optDouble("importance");
        }

        public float firstStoryImportance() {
            return (float) mJson.optDouble("firstStoryImportance");
        }
    }

    /** The items of a JSON array, each mapped; empty when the array is absent. */
    @SuppressWarnings("unchecked")
    public static <T, R> List<R> list(JSONArray array, Function<T, R> map) {
        List<R> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(map.apply((T) array.opt(i)));
        }
        return list;
    }
}
