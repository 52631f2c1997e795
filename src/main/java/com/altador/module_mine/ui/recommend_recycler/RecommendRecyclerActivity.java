/*
 * Shows the referral screen for recyclers: a scrolling ticker of recent referral rewards, a
 * rendered agreement text, and buttons that copy an invite link or open the code, poster, reward
 * and invite-record screens. initView must run before apiRequest, since it creates mList and
 * builds mShareUrl from the stored user id. apiRequest starts two independent requests whose
 * callbacks fill the ticker and the web view. onClick only reads mShareUrl and launches other
 * activities.
 */
package com.altador.module_mine.ui.recommend_recycler;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.api.OrderApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.AgreementDto;
import com.altador.common_resources.dto.ReferralRewardListDto;
import com.altador.common_resources.utils.HawkUtils;
import com.altador.common_resources.utils.UpView;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.ToolUtil;
import com.library.android.widget.html.Html5WebView;
import com.library.android.widget.html.HtmlExecutor;

import java.util.ArrayList;
import java.util.List;

public class RecommendRecyclerActivity extends BaseActivity {

    @BindView(R2.id.ll_message)
    LinearLayout llMessage;

    @BindView(R2.id.uv_message)
    UpView uvMessage;

    @BindView(R2.id.btn_my_reward)
    Button btnMyReward;

    @BindView(R2.id.btn_invite_record)
    Button btnInviteRecord;

    @BindView(R2.id.btn_invite_link)
    Button btnInviteLink;

    @BindView(R2.id.ll_qr_code)
    LinearLayout llQrCode;

    @BindView(R2.id.ll_poster)
    LinearLayout llPoster;

    @BindView(R2.id.web_view)
    Html5WebView webView;

    /**
     * Holds the last reward list from the server. It starts empty, is replaced wholesale by the
     * response, and is then read by setData.
     */
    private List<ReferralRewardListDto> mList;
    /**
     * Invite link copied by the invite-link button. It is fixed once in initView, so it keeps the
     * user id read at that moment for the life of the activity.
     */
    private String mShareUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_recommend_recycler;
    }

    @Override
    public void initView() {
        mList = new ArrayList<>();
        // getUserInfo() is dereferenced directly, so user info has to be stored before this screen
        // opens.
        mShareUrl = "https://test.recycling-app.example/h5/test/recruitRecycler/recycleUserAdd.html?item=" + HawkUtils.getUserInfo().getId() + "-2";
    }

    @Override
    public void apiRequest() {
        // Both requests run concurrently and write to different views, so their completion order
        // does not matter.
        referralRewardList();
        getAgreement();
    }

    @OnClick({R2.id.btn_my_reward, R2.id.btn_invite_record, R2.id.btn_invite_link, R2.id.ll_qr_code, R2.id.ll_poster})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_invite_link) {
            // The toast appears only when copy reports success; a failed copy gives no feedback.
            if (ToolUtil.copy(mContext, mShareUrl)) {
                toast("成功复制邀请链接到剪贴板");
            }
        } else if (view.getId() == R.id.ll_qr_code) {
            startActivity(RecommendCodeActivity.class);
        } else if (view.getId() == R.id.ll_poster) {
            startActivity(RecommendPosterActivity.class);
        } else if (view.getId() == R.id.btn_my_reward) {
            startActivity(MyRewardActivity.class);
        } else if (view.getId() == R.id.btn_invite_record) {
            startActivity(InviteRecordActivity.class);
        }
    }

    /**
     * Fetches the reward feed. A non-empty result fills the ticker and reveals llMessage, while an
     * empty one leaves llMessage at its layout visibility and the ticker unset.
     */
    private void referralRewardList() {
        Http.http.createApi(MineApi.class)
                .referralRewardList()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<List<ReferralRewardListDto>>(mContext) {
                    @Override
                    public void onSuccess(List<ReferralRewardListDto> t, String msg) {
                        mList = t;
                        if (mList.size() > 0) {
                            setData();
                            llMessage.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }

    private void getAgreement() {
        Http.http.createApi(OrderApi.class)
                .getAgreement("28")
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<AgreementDto>(mContext) {
                    @Override
                    public void onSuccess(AgreementDto t, String msg) {
                        // Null or empty content leaves webView untouched rather than rendering a
                        // blank page.
                        if (!TextUtils.isEmpty(t.getContent())) {
                            HtmlExecutor.showHtml(t.getContent(), webView);
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }

    /**
     * Builds one row per entry, in mList order, and hands them all to uvMessage in a single call;
     * three rewards give three inflated rows.
     */
    private void setData() {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            // Inflated without a parent, since the row is only passed on to uvMessage.
            View view = View.inflate(mContext, R.layout.mine_referral_reward_list, null);

            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_amount = (TextView) view.findViewById(R.id.tv_amount);

            // For sharer A, referred B and reward 5, the row reads “A”推荐“B”获得 and 5元.
            tv_name.setText("“" + mList.get(i).getSharerName() + "”" + "推荐" + "“" + mList.get(i).getSharedName() + "”" + "获得");
            tv_amount.setText(mList.get(i).getRewardAmount() + "元");
            views.add(view);
        }
        uvMessage.setViews(views);
    }
}
