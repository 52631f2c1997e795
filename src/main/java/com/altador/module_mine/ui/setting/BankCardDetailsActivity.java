/*
 * Bank card detail screen that only supplies its layout to the base activity; initView and
 * apiRequest are empty, so nothing is loaded and no card data from the list screen is read.
 */
package com.altador.module_mine.ui.setting;

import android.os.Bundle;

import com.altador.common_resources.base.BaseActivity;
import com.altador.module_mine.R;

/*
* 银行卡详情
*
* */
public class BankCardDetailsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_bank_card_details;
    }

    @Override
    public void apiRequest() {

    }

    @Override
    public void initView() {

    }
}
