/*
 * Lets the user type an address remark and hands it back to the calling screen. The text comes in
 * under the bundle key "address_remark" and is loaded unless it equals the placeholder "请输入". A
 * text watcher shows the clear icon only while the field has text. Save trims the text, refuses an
 * empty result, and returns it with RESULT_OK under the same key before finishing.
 */
package com.altador.module_order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.module_order.R;
import com.altador.module_order.R2;
import com.library.android.widget.Toolbar;

/**
 * @describe 输入备注
 */
public class InputRemarkActivity extends BaseActivity {
    @BindView(R2.id.toolbar)
    Toolbar toolbar;

    @BindView(R2.id.et_remark)
    EditText etRemark;
    @BindView(R2.id.iv_clear)
    ImageView ivClear;
    @BindView(R2.id.btn_save)
    Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.order_activity_input_remark;
    }

    @Override
    public void initView() {
        // The listener is attached once here and stays for the life of the activity.
        etRemark.addTextChangedListener(new TextWatcher() {//输入框修改监听事件
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length includes spaces, so whitespace-only text still shows the clear icon even
                // though save will reject it.
                if (s.length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onGetIntentBundle(Bundle bundle) {
        super.onGetIntentBundle(bundle);
        // The "" default keeps remark non-null when the key is absent, so the equals call below
        // cannot fail.
        String remark = bundle.getString("address_remark", "");
        // The placeholder string passed in from the caller is not loaded as real text, which
        // leaves the field empty.
        if (!remark.equals("请输入")){
            etRemark.setText(remark);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void apiRequest() {
    }

    @OnClick({R2.id.iv_clear, R2.id.btn_save})
    public void onClick(View view) {
        // This is a second debounce on top of the binding's listener; a rejected click does
        // nothing.
        if (CommonUtils.isFastDoubleClick()) return;
        int id = view.getId();
        if (id == R.id.iv_clear) {//清空输入框
            // Setting empty text fires afterTextChanged, which hides the clear icon.
            etRemark.setText("");
        } else if (id == R.id.btn_save) {
            // Trimming means "  " becomes "" and is rejected with a toast, leaving the screen
            // open.
            String remark = etRemark.getText().toString().trim();
            if (TextUtils.isEmpty(remark)) {
                toast("请输入备注");
                return;
            }
            Intent intent = new Intent();
            // The same key as the incoming bundle, so the caller reads the edited remark back
            // where it sent the old one.
            intent.putExtra("address_remark", remark);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
