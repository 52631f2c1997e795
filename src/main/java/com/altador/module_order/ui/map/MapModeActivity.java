/*
 * Shows map points fetched from the server as colored markers and opens a detail screen when a
 * marker's info window is tapped. apiRequest fetches the color thresholds. A one-shot location
 * fix, obtained only after permission 1025 is granted, triggers getMapData. Each successful fetch
 * replaces mList and redraws every marker, and after the first one onResume fetches again, so
 * returning to the screen refreshes the map. Marker colors come from each point's creation time
 * compared against the three threshold strings, and titles show the straight-line distance from
 * the last fix.
 */
package com.altador.module_order.ui.map;

import android.Manifest;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.altador.common_resources.api.OrderApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.MapColorDto;
import com.altador.common_resources.dto.MapDataDto;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.common_resources.utils.LocationUtils;
import com.altador.common_resources.utils.MapUtils;
import com.altador.module_order.R;
import com.altador.module_order.R2;
import com.altador.module_order.ui.OrderDetailActivity;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;

import java.util.List;

public class MapModeActivity extends BaseActivity implements AMap.OnInfoWindowClickListener {

    @BindView(R2.id.map_view)
    MapView mapView;

    /**
     * Last device fix; it stays 0.0 until the location callback runs, and distances in marker
     * titles are measured from it.
     */
    private double latitude;
    private double longitude;
    /**
     * True until the first successful getMapData; onResume refreshes only once it is false, so the
     * first fetch waits for a location fix.
     */
    private boolean isFirst = true;
    private List<MapDataDto> mList;
    /**
     * Default thresholds used until getMapColor succeeds; markers drawn before that response
     * arrives use these values.
     */
    private String greenPointTime = "30";
    private String orangePointTime = "90";
    private String redPointTime = "90";

    //高德地图
    private AMap aMap;
    private UiSettings mUiSettings;

    @Override
    public int bindLayout() {
        return R.layout.order_activity_map_mode;
    }

    @Override
    public void initView() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(true);
        mUiSettings.setScaleControlsEnabled(true);
        // Info window taps go to onInfoWindowClick.
        aMap.addOnInfoWindowClickListener(this);
        requestPermission(1025, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
    }

    @Override
    public void apiRequest() {
        getMapColor();
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        if (requestCode == 1025) {
            // The service is stopped in both callbacks, so one permission grant drives one fix and
            // one data fetch.
            LocationUtils.getInstance().startLocationService(mContext);
            LocationUtils.getInstance().setResultListener(new LocationUtils.OnLocationResultListener() {
                @Override
                public void result(double lat, double lon, String adCode, String provinceName, String cityName) {
                    latitude = lat;
                    longitude = lon;
                    Log.e(TAG, "latitude:" + latitude + "  longitude:" + longitude);
                    getMapData();
                    LocationUtils.getInstance().stopLocalService();
                }

                @Override
                public void fail() {
                    toast("定位失败！");
                    LocationUtils.getInstance().stopLocalService();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    private void getMapData() {
        Http.http.createApi(OrderApi.class)
                .getMapData()
                .compose(mContext.<List<MapDataDto>>applySchedulers())
                .subscribe(new RxObserver<List<MapDataDto>>(mContext, true) {
                    @Override
                    public void onSuccess(List<MapDataDto> mapDataDtos, String msg) {
                        // isFirst is cleared only on success, so if the first fetch fails,
                        // onResume does not refetch.
                        isFirst = false;
                        mList = mapDataDtos;
                        drawMarker();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }

    private void getMapColor() {
        Http.http.createApi(OrderApi.class)
                .getMapColor()
                .compose(mContext.<MapColorDto>applySchedulers())
                .subscribe(new RxObserver<MapColorDto>(mContext) {
                    @Override
                    public void onSuccess(MapColorDto mapColor, String msg) {
                        if (null != mapColor) {
                            // The yellow threshold comes from getYellowMax; all three keep their
                            // defaults when the response is null.
                            greenPointTime = mapColor.getGreen();
                            orangePointTime = mapColor.getYellowMax();
                            redPointTime = mapColor.getRed();
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }

    /**
     * 绘制标记点
     */
    private void drawMarker() {
        // Clearing first removes the previous markers so a refetch does not stack duplicates.
        aMap.clear();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < mList.size(); i++) {
            // Coordinates arrive as strings; a non-numeric lat or lng throws NumberFormatException
            // and stops the redraw.
            LatLng latLng = new LatLng(Double.parseDouble(mList.get(i).getLat()), Double.parseDouble(mList.get(i).getLng()));
            builder.include(latLng);
            // Status 0 picks green, 1 picks yellow and any other value picks red.
            int statusDrawable = CommonUtils.getTimeoutStatus(mList.get(i).getCreateTime(), greenPointTime, orangePointTime, redPointTime);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.draggable(false);
            if (statusDrawable == 0) {
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_location_green)));
            } else if (statusDrawable == 1) {
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_location_yellow)));
            } else {
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_location_red)));
            }
            // calculateLineDistance gives meters as a float, truncated to int before formatting;
            // for example, 1234.9 becomes 1234.
            markerOptions.title("距离" + MapUtils.getFriendlyLength((int) (AMapUtils.calculateLineDistance(latLng, new LatLng(latitude, longitude)))));
            markerOptions.snippet(mList.get(i).getAddressDetail());
            aMap.addMarker(markerOptions);
        }
        // With no points the camera stays where it was and building the bounds is skipped.
        if (mList.isEmpty()) {
            return;
        }
        LatLngBounds bounds = builder.build();
        // The zoom is set first, then the camera is fitted to all points with 150 pixels of
        // padding.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(10));
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Takes the first entry whose parsed coordinates equal the marker's exactly; if none
        // matches, orderId stays empty, and two entries at the same point both open the first
        // one's id.
        LatLng latLng = marker.getPosition();
        String orderId = "";
        for (MapDataDto dto : mList) {
            if (Double.parseDouble(dto.getLat()) == latLng.latitude && Double.parseDouble(dto.getLng()) == latLng.longitude) {
                orderId = dto.getId();
                break;
            }
        }
        Bundle bundle = new Bundle();
        // The detail screen receives order_status 1 and the matched id.
        bundle.putString("order_status", "1");
        bundle.putString("order_id", orderId);
        startActivity(bundle, OrderDetailActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        // Refreshes on every return after the first successful fetch, reusing the last fix.
        if (!isFirst) {
            getMapData();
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
            mapView = null;
        }
    }
}
