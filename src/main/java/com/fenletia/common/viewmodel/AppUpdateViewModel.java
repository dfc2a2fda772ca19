package com.fenletia.common.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fenletia.common.http.RequestRetrofit;
import com.fenletia.common.http.exception.NetworkError;
import com.fenletia.common.service.AppUpdateService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Asks the update endpoint for the newest version. The reply goes to updateInfo; the callers
 * compare its version code with the installed one.
 */
public class AppUpdateViewModel extends ViewModel {
    private MutableLiveData<AppUpdateInfo> updateInfo;

    public MutableLiveData<AppUpdateInfo> getUpdateInfo() {
        if (null == updateInfo) {
            updateInfo = new MutableLiveData<>();
        }
        return updateInfo;
    }

    public void loadUpdateInfo() {
        RequestRetrofit.getInstance(AppUpdateService.class).getUpdateInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AppUpdateInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AppUpdateInfo info) {
                        getUpdateInfo().setValue(info);
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetworkError.error(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The update endpoint's reply (not wrapped in FFResponse), the same JSON that AppUpdate's
     * update manager reads.
     */
    public static class AppUpdateInfo {
        public boolean hasUpdate;
        private int versionCode;

        public int getVersionCode() {
            return versionCode;
        }
    }
}
