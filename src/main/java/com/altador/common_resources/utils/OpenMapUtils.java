/*
 * Opens a driving route in Tencent, Baidu or Gaode Maps. Each public method builds that app's
 * URI-scheme link and passes it to open. open asks the package manager whether the app is
 * installed and shows the given toast when it is not; otherwise it starts an ACTION_VIEW intent
 * pinned to that package. Latitude and longitude go into the links as given, while names pass
 * through Uri.encode.
 */
package com.altador.common_resources.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

/**
 * @Description: 调起第三方地图App导航到目的地（坐标为高德/腾讯使用的GCJ-02）
 */
public class OpenMapUtils {

    public static final String PACKAGE_TENCENT = "com.tencent.map";
    public static final String PACKAGE_BAIDU = "com.baidu.BaiduMap";
    public static final String PACKAGE_GAODE = "com.autonavi.minimap";

    /**
     * 腾讯地图：驾车路线，从当前位置到目的地
     */
    public static void openTenCentMap(Context context, String address, String lat, String lng) {
        // A null address becomes an empty destination name, and the route starts at the device's
        // current position (CurrentLocation).
        String uri = "qqmap://map/routeplan?type=drive&from=我的位置&fromcoord=CurrentLocation"
                + "&to=" + Uri.encode(address == null ? "" : address)
                + "&tocoord=" + lat + "," + lng
                + "&referer=" + context.getPackageName();
        open(context, PACKAGE_TENCENT, uri, "您尚未安装腾讯地图！");
    }

    /**
     * 百度地图：驾车路线，坐标按gcj02传给百度
     */
    public static void openBaiDuMap(Context context, String lat, String lng) {
        // coord_type=gcj02 declares which system the coordinates are in, so Baidu converts them
        // rather than reading them in its own.
        String uri = "baidumap://map/direction?destination=latlng:" + lat + "," + lng + "|name:" + Uri.encode("目的地")
                + "&coord_type=gcj02&mode=driving&src=" + context.getPackageName();
        open(context, PACKAGE_BAIDU, uri, "您尚未安装百度地图！");
    }

    /**
     * 高德地图：驾车路线，从当前位置到目的地
     */
    public static void openGaoDeMap(Context context, String lat, String lng) {
        String uri = "amapuri://route/plan/?sourceApplication=" + context.getPackageName()
                + "&dlat=" + lat + "&dlon=" + lng + "&dname=" + Uri.encode("目的地") + "&dev=0&t=0";
        open(context, PACKAGE_GAODE, uri, "您尚未安装高德地图！");
    }

    private static void open(Context context, String packageName, String uri, String notInstalled) {
        if (!isInstalled(context, packageName)) {
            Toast.makeText(context, notInstalled, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Pinning the package keeps any other app that handles the same scheme from taking the
        // link.
        intent.setPackage(packageName);
        // Needed when the context is not an Activity, such as an application context, since
        // startActivity then requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, notInstalled, Toast.LENGTH_SHORT).show();
        }
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
