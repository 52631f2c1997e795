/*
 * Edits one custom quick reply. The intent bundle chooses between adding a new reply (type 0) and
 * editing or removing an existing one (type 1); type 1 prefills the text and shows the remove
 * button. Submit trims the text, rejects it when empty and sends it to the add or edit endpoint.
 * Remove asks for confirmation and then calls the delete endpoint. Every successful call shows a
 * toast, returns RESULT_OK, finishes the screen and reloads the reply list from the server,
 * registering it with the RongCloud IM kit as the quick-reply phrase provider.
 */
package com.altador.module_mine.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Space;

import butterknife.BindView;
import butterknife.OnClick;

import com.altador.common_resources.api.LoginApi;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.RongListDto;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.dialog.CommonDialog;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.feature.quickreply.IQuickReplyProvider;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * desc：自定义回复编辑
 */
public class EditReplyActivity extends BaseActivity {

    @BindView(R2.id.et_reply)
    EditText etReply;
    @BindView(R2.id.view)
    Space view;
    @BindView(R2.id.btn_remove)
    Button btnRemove;
    @BindView(R2.id.btn_submit)
    Button btnSubmit;

    /**
     * Server id of the reply being edited. It is read from the bundle only when the type is 1, so
     * it stays null in add mode.
     */
    private String replyId;
    /**
     * 0 means add, and any other value makes submit call the edit endpoint. Only 1 loads the id
     * and text and shows the remove controls.
     */
    private int operationType;
    /**
     * Text passed in for editing and used to prefill the input; the submit path reads the input
     * again instead of this field.
     */
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_edit_reply;
    }

    @Override
    public void onGetIntentBundle(Bundle bundle) {
        super.onGetIntentBundle(bundle);

        // A missing type extra defaults to 0, which is add mode, and the spacer and remove button
        // keep the visibility the layout gives them.
        operationType = bundle.getInt("edit_reply_type", 0);
        if (operationType == 1){
            replyId = bundle.getString("custom_reply_id");
            content = bundle.getString("custom_reply_content");
            view.setVisibility(View.VISIBLE);
            btnRemove.setVisibility(View.VISIBLE);
            etReply.setText(content);
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void apiRequest() {

    }

    @OnClick({R2.id.btn_remove, R2.id.btn_submit})
    public void onClick(View view) {
        // Drops a click that follows another too quickly, on top of the binding's own debouncing,
        // so one tap cannot send the same request twice.
        if (CommonUtils.isFastDoubleClick())
            return;

        int id = view.getId();
        if (id == R.id.btn_remove) {
            new CommonDialog.Builder(mContext)
                    .setCanceledOnTouchOutside(false)
                    .isShowTitle(true)
                    .setTitleTxt("提示")
                    .setContentTxt("是否移除该自定义回复？")
                    .setSubmitTxt("确定")
                    .setCancelTxt("取消")
                    .setOnBtnClickListener(new CommonDialog.Builder.OnBtnClickListener() {
                        @Override
                        public void onClick(boolean which) {
                            if (which){
                                deleteCustom();
                            }
                        }
                    })
                    .show();
        } else if (id == R.id.btn_submit) {
            // This local variable shadows the field, and whitespace-only input trims to an empty
            // string and is rejected below.
            String content = etReply.getText().toString().trim();
            if (TextUtils.isEmpty(content)){
                toast("内容不能为空！");
                return;
            }

            // Type 0 creates a reply, and every other type updates the reply named by replyId.
            if (operationType == 0){
                addCustom(content);
            }else {
                editCustom(content);
            }
        }
    }

    /**
     * 新增自定义回复
     */
    private void addCustom(String content) {
        Http.http
                .createApi(MineApi.class)
                .addCustom(content)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccess(Object obj, String message) {
                        toast("操作成功!");
                        // The empty result intent only tells the caller that the list changed; it
                        // carries no data.
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();

                        // Runs after finish() and refreshes the phrases the chat screen offers so
                        // they match the server after this change.
                        getRongList();
                    }

                    @Override
                    public void onError(String code, String message) {
                        showError(code, message);
                    }
                });
    }

    /**
     * 编辑自定义回复
     */
    private void editCustom(String content) {
        // Sends the stored replyId with the new text, and the success path is the same as for
        // adding.
        Http.http
                .createApi(MineApi.class)
                .editCustom(replyId, content)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccess(Object obj, String message) {
                        toast("操作成功!");
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();

                        getRongList();
                    }

                    @Override
                    public void onError(String code, String message) {
                        showError(code, message);
                    }
                });
    }

    /**
     * 删除自定义回复
     */
    private void deleteCustom() {
        // Deletes by replyId; it is reached only after the user confirms in the dialog from
        // onClick.
        Http.http
                .createApi(MineApi.class)
                .deleteCustom(replyId)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccess(Object obj, String message) {
                        toast("操作成功!");
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();

                        getRongList();
                    }

                    @Override
                    public void onError(String code, String message) {
                        showError(code, message);
                    }
                });
    }

    /**
     * 获取快捷回复列表
     */
    private void getRongList() {
        // Fetches the reply list and installs a provider that closes over it. The kit calls
        // getPhraseList for a conversation, and every conversation type gets the same list.
        Http.http
                .createApi(LoginApi.class)
                .rongList()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<List<RongListDto>>(mContext) {
                    @Override
                    public void onSuccess(List<RongListDto> data, String message) {
                        /// 启用快捷回复。
                        RongConfigCenter.featureConfig().enableQuickReply(new IQuickReplyProvider() {
                            @Override // 实现 getPhraseList 方法，获取快捷回复数据。
                            public List<String> getPhraseList(Conversation.ConversationType conversationType) {
                                // conversationType 为当前会话的会话类型。
                                List<String> list = new ArrayList<>();
                                // An empty server list falls back to six fixed greetings, so the
                                // quick-reply panel always has entries. Otherwise each entry's
                                // content is used in server order.
                                if (data.size() <= 0){
                                    list.add("您好！");
                                    list.add("您太客气了！");
                                    list.add("您吃饭了吗？");
                                    list.add("在吗？");
                                    list.add("好了吗？");
                                    list.add("呵呵");
                                }else {
                                    for (RongListDto dto : data) {
                                        list.add(dto.getContent());
                                    }
                                }
                                return list;
                            }
                        });
                    }

                    // On failure no provider is registered and no error is shown.
                    @Override
                    public void onError(String code, String message) {

                    }
                });
    }
}
