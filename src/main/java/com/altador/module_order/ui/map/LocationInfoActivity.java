/*
 * Shows one destination on a map with a fixed marker and its address, tracks the device's own
 * position as the map's location dot, and offers to hand the route to an installed map app. Intent
 * values fill addressDetail, latitude and longitude. initView draws the marker, configures the map
 * and then asks for fine location permission. initLocation starts a continuous location client
 * only after permission 1025 is granted. Each fix then flows through onLocationChanged, both to
 * the map listener received in activate and to the server through updateLocation, and deactivate
 * and onDestroy both tear the client down.
 */
package com.altador.module_order.ui.map;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.altador.common_resources.api.OrderApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dialog.NavigationDialog;
import com.altador.module_order.R;
import com.altador.module_order.R2;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.ToolUtil;

public class LocationInfoActivity extends BaseActivity implements LocationSource, AMapLocationListener {

    @BindView(R2.id.map)
    MapView mapView;
    @BindView(R2.id.tv_address)
    TextView tvAddress;
    @BindView(R2.id.iv_navigation)
    ImageView ivNavigation;

    //高德地图
    private AMap aMap;
    /**
     * Set by the map in activate and cleared in deactivate; onLocationChanged forwards successful
     * fixes to it so the location dot moves.
     */
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Created only in initLocation after permission is granted, so it is null before that and
     * again after either teardown path.
     */
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    //定位蓝点
    private MyLocationStyle mls;
    /**
     * Destination position, built from latitude and longitude in drawMarker.
     */
    private LatLng latLng;

    /**
     * Destination fields, filled from the intent by both the injector and onGetIntentBundle; they
     * are package-private so the injector in this package can write them.
     */
    String addressDetail;
    double longitude;
    double latitude;

    @Override
    public int bindLayout() {
        return R.layout.order_activity_location_info;
    }

