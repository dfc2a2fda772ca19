/*
 * Supplies RxJava transformers that subscribe upstream on the io scheduler and deliver results on
 * the Android main thread. When the given host is an RxLifecycle component, they also compose its
 * binding so the stream is disposed by that host's lifecycle. The instanceof and null checks run
 * when the transformer is applied with compose, not when it is created.
 */
package com.fenletia.transfer.https;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RetrofitUtils {


    /**
     * Disposes at the given ActivityEvent. A Context that is not an RxAppCompatActivity, such as
     * an application context, gets threading only, and the caller must dispose it.
     */
    public static <T> ObservableTransformer<T, T> bindLifeCircleActivity(final Context context, final ActivityEvent activityEvent) {
        return observable -> {
            if (context instanceof RxAppCompatActivity) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(((RxAppCompatActivity) context).bindUntilEvent(activityEvent));
            } else {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * bindToLifecycle picks the end event from the current state, e.g. subscribing during onResume
     * disposes at onPause, and during onCreate disposes at onDestroy.
     */
    public static <T> ObservableTransformer<T, T> bindLifeCircleActivity(final Context context) {
        return observable -> {
            if (context instanceof RxAppCompatActivity) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(((RxAppCompatActivity) context).bindToLifecycle());
            } else {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * A null fragment fails instanceof and takes the threading-only branch, so it never throws
     * here.
     */
    public static <T> ObservableTransformer<T, T> bindLifeCircleFragment(final Fragment fragment, final FragmentEvent fragmentEvent) {
        return observable -> {
            if (fragment instanceof RxFragment) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(((RxFragment) fragment).bindUntilEvent(fragmentEvent));
            } else {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Typed as RxFragment already, so only null needs checking; a null fragment gets no lifecycle
     * disposal.
     */
    public static <T> ObservableTransformer<T, T> bindLifeCircleFragment(final RxFragment fragment) {
        return observable -> {
            if (fragment != null) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(fragment.bindToLifecycle());
            } else {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
