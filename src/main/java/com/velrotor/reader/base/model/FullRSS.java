/*
 * Builds a feed item from its JSON; title and category are read on demand through Teaser.
 */
package com.velrotor.reader.base.model;

import org.json.JSONObject;

/** An item of an RSS feed: a teaser with its feed's category. */
public class FullRSS extends Teaser {
    public FullRSS(JSONObject json) {
        super(json);
    }
}
