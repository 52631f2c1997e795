/*
 * Screen that shows the user's cultivator (teacher) panel, a rules page in a web view, and a
 * collapsible list of students with a count and an unread dot. initView sets up the student
 * adapter, then apiRequest fires five independent requests whose callbacks each fill their own
 * views. teachStatus only calls teacherInfo when a teacher exists, and teacherInfo chooses the
 * bind button state and which detail rows are visible from the audit status. Returning with
 * RESULT_OK from the bind screen reloads the teacher panel, and returning from the apply screen
 * reloads the counts and the list.
 */
package com.altador.module_mine.ui.recycler_cultivate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.StudentCountDto;
import com.altador.common_resources.dto.StudentListDto;
import com.altador.common_resources.dto.TeachStatusDto;
import com.altador.common_resources.dto.TeacherInfoDto;
import com.altador.common_resources.dto.TeacherRuleDto;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.ToolUtil;
import com.library.android.widget.CircleImageView;
import com.library.android.widget.StatusLayout;
import com.library.android.widget.html.Html5WebView;
import com.library.android.widget.html.HtmlExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * 再生资源-环保骑士-回收员信息
 */
public class RecyclerCultivateActivity extends BaseActivity {

    @BindView(R2.id.tv_cultivate_people)
    TextView tvCultivatePeople;                 // 培育者

    @BindView(R2.id.btn_bind)
    Button btnBind;              // 绑定按钮

    @BindView(R2.id.iv_photo)
    CircleImageView ivPhoto;                    // 头像

    @BindView(R2.id.tv_name)
    TextView tvName;                            // 名称

    @BindView(R2.id.iv_star)
    ImageView ivStar;

    @BindView(R2.id.tv_score)
    TextView tvScore;                           // 分数

    @BindView(R2.id.tv_fail)
    TextView tvFail;                            // 绑定失败、关系失效

    @BindView(R2.id.tv_recycler_id)
    TextView tvRecyclerId;                      // id

    @BindView(R2.id.tv_address)
    TextView tvAddress;                         // 地址

    @BindView(R2.id.tv_level)
    TextView tvLevel;                           // 等级

    @BindView(R2.id.tv_duration)
    TextView tvDuration;                        // 履职时间

    @BindView(R2.id.iv_call_phone)
    ImageView ivCallPhone;                      // 打电话

    @BindView(R2.id.tv_count)
    TextView tvCount;                           // 新手成长数量

    @BindView(R2.id.iv_open)
    ImageView ivOpen;                           // 收起展开

    @BindView(R2.id.view_point)
    View viewPoint;                             // 新消息点

    @BindView(R2.id.rl_message)
    RelativeLayout rlMessage;

    @BindView(R2.id.rv_recycler)
    RecyclerView rvRecycler;                    // 学员列表

    @BindView(R2.id.web_view)
    Html5WebView webView;

    @BindView(R2.id.status_layout)
    StatusLayout statusLayout;

    @BindView(R2.id.rl_teacher_info)
    RelativeLayout rlTeacherInfo;

    @BindView(R2.id.tv_reason)
    TextView tvReason;

    /**
     * Cultivator phone number, set only by a successful teacherInfo and dialled by the header call
     * icon; it stays null until then.
     */
    private String mPhone;
    /**
     * Expand state of the student list; the first tap on iv_open sets it to true, which shows the
     * list and the close icon.
     */
    private boolean mIsOpen = false;
    /**
     * Raw-typed adapter, so initListener must cast the items it returns back to StudentListDto.
     */
    private BaseQuickAdapter mAdapter;
    /**
     * Initial backing list handed to the adapter; later loads replace the adapter's data through
     * setList instead of adding to this list.
     */
    private List<StudentListDto> mList;

