/*
 * Lists bank cards in a RecyclerView, opens a detail screen on tap, removes a row after a
 * confirmation dialog on long press, and opens the add screen from the add button. The rows come
 * from five blank placeholder strings and the row binder sets nothing, so each row shows only its
 * layout. No request is made, and a delete only removes the row from the adapter. initListener
 * attaches listeners to the adapter that initView creates, so it needs initView to have run first.
 */
package com.altador.module_mine.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.common_resources.base.BaseActivity;
import com.altador.module_mine.R;
import com.library.android.dialog.CommonDialog;
import com.library.android.widget.StatusLayout;

import java.util.ArrayList;
import java.util.List;

/*
* 绑定银行卡
*
* */
public class BankCardActivity extends BaseActivity {
    @BindView(4701)  RecyclerView rvBankCard;
    @BindView(3862)  Button btnAdd;
    @BindView(4811) StatusLayout statusLayout;

    /**
     * Row data handed to mAdapter in initView.
     */
    private List<String> mList;
    private BaseQuickAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_bank_card;
    }

    @Override
    public void initView() {

        mList = new ArrayList<>();
        // Five blank entries give five rows; convert below binds no data, so the rows show no card
        // details.
        for (int i = 0; i < 5; i++) {
            mList.add("");
        }

        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.mine_item_bank_card, mList){

            @Override
            protected void convert(BaseViewHolder helper, String item) {

            }
        };

        rvBankCard.setLayoutManager(new LinearLayoutManager(mContext));
        rvBankCard.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();

        // Every row opens the same detail screen, and no position or card data is passed on.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter,
                                    View view, int position) {

                //详情
                startActivity(BankCardDetailsActivity.class);

            }
        });

        mAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

                //删除
                new CommonDialog.Builder(mContext)
                        .setCanceledOnTouchOutside(false)
                        .isShowTitle(true)
                        .setTitleTxt("提示")
                        .setContentTxt("是否删除该银行卡？")
                        .setSubmitTxt("确定")
                        .setCancelTxt("取消")
                        .setOnBtnClickListener(new CommonDialog.Builder.OnBtnClickListener() {
                            @Override
                            public void onClick(boolean isConfirmed) {
                                // Cancelling leaves the list unchanged; confirming removes the row
                                // at the position captured by this long press, without any server
                                // call.
                                if (isConfirmed) {
                                    toast("删除成功");
                                    mAdapter.removeAt(position);
                                }
                            }
                        }).show();
                // Returning true marks the long press as handled.
                return true;
            }
        });

    }

    @Override
    public void apiRequest() {

    }


    /**
     * Wired to the add button by BankCardActivity_ViewBinding through a debouncing listener.
     */
    @OnClick(3862)
    public void onClick() {
        //添加
        startActivity(AddBankCardActivity.class);
    }
}
