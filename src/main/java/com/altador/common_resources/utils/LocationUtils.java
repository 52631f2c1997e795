package com.altador.common_resources.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * @Description: 高德定位
 * <p>
 * startLocationService starts a one-shot fix; the result listener is read when the fix arrives, so
 * callers may set it after starting. Callers stop the service from the listener.
 */
public class LocationUtils {

    private static volatile LocationUtils sInstance;

    private AMapLocationClient mLocationClient;
    private volatile OnLocationResultListener mResultListener;

    private LocationUtils() {
    }

    public static LocationUtils getInstance() {
        if (sInstance == null) {
            synchronized (LocationUtils.class) {
                if (sInstance == null) {
                    sInstance = new LocationUtils();
                }
            }
        }
        return sInstance;
    }

    public void setResultListener(OnLocationResultListener resultListener) {
        mResultListener = resultListener;
    }

    /**
     * Starts locating, replacing a client that is still running.
     */
    public void startLocationService(Context context) {
        stopLocalService();
        try {
            mLocationClient = new AMapLocationClient(context.getApplicationContext());
        } catch (Throwable e) {
            // The location SDK could not start on this device. The failure is posted, so that it
            // reaches the listener the caller sets right after this call.
            mLocationClient = null;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    OnLocationResultListener listener = mResultListener;
                    if (listener != null) {
                        listener.fail();
                    }
                }
            });
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                OnLocationResultListener listener = mResultListener;
                if (listener == null) {
                    return;
                }
                if (location != null && location.getErrorCode() == 0) {
                    listener.result(location.getLatitude(), location.getLongitude(),
                            location.getCountry(), location.getProvince(), location.getCity());
                } else {
                    listener.fail();
                }
            }
        });
        mLocationClient.startLocation();
    }

    /**
     * Stops locating and releases the client.
     */
    public void stopLocalService() {
        AMapLocationClient client = mLocationClient;
        mLocationClient = null;
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
        }
    }

    public interface OnLocationResultListener {
        /**
         * 定位成功
         */
        void result(double latitude, double longitude, String country, String province, String city);

        /**
         * 定位失败
         */
        void fail();
    }
}
