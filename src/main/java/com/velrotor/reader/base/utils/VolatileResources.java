/*
 * Forwards resource lookups to the Resources given at construction, and an unknown id throws
 * Resources.NotFoundException. Application builds one from its own resources, and
 * KioskContentAdapter reads it at construction.
 */
package com.velrotor.reader.base.utils;

import android.content.res.Resources;

public class VolatileResources {
    private final Resources mResources;

    public VolatileResources(Resources resources) {
        mResources = resources;
    }

    public String getString(int id) {
        return mResources.getString(id);
    }

    public boolean getBoolean(int id) {
        return mResources.getBoolean(id);
    }

    public int getInteger(int id) {
        return mResources.getInteger(id);
    }
}
