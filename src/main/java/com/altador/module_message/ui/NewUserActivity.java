package com.altador.module_message.ui;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.common.Constant;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.module_message.R;
import com.altador.module_message.R2;

/**
 * 通知详情: a notice with no page of its own ("new user" and every other unlisted type), shown from
 * the title, content and time it was opened with. Started by SystemMessageFragment (Bundle) and by
 * the push route /module_message/new_user; there is no ARouter injector, so the extras are read in
 * onGetIntentBundle.
 */
public class NewUserActivity extends BaseActivity {

    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.tv_content)
    TextView tvContent;

    private String title = "";
    private String content = "";
    private String createTime = "";

    @Override
    public int bindLayout() {
        return R.layout.msg_activity_new_user;
    }

    @Override
    public void onGetIntentBundle(Bundle bundle) {
        super.onGetIntentBundle(bundle);
        title = bundle.getString(Constant.INTENT.KEY_SYSTEM_MESSAGE_TITLE, "");
        content = bundle.getString(Constant.INTENT.KEY_SYSTEM_MESSAGE_CONTENT, "");
        createTime = bundle.getString(Constant.INTENT.KEY_SYSTEM_MESSAGE_CREATE_TIME, "");
    }

    @Override
    public void initView() {
        tvTitle.setText(title);
        tvTime.setText(CommonUtils.getTimeStr(createTime, CommonUtils.YMDHM));
        tvContent.setText(content);
    }

    @Override
    public void apiRequest() {
    }
}
