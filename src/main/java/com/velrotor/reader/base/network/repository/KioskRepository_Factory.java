/*
 * Builds KioskRepository objects for dependency injection. The four providers are stored once at
 * construction. Each get call asks them for an API, a database helper, a teaser repository and app
 * resources, then hands these to newInstance, which calls the repository constructor in that same
 * order. create takes providers and newInstance takes ready objects, so callers can use whichever
 * they hold.
 */
package com.velrotor.reader.base.network.repository;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.database.DatabaseHelper;
import com.velrotor.reader.base.network.api.ContentApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KioskRepository_Factory implements Factory<KioskRepository> {
  private final Provider<ContentApi> apiProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<TeaserRepository> teaserRepositoryProvider;

  private final Provider<AppResources> appResourcesProvider;

  public KioskRepository_Factory(Provider<ContentApi> apiProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<TeaserRepository> teaserRepositoryProvider, Provider<AppResources> appResourcesProvider) {
    this.apiProvider = apiProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.teaserRepositoryProvider = teaserRepositoryProvider;
    this.appResourcesProvider = appResourcesProvider;
  }

  public static KioskRepository_Factory create(Provider<ContentApi> apiProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<TeaserRepository> teaserRepositoryProvider, Provider<AppResources> appResourcesProvider) {
    return new KioskRepository_Factory(apiProvider, databaseHelperProvider, teaserRepositoryProvider, appResourcesProvider);
  }

  public static KioskRepository newInstance(ContentApi api, DatabaseHelper databaseHelper,
      TeaserRepository teaserRepository, AppResources appResources) {
    return new KioskRepository(api, databaseHelper, teaserRepository, appResources);
  }

  @Override
  public KioskRepository get() {
    // A new repository is built on every call; whether its arguments are shared between
    // repositories depends on what the supplied providers return.
    return newInstance(apiProvider.get(), databaseHelperProvider.get(), teaserRepositoryProvider.get(), appResourcesProvider.get());
  }
}
