/*
 * Shows the connected scale's name and address and lets the user remove it. The device arrives in
 * the launch bundle, while the socket comes from the BaseApplication, which holds it for the whole
 * app. Removing the device disconnects that socket, clears the shared copy and the stored name and
 * MAC, and returns RESULT_OK to the caller.
 */
package com.altador.module_mine.ui;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.bluetooth.BluetoothUtils;
import com.altador.common_resources.utils.HawkUtils;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.base.BaseApplication;
import com.library.android.dialog.CommonDialog;
import com.library.android.widget.Toolbar;

/**
 * @Description 电子秤
 */
public class ElectronicScalesActivity extends BaseActivity {

  @BindView(R2.id.toolbar)
  Toolbar toolbar;
  @BindView(R2.id.tv_device_name)
  TextView tvDeviceName;
  @BindView(R2.id.tv_device_mac)
  TextView tvDeviceMac;
  @BindView(R2.id.btn_remove)
  Button btnRemove;

  private BaseApplication mApplication;
  private BluetoothUtils mBluetoothUtils;
  /**
   * Read once in initView. Removal works on this copy, so a socket replaced in the application
   * afterwards is not the one passed to cancelConnect.
   */
  private BluetoothSocket mBluetoothSocket;
  private BluetoothDevice mBluetoothDevice;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public int bindLayout() {
    return R.layout.mine_activity_electronic_scales;
  }

  @Override
  public void initView() {
    mApplication = (BaseApplication) getApplication();
    mBluetoothUtils = new BluetoothUtils();
    mBluetoothSocket = mApplication.getBluetoothSocket();

    // The labels are set only when onGetIntentBundle stored a device before initView runs; with no
    // device they keep the layout's text.
    if (mBluetoothDevice != null) {
      tvDeviceName.setText(mBluetoothDevice.getName());
      tvDeviceMac.setText(mBluetoothDevice.getAddress());
    }
  }

  @Override
  public void onGetIntentBundle(Bundle bundle) {
    super.onGetIntentBundle(bundle);
    mBluetoothDevice = bundle.getParcelable("bluetooth_device");
  }

  @Override
  public void apiRequest() {

  }

  @OnClick(R2.id.btn_remove)
  public void onClick() {
    //移除设备后将会断开连接
    new CommonDialog.Builder(mContext)
        .setCanceledOnTouchOutside(false)
        .isShowTitle(true)
        .setTitleTxt("提示")
        .setContentTxt("移除设备后将会断开连接！")
        .setSubmitTxt("确定")
        .setCancelTxt("取消")
        .setOnBtnClickListener(new CommonDialog.Builder.OnBtnClickListener() {
          @Override
          public void onClick(boolean isSubmit) {
            // On cancel nothing is disconnected or cleared.
            if (isSubmit) {
              // The shared socket and the saved values are cleared only when cancelConnect reports
              // true. On false everything stays as it was and the user sees a failure toast.
              if (mBluetoothUtils.cancelConnect(mBluetoothSocket)) {
                //移除成功，清空数据
                mApplication.setBluetoothSocket(null);
                HawkUtils.saveBluetoothName("");
                HawkUtils.saveBluetoothMAC("");
                toast("移除设备成功！");
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
              } else {
                toast("操作失败！");
              }
            }
          }
        })
        .show();
  }


}
