package com.altador.module_mine.ui;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.bluetooth.BluetoothUtils;
import com.altador.common_resources.utils.HawkUtils;
import com.altador.module_mine.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.library.android.base.BaseApplication;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 添加设备: connects the Bluetooth electronic scale. It searches for nearby devices (after turning
 * Bluetooth on and getting the location permission that discovery needs), connects the chosen one
 * over the serial port profile, keeps the socket in the application (BaseApplication) and its name
 * and MAC in Hawk. The connected scale is shown on top; a tap opens ElectronicScalesActivity, where
 * it can be removed. "连接说明" opens BluetoothHintActivity.
 */
public class AddDeviceActivity extends BaseActivity {

    /**
     * Serial port profile, the channel of Bluetooth scales.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final int REQUEST_ENABLE_BLUETOOTH = 10011;
    private static final int REQUEST_ELECTRONIC_SCALES = 10012;
    private static final int REQUEST_PERMISSION_LOCATION = 10013;

    private LinearLayout llCurrentDevice;
    private TextView tvCurrentName;
    private TextView tvCurrentMac;
    private TextView tvHint;
    private Button btnSearch;
    private RecyclerView rvDevice;
    private TextView tvEmpty;

    private BluetoothAdapter mBluetoothAdapter;
    private BaseApplication mApplication;
    private final List<BluetoothDevice> mList = new ArrayList<>();
    private BaseQuickAdapter<BluetoothDevice, BaseViewHolder> mAdapter;
    private boolean mReceiverRegistered;

    /**
     * Discovery results: each found device is added once, and the end of a search restores the
     * button.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                addDevice(device);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                btnSearch.setText("搜索设备");
                btnSearch.setEnabled(true);
                showEmptyHint();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_add_device;
    }

    @Override
    public void initView() {
        llCurrentDevice = findViewById(R.id.ll_current_device);
        tvCurrentName = findViewById(R.id.tv_current_name);
        tvCurrentMac = findViewById(R.id.tv_current_mac);
        tvHint = findViewById(R.id.tv_hint);
        btnSearch = findViewById(R.id.btn_search);
        rvDevice = findViewById(R.id.rv_device);
        tvEmpty = findViewById(R.id.tv_empty);

        mApplication = (BaseApplication) getApplication();
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        mAdapter = new BaseQuickAdapter<BluetoothDevice, BaseViewHolder>(R.layout.mine_item_bluetooth_device, mList) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, BluetoothDevice device) {
                helper.setText(R.id.tv_name, TextUtils.isEmpty(device.getName()) ? "未知设备" : device.getName());
                helper.setText(R.id.tv_mac, device.getAddress());
            }
        };
        rvDevice.setLayoutManager(new LinearLayoutManager(mContext));
        rvDevice.setAdapter(mAdapter);

        showCurrentDevice();
        showBondedDevices();
    }

    @Override
    public void initListener() {
        super.initListener();
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(mReceiver, filter);
        mReceiverRegistered = true;

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBluetoothAdapter == null) {
                    toast("当前设备不支持蓝牙！");
                    return;
                }
                if (!mBluetoothAdapter.isEnabled()) {
                    // Discovery goes on in onActivityResult once Bluetooth is on.
                    startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BLUETOOTH);
                    return;
                }
                requestPermission(REQUEST_PERMISSION_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            }
        });

        tvHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(BluetoothHintActivity.class);
            }
        });

        llCurrentDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mac = HawkUtils.getBluetoothMAC();
                if (mBluetoothAdapter == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putParcelable("bluetooth_device", mBluetoothAdapter.getRemoteDevice(mac));
                startActivityForResult(bundle, ElectronicScalesActivity.class, REQUEST_ELECTRONIC_SCALES);
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                connect(mList.get(position));
            }
        });
    }

    @Override
    public void apiRequest() {

    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        if (requestCode == REQUEST_PERMISSION_LOCATION) {
            startDiscovery();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENABLE_BLUETOOTH) {
            if (resultCode == RESULT_OK) {
                showBondedDevices();
                requestPermission(REQUEST_PERMISSION_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            } else {
                toast("请先打开蓝牙！");
            }
        } else if (requestCode == REQUEST_ELECTRONIC_SCALES && resultCode == RESULT_OK) {
            // The scale was removed there, which cleared the stored name and MAC.
            showCurrentDevice();
        }
    }

    @Override
    protected void onDestroy() {
        if (mBluetoothAdapter != null && mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }
        if (mReceiverRegistered) {
            unregisterReceiver(mReceiver);
            mReceiverRegistered = false;
        }
        super.onDestroy();
    }

    /**
     * Shows the connected scale from Hawk, or hides the block when none is stored.
     */
    private void showCurrentDevice() {
        String mac = HawkUtils.getBluetoothMAC();
        if (TextUtils.isEmpty(mac)) {
            llCurrentDevice.setVisibility(View.GONE);
        } else {
            String name = HawkUtils.getBluetoothName();
            tvCurrentName.setText(TextUtils.isEmpty(name) ? "未知设备" : name);
            tvCurrentMac.setText(mac);
            llCurrentDevice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Paired devices are listed at once, without a search.
     */
    private void showBondedDevices() {
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            for (BluetoothDevice device : mBluetoothAdapter.getBondedDevices()) {
                addDevice(device);
            }
        }
        showEmptyHint();
    }

    private void addDevice(BluetoothDevice device) {
        if (device == null) return;
        for (BluetoothDevice d : mList) {
            if (d.getAddress().equals(device.getAddress())) {
                return;
            }
        }
        mList.add(device);
        mAdapter.notifyDataSetChanged();
        showEmptyHint();
    }

    private void showEmptyHint() {
        tvEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 搜索附近蓝牙设备
     */
    private void startDiscovery() {
        if (mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }
        mList.clear();
        mAdapter.notifyDataSetChanged();
        showBondedDevices();
        if (mBluetoothAdapter.startDiscovery()) {
            btnSearch.setText("搜索中...");
            btnSearch.setEnabled(false);
        } else {
            toast("搜索失败，请稍后重试！");
        }
    }

    /**
     * 连接电子秤. The blocking connect runs off the main thread; the result comes back on it.
     */
    private void connect(final BluetoothDevice device) {
        if (mBluetoothAdapter != null && mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }
        showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                BluetoothSocket socket = null;
                boolean connected;
                try {
                    socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    socket.connect();
                    connected = true;
                } catch (IOException e) {
                    connected = false;
                    new BluetoothUtils().cancelConnect(socket);
                }
                final boolean success = connected;
                final BluetoothSocket connectedSocket = socket;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            if (success) new BluetoothUtils().cancelConnect(connectedSocket);
                            return;
                        }
                        hideLoading();
                        if (success) {
                            onConnected(device, connectedSocket);
                        } else {
                            toast("连接失败，请确认电子秤已开启！");
                        }
                    }
                });
            }
        }).start();
    }

    private void onConnected(BluetoothDevice device, BluetoothSocket socket) {
        // One scale at a time: a previous connection is closed first.
        BluetoothSocket old = mApplication.getBluetoothSocket();
        if (old != null && old != socket) {
            new BluetoothUtils().cancelConnect(old);
        }
        mApplication.setBluetoothSocket(socket);
        HawkUtils.saveBluetoothName(device.getName() == null ? "" : device.getName());
        HawkUtils.saveBluetoothMAC(device.getAddress());
        showCurrentDevice();
        toast("连接成功！");
        markRecyclerShowBluetooth();
    }

    /**
     * Tells the server that this recycler weighs with a Bluetooth scale. A failure is not shown: the
     * scale is connected either way.
     */
    private void markRecyclerShowBluetooth() {
        Http.http.createApi(MineApi.class)
                .markRecyclerShowBluetooth()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext) {
                    @Override
                    public void onSuccess(Object data, String msg) {

                    }

                    @Override
                    public void onError(String code, String msg) {

                    }
                });
    }
}
