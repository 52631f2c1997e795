/*
 * Shows a fixed hint screen from its layout resource; it reads no bundle data and makes no
 * requests, as initView and apiRequest are empty.
 */
package com.altador.module_mine.ui;

import android.os.Bundle;

import com.altador.common_resources.base.BaseActivity;
import com.altador.module_mine.R;

public class BluetoothHintActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public int bindLayout() {
    return R.layout.mine_activity_bluetooth_hint;
  }

  @Override
  public void initView() {

  }

  @Override
  public void apiRequest() {

  }
}
