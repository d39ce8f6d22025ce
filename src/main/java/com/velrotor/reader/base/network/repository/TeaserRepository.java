/*
 * Turns the teasers.json array into Teaser objects through ContentApi; each call fetches it again
 * over the network.
 */
package com.velrotor.reader.base.network.repository;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.database.DatabaseHelper;
import com.velrotor.reader.base.model.ProvisionalKt;
import com.velrotor.reader.base.model.Teaser;
import com.velrotor.reader.base.network.api.ContentApi;

import org.json.JSONException;

import java.io.IOException;
import java.util.List;

public class TeaserRepository {
    private final ContentApi mApi;

    public TeaserRepository(ContentApi api, AppResources appResources, DatabaseHelper databaseHelper) {
        mApi = api;
    }

    public List<Teaser> getTeasers() throws IOException, JSONException {
        // getTeasers parses the body as an array and throws JSONException if it is not one, so
        // list never sees a null array here.
        return ProvisionalKt.list(mApi.getTeasers(), Teaser::new);
    }
}
