/*
 * Single GET at an absolute URL, which bypasses Retrofit's base URL; the body maps straight to
 * AppUpdateInfo, without FFResponse.
 */
package com.fenletia.common.service;

import com.fenletia.common.viewmodel.AppUpdateViewModel;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface AppUpdateService {

    @GET("https://www.service.example/user/api/update/v1/getEdition")
    Observable<AppUpdateViewModel.AppUpdateInfo> getUpdateInfo();
}