    @Override
    public void initView() {
        // Keeps an existing map instance and otherwise takes it from the bound MapView.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // The marker and camera read latitude and longitude, so these must be set before initView
        // runs; the permission request comes last, after the map is configured.
        drawMarker();
        setBluePointStyle();
        setUiSetting();
        tvAddress.setText(addressDetail);
        requestPermission(1025, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
    }

    @Override
    public void apiRequest() {

    }

    @Override
    public void onGetIntentBundle(Bundle bundle) {
        super.onGetIntentBundle(bundle);
        // Missing keys give null for the address and 0.0 for each coordinate.
        addressDetail = bundle.getString("address_detail");
        longitude = bundle.getDouble("longitude");
        latitude = bundle.getDouble("latitude");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on mapView already being bound when super.onCreate returns, since it is
        // dereferenced right after.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
            // Nulling the view makes the onResume and onPause guards skip it if they run
            // afterwards.
            mapView = null;
        }
        // Same teardown as deactivate; the null check covers both the case where permission was
        // never granted and the case where deactivate already ran.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();//停止定位
            mLocationClient.onDestroy();//销毁定位客户端
            mLocationClient = null;
        }
    }

    @OnClick(R2.id.iv_navigation)
    public void onClick() {
        // Each of the three callbacks checks whether its map app is installed; if so it starts a
        // route request to the destination, otherwise it shows a toast and opens the store listing
        // through openMarket.
        new NavigationDialog(mContext, new NavigationDialog.OnClickListener() {
            @Override
            public void onTenCentListener() {
                if (ToolUtil.hasPackage(mContext, "com.tencent.map")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.DEFAULT");
                    // Passes the address text as the destination name and the coordinates in
                    // latitude,longitude order.
                    intent.setData(Uri.parse("qqmap://map/routeplan?type=bike&to=" + addressDetail + "&tocoord=" + latitude
                            + "," + longitude));
                    startActivity(intent);
                } else {
                    toast("您尚未安装腾讯地图");
                    openMarket("com.tencent.map");

                }
            }

            @Override
            public void onBaiDuListener() {
                if (ToolUtil.hasPackage(mContext, "com.baidu.BaiduMap")) {
                    Intent intent = new Intent();
                    // Declares the coordinates as gcj02, latitude first, and asks for a riding
                    // route.
                    intent.setData(Uri.parse("baidumap://map/direction?destination=" + latitude + "," + longitude + "&coord_type=gcj02&mode=riding"));
                    startActivity(intent);
                } else {
                    toast("您尚未安装百度地图");
                    openMarket("com.baidu.BaiduMap");
                }
            }

            @Override
            public void onGaoDeListener() {
                if (ToolUtil.hasPackage(mContext, "com.autonavi.minimap")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.DEFAULT");
                    // Uses the app name string as the source and dlat/dlon for the destination; no
                    // start point is given.
                    intent.setData(Uri.parse("amapuri://route/plan/?sourceApplication=" + getString(R.string.app_name) + "&dlat=" + latitude + "&dlon=" + longitude + "&dev=0&t=3&rideType=elebike"));
                    startActivity(intent);

                } else {
                    toast("您尚未安装高德地图");
                    openMarket("com.autonavi.minimap");
                }

            }
        }).show();
    }

    private void updateLocation(double lat, double lon) {
        // Posts one fix to the server; the result is only logged and a failure is not retried.
        Http.http.createApi(OrderApi.class)
                .updateLocation(lat, lon)
                .compose(mContext.<Object>applySchedulers())
                .subscribe(new RxObserver<Object>(mContext) {
                    @Override
                    public void onSuccess(Object o, String msg) {
                        Log.e(LocationInfoActivity.this.TAG, "位置更新成功");
                    }

                    @Override
                    public void onError(String code, String msg) {
                        Log.e(LocationInfoActivity.this.TAG, "位置更新失败");
                    }
                });
    }

    /**
     * 设置蓝点
     */
    private void setBluePointStyle() {
        // Builds the location-dot style with the ic_navigation icon and applies it to the map.
        mls = new MyLocationStyle();
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_navigation);
        mls.myLocationIcon(BitmapDescriptorFactory.fromBitmap(icon));
        mls.myLocationType(5);
        mls.radiusFillColor(10);
        mls.showMyLocation(true);
        aMap.setMyLocationStyle(mls);
    }

    /**
     * 设置UI
     */
    private void setUiSetting() {
        UiSettings uiSettings = aMap.getUiSettings();
        // Registering this activity as the source makes the map call activate and deactivate here,
        // and setMyLocationEnabled below turns the location layer on.
        aMap.setLocationSource(this);//通过aMap对象设置定位数据源的监听
        uiSettings.setMyLocationButtonEnabled(true);//显示默认的定位按钮
        aMap.setMyLocationEnabled(true);
        uiSettings.setScaleControlsEnabled(true);//比例尺
    }

    /**
     * 绘制标记点
     */
    private void drawMarker() {
        latLng = new LatLng(latitude, longitude);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.draggable(false);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_user_location)));
        // Zoom is applied first and the camera is then centered on the marker, so the destination
        // opens at zoom level 17.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        aMap.addMarker(markerOptions);
    }

    private void initLocation() {
        // Uses the application context so the client does not hold a reference to the activity.
        mLocationClient = new AMapLocationClient(this.getApplicationContext());
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mLocationOption.setNeedAddress(true);//设置返回逆地理地址信息
        // Continuous mode with a 10000 ms interval gives a fix about every 10 seconds until
        // stopLocation is called.
        mLocationOption.setOnceLocation(false);//设置为连续定位
        mLocationOption.setWifiActiveScan(true);//设置开启wifi扫描
        mLocationOption.setMockEnable(false);//设置不使用模拟位置
        mLocationOption.setInterval(10000);//设置定位间隔
        mLocationClient.setLocationOption(mLocationOption);//给定位客户端对象设置定位参数
        mLocationClient.startLocation();//启动定位
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        // 1025 matches the code passed to requestPermission in initView; other codes are ignored.
        if (requestCode == 1025) {
            initLocation();
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        // Stops and destroys the client; it is not recreated if the map activates again, since
        // only permissionSuccess calls initLocation.
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Error code 0 means success: the fix goes to the map's dot and to the server, so
            // every fix triggers one network request.
            if (aMapLocation.getErrorCode() == 0) {
                Log.e("MyLocation", "la:" + String.valueOf(aMapLocation.getLatitude()) + "lo:" + String.valueOf(aMapLocation.getLongitude()));
                mListener.onLocationChanged(aMapLocation);
                updateLocation(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            } else {
                // Each failed fix shows a toast, which in continuous mode can repeat at every
                // interval.
                String errText = "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo();
                Log.e("AMapError", errText);
                Toast.makeText(this.getApplicationContext(), "定位失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void openMarket(String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Starts the store only when some activity can handle market URIs; otherwise the call does
        // nothing.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }
}
