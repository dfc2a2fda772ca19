/*
 * Builds reusable RxJava transformers for network Observables. Each one subscribes upstream on the
 * io scheduler and delivers results on the Android main thread. When the host is an RxLifecycle
 * activity or fragment, it also ends the stream at a lifecycle event. Two overloads take a Context
 * and two take a fragment; in each pair, one binds until a given event and the other lets
 * RxLifecycle pick the matching closing event. Callers apply them with compose on an Observable
 * before subscribing.
 */
package com.fenletia.petcard.https;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RetrofitUtils {
    /**
     * Ends the stream when the activity emits the given event, for example ActivityEvent.DESTROY;
     * if the Context is not an RxAppCompatActivity, such as an application context, the event is
     * ignored and only the threading applies.
     */
    public static <T> ObservableTransformer<T, T> bindLifeCircleActivity(final Context context, ActivityEvent event) {

        return new ObservableTransformer<T, T>() {

            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                if (context instanceof RxAppCompatActivity) {
                    RxAppCompatActivity lifeCircleActivity = (RxAppCompatActivity) context;
                    // subscribeOn starts the upstream request on an io thread and observeOn moves
                    // later emissions to the main thread; compose comes last so the lifecycle
                    // cut-off governs what reaches the subscriber.
                    return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .compose(lifeCircleActivity.bindUntilEvent(event));
                }
                // Without the lifecycle binding, the subscription lasts until the stream completes
                // or errors, or until the caller disposes it.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };

    }

    /**
     * With bindToLifecycle, RxLifecycle picks the closing event from the point of subscription;
     * subscribing in onStart, for example, ends the stream at onStop.
     */
    public static <T> ObservableTransformer<T, T> bindLifeCircleActivity(final Context context) {

        return new ObservableTransformer<T, T>() {

            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                if (context instanceof RxAppCompatActivity) {
                    RxAppCompatActivity lifeCircleActivity = (RxAppCompatActivity) context;
                    return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .compose(lifeCircleActivity.bindToLifecycle());
                }
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };

    }

    /**
     * Takes a plain androidx Fragment so any fragment can be passed, but only an RxFragment gets
     * the bindUntilEvent cut-off; other fragments get io and main-thread scheduling only.
     */
    public static <T> ObservableTransformer<T, T> bindLifeCircleFragment(final Fragment fragment, FragmentEvent event) {

        return new ObservableTransformer<T, T>() {

            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                if (fragment instanceof RxFragment) {
                    RxFragment lifeCircleFragment = (RxFragment) fragment;
                    return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .compose(lifeCircleFragment.bindUntilEvent(event));
                }
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };

    }

    /**
     * Typed as RxFragment, so no instanceof check is needed; the null check lets a null fragment
     * fall back to threading only instead of failing at bindToLifecycle.
     */
    public static <T> ObservableTransformer<T, T> bindLifeCircleFragment(final RxFragment fragment) {

        return new ObservableTransformer<T, T>() {

            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                if (null != fragment) {
                    return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .compose(fragment.bindToLifecycle());
                }
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };

    }
}
