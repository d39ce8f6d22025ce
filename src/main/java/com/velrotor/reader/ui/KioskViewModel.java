/*
 * Supplies KioskContent to BaseViewModel.load by asking KioskRepository on the background thread;
 * repository exceptions pass through to onError.
 */
package com.velrotor.reader.ui;

import com.velrotor.reader.base.model.KioskContent;
import com.velrotor.reader.base.network.repository.KioskRepository;
import com.velrotor.reader.mvvm.core.viewmodel.BaseViewModel;

public class KioskViewModel extends BaseViewModel<KioskContent> {
    private final KioskRepository mRepository;

    public KioskViewModel(KioskRepository repository) {
        mRepository = repository;
    }

    @Override
    protected KioskContent fetch() throws Exception {
        return mRepository.getKioskContent();
    }
}
