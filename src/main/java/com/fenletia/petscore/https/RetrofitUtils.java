/*
 * Builds RxJava transformers that subscribe on the io scheduler and deliver results on the Android
 * main thread. When the host is an RxLifecycle component, they also end the stream at a lifecycle
 * event. Callers apply them with compose, for example on ApiService observables. The activity and
 * fragment overloads differ only in how they check the host and which binding they use.
 */
package com.fenletia.petscore.https;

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


    //一.Activity类

    //方法一
    //ActivityEvent.DESTROY表示在生命周期中Activity所走的生命周期方法，例如onCreate,onResume...等
    public static <T> ObservableTransformer<T, T> bindLifeCircleActivity(final Context context, final ActivityEvent activityEvent) {
        // Both branches set threads the same way. Only an RxAppCompatActivity provides
        // bindUntilEvent, so any other Context gets no automatic ending and the subscriber must
        // dispose it. With ActivityEvent.DESTROY, the stream ends when the activity is destroyed.
        return observable -> {
            if (context instanceof RxAppCompatActivity) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(((RxAppCompatActivity) context).<T>bindUntilEvent(activityEvent));
            } else {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }

        };
    }

    //方法二
    //不传生命周期
    public static <T> ObservableTransformer<T, T> bindLifeCircleActivity(final Context context) {
        return observable -> {
            if (context instanceof RxAppCompatActivity) {
                // bindToLifecycle ends the stream at the event that pairs with the state at
                // subscription. Subscribing in onCreate ends it at onDestroy, and subscribing in
                // onResume ends it at onPause.
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(((RxAppCompatActivity) context).<T>bindToLifecycle());
            } else {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }

        };
    }


    //二.Fragment类

    //方法一
    //FragmentEvent.DESTROY表示在生命周期中Fragment所走的生命周期方法，例如onCreate,onResume...等
    public static <T> ObservableTransformer<T, T> bindLifeCircleFragment(final Fragment fragment, final FragmentEvent fragmentEvent) {
        return observable -> {
            // A plain androidx Fragment has no bindUntilEvent, so only RxFragment hosts are bound.
            // A null fragment also takes the unbound branch, because instanceof is false for null.
            if (fragment instanceof RxFragment) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(((RxFragment) fragment).<T>bindUntilEvent(fragmentEvent));
            } else {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }

        };
    }

    //方法二
    //不传生命周期
    public static <T> ObservableTransformer<T, T> bindLifeCircleFragment(final RxFragment fragment) {
        return observable -> {
            // The parameter is already typed RxFragment, so only null needs a check. A null
            // fragment gets thread switching with no lifecycle binding.
            if (fragment != null) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(fragment.<T>bindToLifecycle());
            } else {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }

        };
    }
}
