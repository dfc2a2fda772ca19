/*
 * Maps a Throwable from a request to a ResponseThrowable that holds a numeric category code and a
 * message for users. retrofitException tests the throwable's type in a fixed order: HTTP failures,
 * ApiException, JSON or text parse errors, connection failures, SSL handshake failures, then
 * anything else. Every branch wraps the original throwable as the cause and sets errMsg before
 * returning. Callers such as NetworkError then switch on the code and display the message.
 */
package com.fenletia.common.http.exception;

import android.util.Log;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

public class RetrofitException {

	private static final String TAG = RetrofitException.class.getSimpleName();

	private static final int BAD_GATEWAY = 502;
	private static final int NOT_FOUND = 404;
	private static final int UNAUTHORIZED = 401;
	private static final int FORBIDDEN = 403;
	private static final int REQUEST_TIMEOUT = 408;
	private static final int INTERNAL_SERVER_ERROR = 500;
	private static final int SERVICE_UNAVAILABLE = 503;
	private static final int GATEWAY_TIMEOUT = 504;

	public static ResponseThrowable retrofitException(Throwable e) {
		Log.e(TAG, "retrofitException: " + e);
		ResponseThrowable ex;
		// Every HTTP status gets code HTTP_ERROR, and the status only picks the message, so
		// callers must read the cause to tell a 401 from a 500.
		if (e instanceof HttpException) {
			HttpException httpException = (HttpException) e;
			ex = new ResponseThrowable(e, ERROR.HTTP_ERROR);
			Log.e(TAG, "retrofitException: " + httpException.code());
			switch (httpException.code()) {
				case UNAUTHORIZED:
					ex.setErrMsg("登录未授权");
					break;
				case FORBIDDEN:
				case NOT_FOUND:
					ex.setErrMsg("后端接口未找到");
					break;
				case REQUEST_TIMEOUT:
				case GATEWAY_TIMEOUT:
					ex.setErrMsg("后端接口数据返回错误");
					break;
				case INTERNAL_SERVER_ERROR:
					ex.setErrMsg("后端接口数据返回错误");
					break;
				case BAD_GATEWAY:
					ex.setErrMsg("服务器停止服务");
					break;
				// 503 and any status not listed, such as 400 or 429, take the default
				// network-error message.
				case SERVICE_UNAVAILABLE:
				default:
					ex.setErrMsg("网络错误");
					break;
			}
			Log.e(TAG, "retrofitException: " + ex.getErrMsg());
			return ex;
		} else if (e instanceof ApiException) {
			ApiException resultException = (ApiException) e;
			// The ApiException's own code passes through unchanged, which is how server-defined
			// codes such as -1 reach NetworkError.
			ex = new ResponseThrowable(resultException, resultException.code);
			ex.setErrMsg(resultException.getMessage());
			return ex;
		} else if (e instanceof JsonParseException
				|| e instanceof JSONException
				|| e instanceof ParseException) {
			ex = new ResponseThrowable(e, ERROR.PARSE_ERROR);
			ex.setErrMsg("解析错误");
			return ex;
		} else if (e instanceof ConnectException
				|| e instanceof SocketTimeoutException
				|| e instanceof UnknownHostException) {
			ex = new ResponseThrowable(e, ERROR.NETWORD_ERROR);
			ex.setErrMsg("网络连接失败");
			return ex;
		} else if (e instanceof SSLHandshakeException) {
			ex = new ResponseThrowable(e, ERROR.SSL_ERROR);
			ex.setErrMsg("SSL证书验证失败");
			return ex;
		}
		else {
			ex = new ResponseThrowable(e, ERROR.UNKNOWN);
			ex.setErrMsg("未知错误");
			return ex;
		}
	}

	class ERROR {
		/**
		 * 未知错误
		 */
		public static final int UNKNOWN = 1000;
		/**
		 * 解析错误
		 */
		public static final int PARSE_ERROR = 1001;
		/**
		 * 网络错误
		 */
		public static final int NETWORD_ERROR = 1002;
		/**
		 * 协议出错
		 */
		public static final int HTTP_ERROR = 1003;
		/**
		 * 证书出错
		 */
		public static final int SSL_ERROR = 1005;
	}

	/**
	 * Exception whose code selects the category and whose errMsg is the text for users;
	 * getMessage() instead returns the cause's toString(), because the constructor passes only a
	 * cause to Exception.
	 */
	public static class ResponseThrowable extends Exception {
		public int code;
		public String errMsg;

		public String getErrMsg() {
			return errMsg;
		}

		public void setErrMsg(String msg) {
			errMsg = msg;
		}

		public ResponseThrowable(Throwable throwable, int code) {
			super(throwable);
			this.code = code;
		}
	}
}
