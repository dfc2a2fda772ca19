/*
 * Rounded-corner image view that loads a remote picture as a bitmap through ImageLoaderImpl. It
 * also holds a Handler bound to the thread that constructs the view, and that Handler reacts to
 * three message codes. The success code puts the bitmap carried in msg.obj into the view, and the
 * two error codes show short toasts instead.
 */
package com.fenletia.common.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Toast;

import com.aliyun.svideo.common.utils.image.ImageLoaderImpl;
import com.aliyun.svideo.common.utils.image.ImageLoaderOptions;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class MyRadiusImageView extends QMUIRadiusImageView {

    // 获取到数据
    public static final int GET_DATA_SUCCESS = 1;
    // 网络连接失败
    public static final int NETWORK_ERROR = 2;
    // 服务器网络错误
    public static final int SERVER_ERROR = 3;
    // 开线程消息的处理
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message codes other than the three constants match no case and are ignored.
            switch (msg.what) {
                case GET_DATA_SUCCESS:
                    // For GET_DATA_SUCCESS, msg.obj must hold a Bitmap, because any other object
                    // makes this cast throw ClassCastException.
                    Bitmap bitmap = (Bitmap) msg.obj;
                    MyRadiusImageView.this.setImageBitmap(bitmap);
                    break;
                case NETWORK_ERROR:
                    Toast.makeText(getContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
                    break;
                case SERVER_ERROR:
                    Toast.makeText(getContext(), "服务器发生错误", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    public MyRadiusImageView(Context context) {
        super(context);
    }

    public MyRadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置网络图片
     * @param url 网络请求URL
     */
    public void setImageURL(Context context, String url){
        // The URL is logged at error level on every call.
        Log.e("设置网络图片", "setImageURL: "+url );
        // The caller's context is passed to the loader rather than the view's own context. The
        // loaded bitmap goes into this view, with a black placeholder shown until it arrives.
        new ImageLoaderImpl().loadImage(context,url,new ImageLoaderOptions.Builder()
                .asBitmap()
                .placeholder(android.R.color.black)
                .thumbnail(0.1f) // 在原始缩略图的基础上缩放0.1倍显示
                .build()).into(this);
    }

}
