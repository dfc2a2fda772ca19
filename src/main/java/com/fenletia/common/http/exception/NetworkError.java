/*
 * Turns any Throwable from a request into a ResponseThrowable through
 * RetrofitException.retrofitException, logs its code and message, and shows that message as a
 * short Toast on the activity that MyActivityManager reports as current; code -1 is only logged.
 */
package com.fenletia.common.http.exception;

import android.util.Log;
import android.widget.Toast;

import com.fenletia.common.utils.MyActivityManager;

public class NetworkError {

    private static final String TAG = NetworkError.class.getSimpleName();

    public static void error(Throwable throwable) {
        RetrofitException.ResponseThrowable error = RetrofitException.retrofitException(throwable);
        Log.e(TAG, "error: " + error.code + "， message:" + error.getErrMsg());
        switch (error.code) {
            case RetrofitException.ERROR.UNKNOWN:
            case RetrofitException.ERROR.PARSE_ERROR:
            case RetrofitException.ERROR.NETWORD_ERROR:
            case RetrofitException.ERROR.HTTP_ERROR:
            case RetrofitException.ERROR.SSL_ERROR:
                Toast.makeText(MyActivityManager.getInstance().getCurrentActivity(), error.getErrMsg(), Toast.LENGTH_SHORT).show();
                break;
            // Only an ApiException carrying code -1 can land here, since every other branch of
            // retrofitException sets a code from ERROR; no Toast is shown for it.
            case -1:
                Log.e(TAG, "error: 跳转到登陆页面");
                break;
            default:
                Toast.makeText(MyActivityManager.getInstance().getCurrentActivity(), error.getErrMsg(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

}
