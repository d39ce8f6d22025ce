/*
 * Builds TeaserRepository objects for dependency injection. The API, app resources and database
 * helper providers are kept from construction. get asks each for an object and passes them to
 * newInstance, which calls the repository constructor in that order. create and newInstance are
 * static entry points for callers holding providers or ready objects.
 */
package com.velrotor.reader.base.network.repository;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.database.DatabaseHelper;
import com.velrotor.reader.base.network.api.ContentApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TeaserRepository_Factory implements Factory<TeaserRepository> {
  private final Provider<ContentApi> apiProvider;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  public TeaserRepository_Factory(Provider<ContentApi> apiProvider,
      Provider<AppResources> appResourcesProvider, Provider<DatabaseHelper> databaseHelperProvider) {
    this.apiProvider = apiProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  public static TeaserRepository_Factory create(Provider<ContentApi> apiProvider,
      Provider<AppResources> appResourcesProvider, Provider<DatabaseHelper> databaseHelperProvider) {
    return new TeaserRepository_Factory(apiProvider, appResourcesProvider, databaseHelperProvider);
  }

  public static TeaserRepository newInstance(ContentApi api, AppResources appResources,
      DatabaseHelper databaseHelper) {
    return new TeaserRepository(api, appResources, databaseHelper);
  }

  @Override
  public TeaserRepository get() {
    // Each call makes a fresh repository, so sharing depends only on the providers.
    return newInstance(apiProvider.get(), appResourcesProvider.get(), databaseHelperProvider.get());
  }
}
