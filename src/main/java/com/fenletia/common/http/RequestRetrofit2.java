/*
 * Builds one Retrofit lazily on first use, with an OkHttp client that carries HeaderInterceptor,
 * and caches one proxy per service class. Each request passes through the interceptor, which reads
 * the token from TokenUtil and takes a fresh signed timestamp from RequestHeaderUtil at send time.
 * A sign-in or sign-out after a service is created therefore takes effect on its next request.
 */
package com.fenletia.common.http;

import com.fenletia.apsara.configlib.app.BaseApplication;
import com.fenletia.common.constants.Constant;
import com.fenletia.common.utils.TokenUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Like RequestRetrofit, for the services whose methods take no headers: an interceptor adds
 * token (the signed-in user's, "" when there is none), sign, timestamp and the device headers
 * to every request that does not carry them already.
 */
public class RequestRetrofit2 {

    /**
     * Built once; every later call reuses it with the base URL and client it was built with.
     */
    private static Retrofit retrofit;
    private static final Map<Class<?>, Object> services = new HashMap<>();

    /**
     * synchronized on the class guards both the lazy build and the HashMap, which is not
     * thread-safe on its own.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getInstance(Class<T> service) {
        Object instance = services.get(service);
        if (instance == null) {
            if (retrofit == null) {
                OkHttpClient client = new OkHttpClient.Builder()
                        .addInterceptor(new HeaderInterceptor())
                        .build();
                retrofit = new Retrofit.Builder()
                        .baseUrl(Constant.HttpUrl)
                        .client(client)
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
            }
            instance = retrofit.create(service);
            services.put(service, instance);
        }
        return (T) instance;
    }

    private static class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Taken once per request, so each request carries its own timestamp and the sign
            // computed from it.
            RequestHeaderUtil.Header header = RequestHeaderUtil.get();
            Map<String, String> values = new HashMap<>();
            values.put("token", getToken());
            values.put("sign", header.getSign());
            values.put("timestamp", header.getTimestamp());
            values.put("language", header.getLanguage());
            values.put("apiVersionCode", header.getApiVersionCode());
            values.put("devicePlatform", header.getDevicePlatform());
            values.put("deviceBrand", header.getDeviceBrand());
            values.put("deviceType", header.getDeviceType());
            values.put("deviceVersion", header.getDeviceVersion());
            values.put("deviceId", header.getDeviceId());
            Request.Builder builder = request.newBuilder();
            for (Map.Entry<String, String> entry : values.entrySet()) {
                // A header that the service method set itself wins, and only missing names are
                // filled. A call that passes its own token keeps it, while sign and timestamp are
                // still added.
                if (request.header(entry.getKey()) == null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
            return chain.proceed(builder.build());
        }

        /**
         * The stored user's token, or "" when nobody is signed in.
         */
        private String getToken() {
            String token = TokenUtil.getToken(BaseApplication.getApplication());
            // Null becomes "" because OkHttp's header() rejects null values, which would fail
            // every request made while nobody is signed in.
            return token == null ? "" : token;
        }
    }
}
