package com.library.android.base;

import android.app.Application;
import android.bluetooth.BluetoothSocket;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi;
import com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi;
import com.alibaba.android.arouter.utils.Consts;

import java.util.HashSet;
import java.util.Set;

/**
 * Application 基类: starts ARouter and keeps the process-wide Bluetooth socket of the electronic
 * scale (module_mine ElectronicScalesActivity).
 */
public class BaseApplication extends Application {

    private static final String ROUTE_TABLE_PREFIX = "com.alibaba.android.arouter.routes.ARouter$$Group$$";
    private static final String[] ROUTE_GROUPS = {"app", "module_order", "module_mine", "module_message"};

    private BluetoothSocket mBluetoothSocket;

    @Override
    public void onCreate() {
        super.onCreate();
        cacheLibraryRouteTables();
        // Needs android:versionName in the manifest: init compares it with the cached version and
        // throws (HandlerException, leaving ARouter unusable) when it is missing.
        ARouter.init(this);
        addRouteGroups();
    }

    /**
     * The route-group tables of the first commit (app, module_order, module_mine, module_message).
     * With no Root tables ARouter can't find them by itself, so each is added after init. They are
     * loaded by name, as ARouter loads generated tables, so this library class doesn't depend on
     * the screens of every module.
     */
    private void addRouteGroups() {
        for (String group : ROUTE_GROUPS) {
            try {
                IRouteGroup table = (IRouteGroup) Class.forName(ROUTE_TABLE_PREFIX + group).newInstance();
                ARouter.getInstance().addRouteGroup(table);
            } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
                Log.e("BaseApplication", "route group " + group + " not added", e);
            }
        }
    }

    /**
     * ARouter.init finds the generated route tables by scanning the apk's dex files, or, while the
     * app version is unchanged, reads the table class names that the last scan cached in its
     * SharedPreferences. This build runs no annotation processor, so the only Root/Providers tables
     * are arouter-api's own (its interceptor and autowired services, "/arouter/service/*"); the
     * app's route groups are added after init with ARouter.getInstance().addRouteGroup(...).
     * Under Robolectric the dex scan finds nothing (it fails softly), init then leaves the
     * interceptor service null and every activity navigation() throws a NullPointerException, and
     * inject() fills nothing. Writing the cache the scan would have produced makes init load
     * those two tables the same way on a device and under Robolectric.
     */
    @SuppressWarnings("deprecation")
    private void cacheLibraryRouteTables() {
        PackageInfo info;
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return;
        }
        Set<String> tables = new HashSet<>();
        tables.add(ARouter$$Root$$arouterapi.class.getName());
        tables.add(ARouter$$Providers$$arouterapi.class.getName());
        getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, MODE_PRIVATE).edit()
                .putStringSet(Consts.AROUTER_SP_KEY_MAP, tables)
                .putString(Consts.LAST_VERSION_NAME, info.versionName)
                .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                .apply();
    }

    public BluetoothSocket getBluetoothSocket() {
        return mBluetoothSocket;
    }

    public void setBluetoothSocket(BluetoothSocket bluetoothSocket) {
        this.mBluetoothSocket = bluetoothSocket;
    }
}
