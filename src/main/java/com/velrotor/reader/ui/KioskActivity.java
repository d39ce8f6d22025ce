/*
 * Kiosk screen that builds its own small dependency graph, loads the kiosk content in the
 * background and hands it to an adapter chosen per edition. onCreate sets up the grid and titles,
 * wires repositories and a ViewModelFactory from the Application's services, then calls load. The
 * result arrives on the main thread in showKiosk. A failure in loading or in building the adapter
 * ends in showError.
 */
package com.velrotor.reader.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.velrotor.reader.Application;
import com.velrotor.reader.BaseActivity;
import com.velrotor.reader.R;
import com.velrotor.reader.base.di.factory.ViewModelFactory;
import com.velrotor.reader.base.di.factory.ViewModelFactory_Factory;
import com.velrotor.reader.base.model.KioskContent;
import com.velrotor.reader.base.network.repository.KioskRepository_Factory;
import com.velrotor.reader.base.network.repository.TeaserRepository_Factory;
import com.velrotor.reader.base.utils.L;
import com.velrotor.reader.base.utils.Screen;
import com.velrotor.reader.mvvm.core.viewmodel.BaseViewModel;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/** The kiosk: its cards come from the edition's adapter, named in the kiosk_adapter_class string. */
public class KioskActivity extends BaseActivity {
    private static final String TAG = KioskActivity.class.getSimpleName();
    private RecyclerView mCards;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kiosk);
        mCards = findViewById(R.id.kiosk_cards);
        // Two staggered columns when the smallest width is at least 600dp, one otherwise.
        mCards.setLayoutManager(new StaggeredGridLayoutManager(Screen.isTablet() ? 2 : 1, StaggeredGridLayoutManager.VERTICAL));
        drawTitleText();
        drawSubtitleText();

        Application app = (Application) getApplication();
        // The Application's instance getters are passed as providers, and the teaser factory
        // itself serves as the kiosk factory's teaser provider.
        TeaserRepository_Factory teaserRepository = TeaserRepository_Factory.create(app::getContentApi, app::getAppResources, app::getDatabaseHelper);
        KioskRepository_Factory kioskRepository = KioskRepository_Factory.create(app::getContentApi, app::getDatabaseHelper, teaserRepository, app::getAppResources);
        // Only KioskViewModel is registered, so asking this factory for any other class fails.
        Map<Class<? extends ViewModel>, Provider<BaseViewModel<?>>> viewModels =
                Collections.singletonMap(KioskViewModel.class, () -> new KioskViewModel(kioskRepository.get()));
        ViewModelFactory factory = ViewModelFactory_Factory.create(() -> viewModels).get();
        // ViewModelProvider keeps the KioskViewModel across configuration changes, but load runs
        // on every onCreate, so each recreation fetches again.
        new ViewModelProvider(this, factory).get(KioskViewModel.class).load(this::showKiosk, this::showError);
    }

    protected void drawTitleText() {
        ((TextView) findViewById(R.id.kiosk_title)).setText(R.string.kiosk_title);
    }

    protected void drawSubtitleText() {
        ((TextView) findViewById(R.id.kiosk_subtitle)).setText(R.string.kiosk_subtitle);
    }

    private void showKiosk(KioskContent content) {
        try {
            // The class named by kiosk_adapter_class is loaded by name. Its first public
            // constructor must accept these nine arguments in this order: activity, provisional,
            // teasers, youtube items, rss items, first-tab flag true, demo provisional,
            // section-under-cover flag false and a null listener. This matches
            // KioskContentAdapter's constructor.
            mCards.setAdapter((RecyclerView.Adapter<?>) Class.forName(getString(R.string.kiosk_adapter_class)).getConstructors()[0]
                    .newInstance(this, content.mProvisional, content.mTeasers, content.mYoutubeItems, content.mRssItems, true,
                            content.mDemoProvisional, false, null));
        } catch (ReflectiveOperationException e) {
            // A missing class or a constructor that throws lands here, so the user sees the error
            // message instead of an empty grid.
            showError(e);
        }
    }

    /**
     * Logs the cause and reveals kiosk_message, which nothing here hides again. It runs on the
     * main thread because load posts there.
     */
    private void showError(Exception e) {
        L.error(TAG, "Kiosk not loaded: " + e);
        TextView message = findViewById(R.id.kiosk_message);
        message.setVisibility(View.VISIBLE);
    }
}
