/*
 * Base for view models that load one value in the background. Each load call starts a new thread,
 * runs the subclass's fetch there, and posts the result or the thrown exception back to the main
 * looper, so the callbacks may touch views.
 */
package com.velrotor.reader.mvvm.core.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModel;

import java.util.function.Consumer;

public abstract class BaseViewModel<T> extends ViewModel {
    protected abstract T fetch() throws Exception;

    /** Fetches off the main thread; the value, or the error, is handed on on the main thread. */
    public void load(Consumer<T> onLoaded, Consumer<Exception> onError) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                // Any Exception from fetch, checked or not, goes to onError; Errors are not
                // caught.
                T value = fetch();
                main.post(() -> onLoaded.accept(value));
            } catch (Exception e) {
                main.post(() -> onError.accept(e));
            }
        }).start();
    }
}
