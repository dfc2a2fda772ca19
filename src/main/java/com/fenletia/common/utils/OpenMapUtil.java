/*
 * Opens an installed map app with a driving route by putting that app's URI scheme into an
 * ACTION_VIEW intent. The three open methods work the same way. A start point is added only when
 * its latitude is not exactly 0, and the destination is always added. If no app handles the URI,
 * the ActivityNotFoundException is caught and a toast asks the user to install that map app.
 */
package com.fenletia.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.aliyun.svideo.common.utils.ToastUtils;

public class OpenMapUtil {

    public static final String PN_GAODE_MAP = "com.autonavi.minimap";
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";
    public static final String PN_TENCENT_MAP = "com.tencent.map";

    /**
     * 调用腾讯地图
     * @param context
     * @param startLat
     * @param startLong
     * @param startAddr
     * @param endLat
     * @param endLong
     * @param endAddr
     */
    public static void openTencentMap(Context context, double startLat, double startLong, String startAddr,
                                      double endLat, double endLong, String endAddr) {
        StringBuffer sb = new StringBuffer();
        sb.append("qqmap://map/routeplan?");
        sb.append("type=drive");
        sb.append("&policy=0");
        sb.append("&referer=demoapp");
        // A start latitude of exactly 0 counts as no start point, so from and fromcoord are left
        // out completely.
        if (startLat != 0) {
            sb.append("&from=").append(startAddr);
            sb.append("&fromcoord=").append(startLat).append(",").append(startLong);
        }
        sb.append("&to=").append(endAddr);
        sb.append("&tocoord=").append(endLat).append(",").append(endLong);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(sb.toString()));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(context, "请先安装腾讯地图");
        }
    }

    /**
     * 调用百度地图App
     * @param context
     * @param fromLat
     * @param fromLong
     * @param fromAddr
     * @param toLat
     * @param toLong
     * @param toAddr
     */
    public static void openBaiDuNavi(Context context,double fromLat,double fromLong,String fromAddr,double toLat,double toLong,String toAddr){
        StringBuffer sb = new StringBuffer();
        sb.append("baidumap://map/direction?");
        sb.append("mode=driving&");
        if (fromLat != 0){
            // The origin puts latitude, longitude and name into one value, in the form
            // latlng:lat,lng|name:addr. The destination below uses the same form.
            sb.append("origin=latlng:")
                    .append(fromLat).append(",").append(fromLong)
                    .append("|name:").append(fromAddr);
        }
        sb.append("&destination=latlng:")
                .append(toLat).append(",").append(toLong)
                .append("|name:").append(toAddr);
        Intent intent=new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(sb.toString()));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(context, "请先安装百度地图");
        }
    }

    /**
     * 调用高德地图App
     * @param context
     * @param fromLat
     * @param fromLong
     * @param fromAddr
     * @param toLat
     * @param toLong
     * @param toAddr
     */
    public static void openGaoDeNavi(Context context, double fromLat, double fromLong, String fromAddr,
                                         double toLat, double toLong, String toAddr) {
        StringBuffer sb = new StringBuffer();
        sb.append("amapuri://route/plan?");
        sb.append("sourceApplication=demoapp");
        // Same rule as the other methods: a start latitude of 0 leaves out sname, slat and slon.
        if (fromLat != 0) {
            sb.append("&sname=").append(fromAddr);
            sb.append("&slat=").append(fromLat);
            sb.append("&slon=").append(fromLong);
        }
        // Destination coordinates and name are always sent, and dev and t are fixed at 0.
        sb.append("&dlat=").append(toLat);
        sb.append("&dlon=").append(toLong);
        sb.append("&dname=").append(toAddr);
        sb.append("&dev=0");
        sb.append("&t=0");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(sb.toString()));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(context, "请先安装高德地图");
        }
    }
}