    /**
     * Only defers to the base class; view setup and requests happen in the overridden hooks below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_recycler_cultivate;
    }

    @Override
    public void initView() {
        addMultiStatusView(R.id.status_layout);
        mList = new ArrayList<>();
        // Each row is bound from one StudentListDto, and failType 5 alone switches the title,
        // colour, background and hint together. For example, failType 5 gives "关系解除" in grey on
        // the bdbdbd outline with the "already has a station master" hint, while 0 or 3 gives
        // orange "新手上路" with the "needs your support" hint.
        mAdapter = new BaseQuickAdapter<StudentListDto, BaseViewHolder>(R.layout.mine_item_recycler, mList) {
            @Override
            protected void convert(BaseViewHolder holder, StudentListDto item) {
                Glide.with(mContext)
                        .load(item.getAvatar())
                        .error(R.mipmap.icon_photo)
                        .into((CircleImageView) holder.getView(R.id.iv_photo));

                holder.setText(R.id.tv_name, item.getName());
                holder.setText(R.id.tv_title, item.getFailType() == 5 ? "关系解除" : "新手上路");
                holder.setTextColorRes(R.id.tv_title, item.getFailType() == 5 ? R.color.color_666666 : R.color.color_f7b537);
                holder.setBackgroundResource(R.id.tv_title, item.getFailType() == 5 ? R.drawable.shape_ffffff_bdbdbd_99dp : R.drawable.shape_ffffff_f7b537_99dp);
                // The "ID：" prefix uses a full-width colon, matching the header panel's ID text.
                holder.setText(R.id.tv_recycler_id, "ID：" + item.getId());
                holder.setText(R.id.tv_address, item.getArea());
                holder.setText(R.id.tv_hint, item.getFailType() == 5 ? "他已经有站长负责服务" : " 他需要你的支持与帮助");
                holder.setText(R.id.tv_level, "环保骑士等级：LV." + item.getLevel());
                holder.setText(R.id.tv_duration, "环保骑士履职：" + item.getJoinDateDec());
            }
        };
        // A vertical linear manager is set before the adapter so rows can lay out as soon as
        // setList delivers data.
        rvRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        rvRecycler.setAdapter(mAdapter);
    }


    /**
     * The five calls are not chained, so responses can arrive in any order. studentCount and
     * studentListOfPassAndFail both write tvCount, and whichever response arrives last decides its
     * text.
     */
    @Override
    public void apiRequest() {
        teacherRule();
        teachStatus();
        studentCount();
        studentCount1();
        studentListOfPassAndFail();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Child clicks are only reported for ids registered here, so each row's own iv_call_phone
        // dials that row's student; the header's icon with the same id is handled by onClick
        // instead.
        mAdapter.addChildClickViewIds(R.id.iv_call_phone);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is looked up by adapter position, so the number dialled belongs to the
                // row that was tapped.
                StudentListDto dto = (StudentListDto) adapter.getItem(position);

                ToolUtil.dialPhoneNumber(mContext, dto.getPhone());
            }
        });
    }

    /**
     * A single handler for four views, dispatched by view id; the binding class forwards each of
     * their clicks here.
     */
    @OnClick({R2.id.btn_bind, R2.id.iv_call_phone, R2.id.iv_open, R2.id.rl_message})
    public void onClick(View view) {
        if (R.id.btn_bind == view.getId()) {                // 去绑定
            // The request code 10086 is matched in onActivityResult to reload the teacher panel.
            startActivityForResult(BindCultivateActivity.class, 10086);
        } else if (R.id.iv_call_phone == view.getId()) {    // 打电话
            ToolUtil.dialPhoneNumber(mContext, mPhone);
        } else if (R.id.iv_open == view.getId()) {          // 展开/收起
            // Icon and list visibility both follow the flipped flag, so the two stay in step on
            // every tap.
            mIsOpen = !mIsOpen;
            ivOpen.setImageResource(mIsOpen ? R.mipmap.icon_close_grey : R.mipmap.icon_open_grey);
            rvRecycler.setVisibility(mIsOpen ? View.VISIBLE : View.GONE);
        } else if (R.id.rl_message == view.getId()) {       // 去审核
            startActivityForResult(BindApplyActivity.class, 10087);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out, leaves the screen as it is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10086) { // 绑定完成
                // Loading is shown first, and teachStatus's success or error callback then
                // replaces it.
                statusLayout.showLoading();
                teachStatus();
            } else if (requestCode == 10087) {  // 审核返回，刷新学员数据
                // Only the student data can change after the apply screen, so the teacher panel
                // and rules are not refetched.
                studentCount();
                studentCount1();
                studentListOfPassAndFail();
            }
        }
    }


    /**
     * 环保骑士 -  教师状态 - 前置检测
     * 有老师时再请求老师详情
     */
    private void teachStatus() {
        // When hasTeacher is not 1, teacherInfo is skipped, so rlTeacherInfo is never made visible
        // by this screen. showFinished runs at once rather than waiting for teacherInfo, which
        // calls it again itself.
        Http.http.createApi(MineApi.class)
                .teachStatus()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<TeachStatusDto>(mContext) {
                    @Override
                    public void onSuccess(TeachStatusDto dto, String msg) {
                        if (dto.getHasTeacher() == 1) {     // 1 有 - 展示详情
                            teacherInfo();
                        }
                        statusLayout.showFinished();
                    }

                    @Override
                    public void onError(String msgId, String msg) {
                        // Passes the status layout so the failure is reported on it, unlike the
                        // count, list and rule requests, which use the two-argument form.
                        showError(msgId, msg, statusLayout);
                    }
                });
    }


    /**
     * 再生资源 - 环保骑士 - 老师详情
     */
    private void teacherInfo() {

        Http.http.createApi(MineApi.class)
                .teacherInfo()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<TeacherInfoDto>(mContext) {
                    @Override
                    public void onSuccess(TeacherInfoDto dto, String msg) {
                        // A null body returns before any view is touched, so the panel keeps its
                        // previous state and stays hidden on the first load.
                        if (null == dto) {
                            return;
                        }
                        mPhone = dto.getPhone();    // 电话

                        // The bind button is chosen from auditStatus. 0 or 1 gives a disabled
                        // orange "待确认", 2 gives a disabled grey "已绑定" and fills the cultivator
                        // name, and 4 with failType 5 gives a disabled "已失效". Any other case, for
                        // example auditStatus 3, or 4 with failType 3, re-enables a green "去绑定" so
                        // binding can start again.
                        if (dto.getAuditStatus() == 0 || dto.getAuditStatus() == 1) {
                            btnBind.setText("待确认");
                            btnBind.setEnabled(false);
                            btnBind.setTextColor(getResources().getColor(R.color.color_ff9020));
                            btnBind.setBackgroundResource(R.drawable.shape_fff4e8_99dp);
                        } else if (dto.getAuditStatus() == 2) {
                            tvCultivatePeople.setText("培育人：" + dto.getName());
                            btnBind.setText("已绑定");
                            btnBind.setEnabled(false);
                            btnBind.setTextColor(getResources().getColor(R.color.color_666666));
                            btnBind.setBackgroundResource(R.drawable.shape_f2f2f2_20dp);
                        } else if (dto.getAuditStatus() == 4 && dto.getFailType() == 5) {   // 失效
                            btnBind.setText("已失效");
                            btnBind.setEnabled(false);
                            btnBind.setTextColor(getResources().getColor(R.color.color_666666));
                            btnBind.setBackgroundResource(R.drawable.shape_f2f2f2_20dp);
                        } else {
                            btnBind.setText("去绑定");
                            btnBind.setEnabled(true);
                            btnBind.setTextColor(getResources().getColor(R.color.white));
                            btnBind.setBackgroundResource(R.drawable.shape_05e685_20dp);
                        }

                        Glide.with(mContext)
                                .load(dto.getAvatar())
                                .error(R.mipmap.icon_photo)
                                .into(ivPhoto);

                        tvName.setText(dto.getName());

                        tvScore.setText(dto.getScore());
                        // The text depends only on failType, but the visibility lines below show
                        // it only for auditStatus 3 or 4. For example, status 4 with failType 5
                        // shows "关系失效", and status 3 with failType 0 shows "绑定失败".
                        tvFail.setText(dto.getFailType() == 5 ? "关系失效" : "绑定失败");
                        tvRecyclerId.setText("ID：" + dto.getId());
                        tvAddress.setText(dto.getArea());
                        tvLevel.setText("环保骑士等级：Lv." + dto.getLevel());
                        tvDuration.setText("环保骑士履职：" + dto.getJoinDateDec());
                        tvReason.setText("失败原因：" + dto.getFailReason());

                        // Level, duration and the call icon appear only at auditStatus 2, so the
                        // header dial action is only reachable once bound.
                        tvLevel.setVisibility(dto.getAuditStatus() == 2 ? View.VISIBLE : View.GONE);
                        tvDuration.setVisibility(dto.getAuditStatus() == 2 ? View.VISIBLE : View.GONE);
                        ivCallPhone.setVisibility(dto.getAuditStatus() == 2 ? View.VISIBLE : View.GONE);

                        tvFail.setVisibility((dto.getAuditStatus() == 3 || dto.getAuditStatus() == 4) ? View.VISIBLE : View.GONE);   // "绑定失败"和"关系失效"
                        tvReason.setVisibility((dto.getAuditStatus() == 3 || dto.getAuditStatus() == 4) ? View.VISIBLE : View.GONE);

                        // Made visible only after a successful, non-null teacherInfo response.
                        rlTeacherInfo.setVisibility(View.VISIBLE);
                        statusLayout.showFinished();
                    }

                    @Override
                    public void onError(String msgId, String msg) {
                        showError(msgId, msg, statusLayout);
                    }
                });
    }


    /**
     * 环保骑士 - 学员个数
     */
    private void studentCount() {
        Http.http.createApi(MineApi.class)
                .studentCount("2")
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<StudentCountDto>(mContext) {
                    @Override
                    public void onSuccess(StudentCountDto dto, String msg) {
                        // Shows the count only when ToolUtil.compareSize returns 1 against "0",
                        // and shows "-" otherwise.
                        tvCount.setText(ToolUtil.compareSize(dto.getCount(), "0") == 1 ? dto.getCount() : "-");
                    }

                    @Override
                    public void onError(String msgId, String msg) {
                        showError(msgId, msg);
                    }
                });
    }

    /**
     * 环保骑士 - 消息未读点
     */
    private void studentCount1() {
        Http.http.createApi(MineApi.class)
                .studentCount("0")
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<StudentCountDto>(mContext) {
                    @Override
                    public void onSuccess(StudentCountDto dto, String msg) {
                        // The unread dot uses the same comparison on the "0" query's count, with
                        // GONE for any other result.
                        viewPoint.setVisibility(ToolUtil.compareSize(dto.getCount(), "0") == 1 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(String msgId, String msg) {
                        showError(msgId, msg);
                    }
                });
    }


    /**
     * 环保骑士 - 学生 - 绑定和失败的学生列表 - 没有分页 - 展开收起的列表
     */
    private void studentListOfPassAndFail() {
        Http.http.createApi(MineApi.class)
                .studentListOfPassAndFail(1, 1000)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<List<StudentListDto>>(mContext) {
                    @Override
                    public void onSuccess(List<StudentListDto> list, String msg) {
                        // An empty list shows "-" and hides the expand icon, so an empty list
                        // cannot be opened. This overwrites whatever studentCount wrote.
                        tvCount.setText(list.size() > 0 ? list.size() + "" : "-");

                        ivOpen.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
                        // setList replaces all rows, so a refresh after returning from the apply
                        // screen drops stale students.
                        mAdapter.setList(list);
                    }

                    @Override
                    public void onError(String msgId, String msg) {
                        showError(msgId, msg);
                    }
                });
    }



    /**
     * 环保骑士规则
     */
    private void teacherRule() {
        Http.http.createApi(MineApi.class)
                .teacherRule()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<TeacherRuleDto>(mContext) {
                    @Override
                    public void onSuccess(TeacherRuleDto dto, String msg) {
                        // The rule content is HTML that HtmlExecutor renders into the web view, so
                        // nothing shows if the request fails.
                        HtmlExecutor.showHtml(dto.getContent(), webView);
                    }

                    @Override
                    public void onError(String msgId, String msg) {
                        showError(msgId, msg);
                    }
                });
    }


}
