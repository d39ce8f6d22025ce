/*
 * Plugs a map from view-model class to provider into ViewModelProvider; KioskActivity fills the
 * map with KioskViewModel alone.
 */
package com.velrotor.reader.base.di.factory;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.velrotor.reader.mvvm.core.viewmodel.BaseViewModel;

import java.util.Map;

import javax.inject.Provider;

/** Creates each view model from its provider in the map. */
public class ViewModelFactory implements ViewModelProvider.Factory {
    private final Map<Class<? extends ViewModel>, Provider<BaseViewModel<?>>> mProviders;

    public ViewModelFactory(Map<Class<? extends ViewModel>, Provider<BaseViewModel<?>>> providers) {
        mProviders = providers;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // A class with no entry yields a null provider, so create throws NullPointerException.
        return (T) mProviders.get(modelClass).get();
    }
}
