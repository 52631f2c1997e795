/*
 * Edits the user's nickname. The current value from the intent prefills the field, and the save
 * button validates the trimmed input and sends it to the server. Only a successful save sets
 * RESULT_OK and closes the screen; leaving any other way returns no OK result, so the caller has
 * nothing to reload.
 */
package com.altador.module_mine.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.module_mine.R;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;

/**
 * 修改昵称: opened for a result from the personal data screen with the current "nickname". A saved
 * nickname returns RESULT_OK, and the caller reloads the profile.
 */
public class UpdatePersonalDataActivity extends BaseActivity {

    private EditText etNickname;
    private Button btnSave;

    private String mNickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_update_personal_data;
    }

    @Override
    public void onGetIntentBundle(Bundle bundle) {
        super.onGetIntentBundle(bundle);
        mNickname = bundle.getString("nickname");
    }

    @Override
    public void initView() {
        etNickname = findViewById(R.id.et_nickname);
        btnSave = findViewById(R.id.btn_save);
        // A missing or empty "nickname" leaves the field as the layout defines it.
        if (!TextUtils.isEmpty(mNickname)) {
            etNickname.setText(mNickname);
            // Places the cursor after the prefilled text so typing continues at its end.
            etNickname.setSelection(etNickname.getText().length());
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming turns an all-space entry into an empty one, so it is refused like a
                // blank field, and leading or trailing spaces are never sent.
                String nickname = etNickname.getText().toString().trim();
                if (TextUtils.isEmpty(nickname)) {
                    toast("昵称不能为空！");
                    return;
                }
                changeNickname(nickname);
            }
        });
    }

    @Override
    public void apiRequest() {

    }

    /**
     * 修改昵称
     */
    private void changeNickname(String nickname) {
        Http.http.createApi(MineApi.class)
                .changeNickname(nickname)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccess(Object data, String message) {
                        toast("修改成功！");
                        // RESULT_OK is set before finish so the caller receives it along with the
                        // closing.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(String code, String message) {
                        // On failure the screen stays open with the entered nickname, ready for
                        // another try.
                        showError(code, message);
                    }
                });
    }
}
