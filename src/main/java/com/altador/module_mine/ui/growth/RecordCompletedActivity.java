/*
 * Shows a paged list of growth missions fetched from MineApi.missionList, each row built from a
 * MissionListDto with its stage progress and its reward. Pull-to-refresh and load-more both set
 * pageNum and loadMode before calling missionList. Its callback then either replaces or appends
 * the adapter's data and decides whether more pages remain. Tapping a row's rule link fetches that
 * mission's rule and shows it in a CouponRulesDialog. setTextViewStyle, getIcon and getUnitHint
 * turn each reward into an icon, an amount and a smaller unit.
 */
package com.altador.module_mine.ui.growth;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dialog.CouponRulesDialog;
import com.altador.common_resources.dto.MissionListDto;
import com.altador.common_resources.dto.MissionRuleDto;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 完成档案记录
 */
public class RecordCompletedActivity extends BaseActivity {

    @BindView(R2.id.rv_record)
    RecyclerView rvRecord;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.status_layout)
    StatusLayout statusLayout;

    private List<MissionListDto> mMissionList;
    private BaseQuickAdapter mMissionAdapter;
    /**
     * Page to request next. It starts at 1, refresh resets it to 1, and each load-more raises it
     * by one.
     */
    private int pageNum = 1;
    private final int pageSize = 20;
    /**
     * 0 means the next response replaces the list (first load or refresh) and 1 means load-more
     * appends it. Both onSuccess and onError branch on this value.
     */
    private int loadMode = 0; //加载方式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_record_completed;
    }

    @Override
    public void initView() {
        //添加页面状态组件
        addMultiStatusView(R.id.status_layout);

        mMissionList = new ArrayList<>();
        mMissionAdapter = new BaseQuickAdapter<MissionListDto, BaseViewHolder>(R.layout.mine_item_task, mMissionList) {
            @Override
            protected void convert(BaseViewHolder holder, MissionListDto item) {
               // The title is the stage name, a full-width space, then the progress in angle
               // brackets. For example, phase value 3 of total 5 gives <3/5>.
               holder.setText(R.id.tv_task_title, item.getStageName() + "　" + "<"+item.getStagePhaseValue()+"/"+item.getPhaseTotal()+">");
               // The progress area is hidden on every row.
               holder.setGone(R.id.rl_progress,true);

               // Rows are recycled, so each branch sets ll_reward1's visibility explicitly. When
               // both the award type and the growth value are non-zero, the first slot shows the
               // growth value and the second slot shows the award.
               if (item.getStageAwardType() != 0 && item.getStageGrowthValue() != 0) {
                   holder.setVisible(R.id.ll_reward1, true);

                   holder.setText(R.id.tv_reward1, setTextViewStyle(String.valueOf(item.getStageGrowthValue()), "成长值"));

                   holder.setImageResource(R.id.iv_reward2, getIcon(item.getStageAwardType()));
                   holder.setText(R.id.tv_reward2, setTextViewStyle(item.getStageAwardTile(), getUnitHint(item.getStageAwardType())));
               } else if (item.getStageGrowthValue() != 0){
                   holder.setGone(R.id.ll_reward1, true);

                   holder.setImageResource(R.id.iv_reward2, R.mipmap.icon_growth_value);
                   holder.setText(R.id.tv_reward2, setTextViewStyle(String.valueOf(item.getStageGrowthValue()), "成长值"));
               } else {
                   holder.setGone(R.id.ll_reward1, true);

                   holder.setImageResource(R.id.iv_reward2, getIcon(item.getStageAwardType()));
                   holder.setText(R.id.tv_reward2, setTextViewStyle(item.getStageAwardTile(), getUnitHint(item.getStageAwardType())));
               }

               // Status 2 hides the complete button and status 1 hides the received label; any
               // other status leaves both visible.
               holder.setGone(R.id.btn_to_complete,item.getStatus() == 2);
               holder.setGone(R.id.tv_received,item.getStatus() == 1);
            }
        };

        rvRecord.setLayoutManager(new LinearLayoutManager(mContext));
        rvRecord.setAdapter(mMissionAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();

        // Only registered child ids reach the child-click listener below, so tv_query_rule has to
        // be added here.
        mMissionAdapter.addChildClickViewIds(R.id.tv_query_rule);

        mMissionAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Repeated taps inside the guard's window are dropped, so one tap starts only one
                // rule request.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                MissionListDto item = (MissionListDto) adapter.getItem(position);
                int viewId = view.getId();
                if (viewId == R.id.tv_query_rule) {
                    missionRule(item.getMissionId());
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 and marks the result to replace the list.
                loadMode = 0;
                pageNum = 1;
                missionList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks for the next page; if that request fails, onError moves pageNum
                // back.
                loadMode = 1;
                pageNum = pageNum + 1;
                missionList();
            }
        });
    }

    @Override
    public void apiRequest() {
        missionList();
    }


    /**
     * 获取成长任务列表
     */
    private void missionList() {
        Http.http.createApi(MineApi.class).missionList(2,pageNum, pageSize).compose(mContext.applySchedulers()).subscribe(new RxObserver<List<MissionListDto>>(mContext) {
            @Override
            public void onSuccess(List<MissionListDto> data, String msg) {
                // Only a replace load updates the status layout: a non-empty first page shows the
                // list and an empty one shows the empty view. Appended pages never change it.
                if (loadMode == 0) {
                    if (data.size() > 0) {
                        statusLayout.showFinished();
                    } else {
                        statusLayout.showEmpty();
                    }
                    mMissionAdapter.setList(data);
                } else {
                    mMissionAdapter.addData(data);
                }

                // A short page ends paging. With pageSize 20, a page of 13 rows disables
                // load-more, while a full page of 20 enables it again, including after a refresh
                // that follows an earlier end.
                if (data.size() < pageSize) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.resetNoMoreData();
                }
            }

            @Override
            public void onError(String errorCode, String msg) {
                // Undo the load-more increment so the same page is requested next time, e.g.
                // pageNum 3 goes back to 2. The pageNum > 1 check keeps it at 1 or above.
                if (loadMode == 1 && pageNum > 1) {
                    pageNum = pageNum - 1;
                }
                showError(errorCode, msg, statusLayout);
            }

            @Override
            public void hideProgress() {
                super.hideProgress();

                // When the observer hides its progress, refreshLayout is also passed to the base
                // class's showRefreshHide.
                showRefreshHide(refreshLayout);
            }
        });
    }

    /**
     * 查看成长任务规则
     * @param missionId
     */
    private void missionRule(String missionId) {
        // Fetches the rule text for one mission id and shows it in a CouponRulesDialog.
        Http.http.createApi(MineApi.class).missionRule(missionId).compose(mContext.applySchedulers()).subscribe(new RxObserver<MissionRuleDto>(mContext,true) {
            @Override
            public void onSuccess(MissionRuleDto data, String msg) {
                new CouponRulesDialog(mContext, data.getRule()).show();
             }

            @Override
            public void onError(String errorCode, String msg) {
                showError(errorCode, msg);
            }
        });
    }

    /**
     * 设置TextView样式
     * @param text
     * @param unit
     * @return
     */
    private SpannableStringBuilder setTextViewStyle(String text, String unit) {
        // The amount gets the first color, a 16dp size and bold. Because these spans are
        // end-inclusive, the unit appended next also falls inside them.
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FE6F21")), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(16, true), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.append(unit);
        // The unit's own color and 10dp size cover only its last unit.length() characters. For
        // example, amount "50" plus a three-character unit spans indices 2 to 5. An empty unit
        // gives zero-length spans.
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#AA9884")), ssb.length() - unit.length(), ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(10, true), ssb.length() - unit.length(), ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return ssb;
    }

    /**
     * 获取icon
     *
     * @param awardType
     * @return
     */
    private int getIcon(int awardType) {
        // Maps the award type to its icon; types outside 1 to 5, including 0, use the gold-coin
        // icon.
        int icon;
        switch (awardType) {
            case 1://优惠券
                icon = R.mipmap.icon_equipment_coupon;
                break;
            case 2://金币
                icon = R.mipmap.icon_gold_coins;
                break;
            case 3://头像框
                icon = R.mipmap.icon_head_sculpture;
                break;
            case 4://勋章
                icon = R.mipmap.icon_medal;
                break;
            case 5://碳积分
                icon = R.mipmap.icon_carbon_integral;
                break;
            default:
                icon = R.mipmap.icon_gold_coins;
                break;
        }
        return icon;
    }

    /**
     * 获取单位提示
     *
     * @param awardType
     * @return
     */
    private String getUnitHint(int awardType) {
        // Maps the award type to the unit shown after the amount. Unknown types give an empty
        // unit, so only the amount is shown.
        String unit;
        switch (awardType) {
            case 1://优惠券
                unit = "优惠券";
                break;
            case 2://金币
                unit = "元";
                break;
            case 3://头像框
                unit = "头像框";
                break;
            case 4://勋章
                unit = "勋章";
                break;
            case 5://碳积分
                unit = "碳积分";
                break;
            default:
                unit = "";
                break;
        }
        return unit;
    }

}
