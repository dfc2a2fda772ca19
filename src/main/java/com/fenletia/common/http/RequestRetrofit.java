package com.fenletia.common.http;

import com.fenletia.common.constants.Constant;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services against Constant.HttpUrl for the services whose methods pass every header
 * (token, sign, timestamp, device fields) themselves. Replies are read by Gson and returned as
 * RxJava2 Observables; one proxy is kept per service interface.
 */
public class RequestRetrofit {

    private static Retrofit retrofit;
    private static final Map<Class<?>, Object> services = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getInstance(Class<T> service) {
        Object instance = services.get(service);
        if (instance == null) {
            if (retrofit == null) {
                retrofit = new Retrofit.Builder()
                        .baseUrl(Constant.HttpUrl)
                        .client(new OkHttpClient())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
            }
            instance = retrofit.create(service);
            services.put(service, instance);
        }
        return (T) instance;
    }
}
