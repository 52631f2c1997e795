/*
 * Add-bank-card screen that only supplies its layout to the base activity; initView and apiRequest
 * are empty, so it loads nothing and attaches no behavior of its own.
 */
package com.altador.module_mine.ui.setting;

import android.os.Bundle;

import com.altador.common_resources.base.BaseActivity;
import com.altador.module_mine.R;

/*
* 添加银行卡
*
* */
public class AddBankCardActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_add_bank_card;
    }

    @Override
    public void initView() {

    }

    @Override
    public void apiRequest() {

    }
}
