/*
 * Shows one feedback item fetched by feedbackId: its status, creation time, text, attached images
 * in a three-column grid and the reply thread. It also lets the user send a follow-up question or
 * mark the item solved. initView builds both adapters over empty lists, apiRequest runs
 * feedbackDetail, and its success handler fills the views and adapters. continueAsk and solve each
 * call apiRequest again after a successful request, so the screen is reloaded from the server. All
 * three requests send feedbackId, so it must hold the id before apiRequest runs.
 */
package com.altador.module_mine.ui.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.FeedbackDetailDto;
import com.altador.common_resources.event.HistoricalFeedbackEvent;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.dialog.CommonDialog;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.widget.RoundAngleImageView;
import com.library.android.widget.StatusLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>反馈详情</p>
 */
public class FeedbackDetailsActivity extends BaseActivity {
    @BindView(R2.id.tv_status)
    TextView tvStatus;
    @BindView(R2.id.tv_date)
    TextView tvDate;
    @BindView(R2.id.tv_content)
    TextView tvContent;
    @BindView(R2.id.rv_feedback_image)
    RecyclerView rvFeedbackImage;
    @BindView(R2.id.view_line)
    View viewLine;
    @BindView(R2.id.rv_reply)
    RecyclerView rvReply;
    @BindView(R2.id.et_input)
    EditText etInput;
    @BindView(R2.id.btn_submit)
    Button btnSubmit;
    @BindView(R2.id.btn_solve)
    Button btnSolve;
    @BindView(R2.id.status_layout)
    StatusLayout statusLayout;

    /**
     * Not private, so both the intent injector and onGetIntentBundle can write it.
     */
    String feedbackId; // 反馈ID

    /**
     * Replaced by the parsed list on every successful detail load, so after the first load it is
     * no longer the list the adapter was created with; adapter data changes go through setList.
     */
    private List<String> mImageList;
    private List<FeedbackDetailDto.FeedbackQaListBean> mReplyList;

