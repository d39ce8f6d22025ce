/*
 * Process entry point that builds the app-wide services once in onCreate and exposes them. Static
 * accessors give a context and resources to code that has no Context at hand, such as preferences,
 * logging and screen checks. The instance getters hand ContentApi, DatabaseHelper and AppResources
 * to the repositories that KioskActivity wires up. Every field here stays null until onCreate has
 * run.
 */
package com.velrotor.reader;

import android.content.Context;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.database.DatabaseHelper;
import com.velrotor.reader.base.network.api.ContentApi;
import com.velrotor.reader.base.utils.VolatileResources;

public class Application extends android.app.Application {
    private static Application sInstance;
    private static VolatileResources sVR;
    private ContentApi mContentApi;
    private DatabaseHelper mDatabaseHelper;
    private AppResources mAppResources;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // Wraps the application resources once; isMobileEdition and ContentApi's default server
        // both read through it.
        sVR = new VolatileResources(getResources());
        mContentApi = new ContentApi();
        mDatabaseHelper = new DatabaseHelper();
        mAppResources = new AppResources();
    }

    public static Context getAppContext() {
        return sInstance;
    }

    public static VolatileResources getVR() {
        return sVR;
    }

    public static boolean isMobileEdition() {
        return sVR.getBoolean(R.bool.is_mobile_edition);
    }

    public ContentApi getContentApi() {
        return mContentApi;
    }

    public DatabaseHelper getDatabaseHelper() {
        return mDatabaseHelper;
    }

    public AppResources getAppResources() {
        return mAppResources;
    }
}
