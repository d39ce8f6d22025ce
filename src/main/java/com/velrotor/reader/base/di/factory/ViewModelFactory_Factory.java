/*
 * Supplies ViewModelFactory objects for dependency injection: get reads the current map of view
 * model class to provider from the held provider and passes it to newInstance, which calls the
 * ViewModelFactory constructor; create is the static way to build this factory from that map
 * provider.
 */
package com.velrotor.reader.base.di.factory;

import androidx.lifecycle.ViewModel;

import com.velrotor.reader.mvvm.core.viewmodel.BaseViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

import java.util.Map;

public final class ViewModelFactory_Factory implements Factory<ViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<BaseViewModel<?>>>> providers;

  public ViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<BaseViewModel<?>>>> providers) {
    this.providers = providers;
  }

  public static ViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<BaseViewModel<?>>>> providers) {
    return new ViewModelFactory_Factory(providers);
  }

  public static ViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, Provider<BaseViewModel<?>>> providers) {
    return new ViewModelFactory(providers);
  }

  @Override
  public ViewModelFactory get() {
    return newInstance(providers.get());
  }
}