    private BaseQuickAdapter mImageAdapter;
    private BaseQuickAdapter mReplyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 软键盘弹出时调整布局大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_feedback_details;
    }

    @Override
    public void initView() {
        addMultiStatusView(R.id.status_layout);
        mImageList = new ArrayList<>();
        mReplyList = new ArrayList<>();

        // 图片适配器
        mImageAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.mine_item_feedback_image, mImageList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // Each item is an image path or URL string that Glide loads into the rounded image
                // view.
                Glide.with(mContext).load(item)
                        .into((RoundAngleImageView) helper.getView(R.id.iv_img));
            }
        };
        // Three images per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        rvFeedbackImage.setLayoutManager(gridLayoutManager);
        rvFeedbackImage.setAdapter(mImageAdapter);

        // 回复适配器
        mReplyAdapter = new BaseQuickAdapter<FeedbackDetailDto.FeedbackQaListBean, BaseViewHolder>(
                R.layout.mine_item_feedback_reply, mReplyList) {
            @Override
            protected void convert(BaseViewHolder helper, FeedbackDetailDto.FeedbackQaListBean item) {
                // Type "1" labels a message from the current user, and any other type is labelled
                // as a platform reply; a null type would throw NullPointerException here.
                helper.setText(R.id.tv_user_type, item.getType().equals("1") ? "我" : "平台回复");
                helper.setText(R.id.tv_content, item.getContent());
            }
        };
        rvReply.setLayoutManager(new LinearLayoutManager(mContext));
        rvReply.setAdapter(mReplyAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        mImageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The grid's items are the image strings themselves, so the tapped one opens
                // directly in the full-screen preview with its download button hidden.
                String imgPath = (String) adapter.getItem(position);
                ImagePreview.getInstance().setContext(mContext).setImage(imgPath).setShowDownButton(false).start();
            }
        });
    }

    @Override
    public void onGetIntentBundle(Bundle bundle) {
        super.onGetIntentBundle(bundle);
        // A missing "feedback_id" key yields null here, unlike the injector, which keeps the
        // previous value.
        feedbackId = bundle.getString("feedback_id");
    }

    @Override
    public void apiRequest() {
        feedbackDetail();
    }

    @OnClick({R2.id.btn_submit, R2.id.btn_solve})
    public void onClick(View view) {
        // Ignores the tap when CommonUtils reports a rapid repeat click; this is in addition to
        // the binding's debouncing listener.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        int i = view.getId();
        if (i == R.id.btn_submit) {
            // Whitespace-only input trims to empty and is rejected with a toast, so no request is
            // sent.
            String content = etInput.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                toast("回复内容不能为空！");
                return;
            }
            continueAsk(content);
        } else if (i == R.id.btn_solve) {
            // Solving needs confirmation: the dialog cannot be dismissed by tapping outside, and
            // only the confirm button calls solve; cancel does nothing.
            new CommonDialog.Builder(mContext)
                    .setCanceledOnTouchOutside(false)
                    .isShowTitle(true)
                    .setTitleTxt("提示")
                    .setContentTxt("非常荣幸能帮您解决问题～")
                    .setSubmitTxt("确定")
                    .setCancelTxt("取消")
                    .setOnBtnClickListener(new CommonDialog.Builder.OnBtnClickListener() {
                        @Override
                        public void onClick(boolean confirm) {
                            if (confirm) {
                                solve();
                            }
                        }
                    })
                    .show();
        }
    }

    /**
     * 反馈详情
     */
    private void feedbackDetail() {
        Http.http.createApi(MineApi.class)
                .feedbackDetail(feedbackId)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<FeedbackDetailDto>(mContext) {
                    @Override
                    public void onSuccess(FeedbackDetailDto data, String msg) {
                        // Leaves the loading or error state before the views are filled.
                        statusLayout.showFinished();
                        tvStatus.setText(data.getStatus().equals("1") ? "待解决" : "已解决");

                        // Status "1" means unresolved, and only then are the input box and both
                        // buttons shown, so a resolved item cannot be replied to or solved again.
                        if (data.getStatus().equals("1")) {
                            etInput.setVisibility(View.VISIBLE);
                            btnSubmit.setVisibility(View.VISIBLE);
                            btnSolve.setVisibility(View.VISIBLE);
                        } else {
                            etInput.setVisibility(View.GONE);
                            btnSubmit.setVisibility(View.GONE);
                            btnSolve.setVisibility(View.GONE);
                        }

                        tvDate.setText(CommonUtils.getTimeStr(data.getCreateTime(), "yyyy-MM-dd HH:mm"));
                        tvContent.setText(data.getContent());

                        // 图片
                        mImageList = CommonUtils.getImageList(data.getImages());
                        // An empty image list leaves the grid's visibility and items as they were;
                        // the grid is shown and filled only when there is at least one image.
                        if (mImageList.size() > 0) {
                            rvFeedbackImage.setVisibility(View.VISIBLE);
                            mImageAdapter.setList(mImageList);
                        }

                        // 回复
                        mReplyList = data.getFeedbackQaList();
                        // Requires a non-null reply list. With no replies, the divider and the
                        // reply list are left untouched.
                        if (mReplyList.size() > 0) {
                            viewLine.setVisibility(View.VISIBLE);
                            mReplyAdapter.setList(mReplyList);
                        }
                    }

                    @Override
                    public void onError(String errCode, String errMsg) {
                        showError(errCode, errMsg, statusLayout);
                    }
                });
    }

    /**
     * 继续提问
     *
     * @param content 提问内容
     */
    private void continueAsk(String content) {
        Http.http.createApi(MineApi.class)
                .continueAsk(feedbackId, content)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccess(Object data, String msg) {
                        toast("提交成功！");
                        // The input is cleared only after the server accepts the reply, so a
                        // failed submit keeps the typed text.
                        etInput.setText("");
                        // Reloads the whole detail so the new message appears in the reply thread.
                        apiRequest();
                    }

                    @Override
                    public void onError(String errCode, String errMsg) {
                        showError(errCode, errMsg, statusLayout);
                    }
                });
    }

    /**
     * 解决反馈
     */
    private void solve() {
        Http.http.createApi(MineApi.class)
                .solve(feedbackId)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccess(Object data, String msg) {
                        // The reload shows the new status and hides the input controls. The posted
                        // event makes HistoricalFeedbackActivity, which subscribes to
                        // HistoricalFeedbackEvent, reload its first page.
                        apiRequest();
                        // 更新反馈列表
                        EventBus.getDefault().post(new HistoricalFeedbackEvent());
                    }

                    @Override
                    public void onError(String errCode, String errMsg) {
                        showError(errCode, errMsg, statusLayout);
                    }
                });
    }
}
