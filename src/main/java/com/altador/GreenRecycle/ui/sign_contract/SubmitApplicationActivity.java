/*
 * Supplies the submit-application layout through BaseActivity's bindLayout hook; initView and
 * apiRequest are empty, so the screen adds no view setup or requests of its own.
 */
package com.altador.GreenRecycle.ui.sign_contract;

import android.os.Bundle;

import com.altador.GreenRecycle.R;
import com.altador.common_resources.base.BaseActivity;

public class SubmitApplicationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.app_activity_submit_application;
    }

    @Override
    public void initView() {

    }

    @Override
    public void apiRequest() {

    }
}
