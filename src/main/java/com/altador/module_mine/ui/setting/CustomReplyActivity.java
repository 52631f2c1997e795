/*
 * Manages the user's custom quick replies: fetches the list from the server, shows each entry's
 * text, and lets the user edit an entry, add one, or delete one after confirming. Adding and
 * editing both open EditReplyActivity with request code 10010, and a RESULT_OK return reloads the
 * list. The add button is disabled when the server returns five or more entries and re-enabled
 * after a delete. A successful delete also refetches the chat quick-reply phrases and installs
 * them into the Rong IM kit's quick-reply config.
 */
package com.altador.module_mine.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.common_resources.api.LoginApi;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.CustomListDto;
import com.altador.common_resources.dto.RongListDto;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.module_mine.R;
import com.library.android.dialog.CommonDialog;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.widget.StatusLayout;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.feature.quickreply.IQuickReplyProvider;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/*
* 自定义回复
*
* */
public class CustomReplyActivity extends BaseActivity {
    @BindView(4727)  RecyclerView rvReply;
    @BindView(3862)  Button btnAdd;
    @BindView(4811) StatusLayout statusLayout;

    /**
     * Starts empty; each getCustomList response replaces the adapter's data instead of being
     * appended.
     */
    private List<CustomListDto> mList;
    private BaseQuickAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_custom_reply;
    }

    @Override
    public void initView() {
        mList = new ArrayList<>();

        mAdapter = new BaseQuickAdapter<CustomListDto, BaseViewHolder>(R.layout.mine_item_custom_reply, mList){

            @Override
            protected void convert(BaseViewHolder helper, CustomListDto item) {
                helper.setText(R.id.tv_content,item.getContent());
            }
        };

        rvReply.setLayoutManager(new LinearLayoutManager(mContext));
        rvReply.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();

        // Only taps on the content area and on the remove label reach the child click listener
        // below.
        mAdapter.addChildClickViewIds(R.id.ll_content,R.id.tv_remove);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Rapid repeat taps are dropped, so a double tap cannot open two editors or stack
                // two delete dialogs.
                if (CommonUtils.isFastDoubleClick()) return;

                CustomListDto data = (CustomListDto) adapter.getItem(position);
                if(view.getId() == R.id.ll_content){
                    //详情
                    Bundle bundle = new Bundle();
                    // Type 1 opens EditReplyActivity on an existing reply, with its id and current
                    // content; onClick below sends type 0 for a new reply.
                    bundle.putInt("edit_reply_type", 1);
                    bundle.putString("custom_reply_id", data.getId());
                    bundle.putString("custom_reply_content", data.getContent());
                    startActivityForResult(bundle, EditReplyActivity.class, 10010);
                }else if(view.getId() == R.id.tv_remove){
                    //移除
                    new CommonDialog.Builder(mContext)
                            .setCanceledOnTouchOutside(false)
                            .isShowTitle(true)
                            .setTitleTxt("提示")
                            .setContentTxt("是否移除该自定义回复？")
                            .setSubmitTxt("确定")
                            .setCancelTxt("取消")
                            .setOnBtnClickListener(new CommonDialog.Builder.OnBtnClickListener() {
                                @Override
                                public void onClick(boolean isConfirmed) {
                                    if (isConfirmed) {
                                        // position is the index captured at tap time; deleteCustom
                                        // removes that row only after the server reports success.
                                        deleteCustom(data.getId(),position);
                                    }
                                }
                            }).show();
                }
            }
        });
    }

    @Override
    public void apiRequest() {
        getCustomList();
    }

    @OnClick(3862)
    public void onClick() {
        //添加自定义回复
        if (CommonUtils.isFastDoubleClick()) return;
        Bundle bundle = new Bundle();
        bundle.putInt("edit_reply_type", 0);
        startActivityForResult(bundle, EditReplyActivity.class, 10010);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as leaving the editor with Back, keeps the current list without a
        // reload.
        if(requestCode == 10010 && resultCode == Activity.RESULT_OK){
            //刷新
            getCustomList();
        }
    }

    //获取自定义话术列表
    private void getCustomList() {
        Http.http.createApi(MineApi.class).getCustomList()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<List<CustomListDto>>(mContext) {
                    @Override
                    public void onSuccess(List<CustomListDto> entity, String message) {

                        //添加按钮是否可用
                        if (entity.size() >= 5) {
                            btnAdd.setBackgroundResource(R.drawable.shape_999999_5dp);
                            btnAdd.setEnabled(false);
                        }else{
                            btnAdd.setBackgroundResource(R.drawable.shape_05e685_5dp);
                            btnAdd.setEnabled(true);
                        }

                        // setList replaces the whole data set, so rows from earlier loads do not
                        // remain.
                        mAdapter.setList(entity);
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        showError(errorCode,message);
                    }
                });
    }

    //删除自定义回复
    private void deleteCustom(String id,int position) {
        Http.http.createApi(MineApi.class).deleteCustom(id)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccess(Object result, String message) {
                        toast("操作成功!");
                        // The row is removed locally instead of reloading the list, and the add
                        // button is re-enabled after every successful delete without checking the
                        // remaining count.
                        mAdapter.removeAt(position);

                        //添加按钮可用
                        btnAdd.setBackgroundResource(R.drawable.shape_05e685_5dp);
                        btnAdd.setEnabled(true);

                        //刷新聊天快捷短语
                        getRongList();
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        showError(errorCode,message);
                    }
                });
    }


    //获取融云短语
    private void getRongList() {
        Http.http.createApi(LoginApi.class).rongList()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<List<RongListDto>>(mContext) {
                    @Override
                    public void onSuccess(final List<RongListDto> data, String message) {
                        // The provider keeps a reference to this response's data and builds a new
                        // phrase list each time it is asked.
                        RongConfigCenter.featureConfig().enableQuickReply(new IQuickReplyProvider() {
                            @Override
                            public List<String> getPhraseList(Conversation.ConversationType conversationType) {
                                List<String> list = new ArrayList<>();
                                // An empty server list falls back to six fixed default phrases;
                                // otherwise each entry's content is used, in server order.
                                if (data.size() <= 0) {
                                    list.add("您好！");
                                    list.add("您太客气了！");
                                    list.add("您吃饭了吗？");
                                    list.add("在吗？");
                                    list.add("好了吗？");
                                    list.add("呵呵");
                                } else {
                                    for (RongListDto item : data) {
                                        list.add(item.getContent());
                                    }
                                }
                                return list;
                            }
                        });
                    }

                    // Failures are ignored, so no provider is registered, the phrases set by any
                    // earlier call stay in place, and no error is shown.
                    @Override
                    public void onError(String errorCode, String message) {
                    }
                });
    }

}
