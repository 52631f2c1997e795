/*
 * Lists the user's saved addresses, with edit and delete controls on each row, and can act as a
 * picker. When the launch bundle sets "select_address" to 1, tapping a row returns that address to
 * the caller as "address_info" and closes the screen. Adding or editing opens EditAddressActivity
 * with request code 10003; a successful result from it reloads the whole list. A delete is
 * confirmed in a dialog, sent to the server, and on success removed from the adapter locally,
 * without a reload. The list empties the status layout when no rows remain.
 */
package com.altador.module_mine.ui.equipment;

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
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.RecyclerAddressDto;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.altador.module_mine.ui.growth.EditAddressActivity;
import com.library.android.dialog.CommonDialog;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.ToolUtil;
import com.library.android.widget.StatusLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的地址
 * <p>
 * select_address  1：选择地址并返回
 * address_info    返回的地址信息
 */
public class MyAddressActivity extends BaseActivity {

    @BindView(R2.id.rv_address)
    RecyclerView rvAddress;
    @BindView(R2.id.btn_add_address)
    Button btnAddAddress;
    @BindView(R2.id.status_layout)
    StatusLayout statusLayout;

    /**
     * Raw-typed adapter created in initView over mList; it must exist before initListener attaches
     * the child-click handling.
     */
    private BaseQuickAdapter mAdapter;
    /**
     * Backing list; it is replaced by each successful fetch, so the adapter's current data is the
     * real source of truth.
     */
    private List<RecyclerAddressDto> mList;
    /**
     * Picker mode flag from "select_address"; it defaults to 0, and only the value 1 enables
     * returning an address.
     */
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_my_address;
    }

    @Override
    public void onGetIntentBundle(Bundle bundle) {
        super.onGetIntentBundle(bundle);
        mType = bundle.getInt("select_address", 0);
    }

    @Override
    public void initView() {
        addMultiStatusView(R.id.status_layout);
        mList = new ArrayList<>();
        mAdapter = new BaseQuickAdapter<RecyclerAddressDto, BaseViewHolder>(R.layout.mine_item_address, mList) {
            @Override
            protected void convert(BaseViewHolder holder, RecyclerAddressDto item) {
                holder.setText(R.id.tv_name, item.getName());
                holder.setText(R.id.tv_phone, ToolUtil.hidePhone(item.getPhone()));
                // Area and street are joined directly, with no separator added between them.
                holder.setText(R.id.tv_address, item.getArea() + item.getAddress());
                // The default badge is hidden when isDefault is 0; any other value shows it.
                holder.setGone(R.id.tv_default, item.getIsDefault() == 0 ? true : false);
            }
        };
        rvAddress.setLayoutManager(new LinearLayoutManager(mContext));
        rvAddress.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Only these three child ids are registered, so taps on other parts of a row do not reach
        // the listener below.
        mAdapter.addChildClickViewIds(R.id.ll_address, R.id.iv_edit, R.id.tv_delete);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is fetched by the adapter position of the tapped row.
                RecyclerAddressDto dto = (RecyclerAddressDto) adapter.getItem(position);
                if (view.getId() == R.id.ll_address) {
                    // Outside picker mode, tapping the address row does nothing.
                    if (mType == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("address_info", dto);
                        // The caller receives RESULT_OK together with the chosen address under
                        // "address_info".
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else if (view.getId() == R.id.iv_edit) {
                    Bundle bundle = new Bundle();
                    // Type 1 marks an edit with the existing address attached; the add button
                    // sends type 0 without an address.
                    bundle.putInt("type", 1);
                    bundle.putSerializable("address_info", dto);
                    // Add and edit share request code 10003, so a success from either triggers the
                    // same reload.
                    startActivityForResult(bundle, EditAddressActivity.class, 10003);
                } else if (view.getId() == R.id.tv_delete) {
                    new CommonDialog.Builder(mContext)
                            .setCanceledOnTouchOutside(false)
                            .isShowTitle(true)
                            .setTitleTxt("提示")
                            .setContentTxt("确定要删除该地址吗？")
                            .setSubmitTxt("确定")
                            .setCancelTxt("取消")
                            .setOnBtnClickListener(new CommonDialog.Builder.OnBtnClickListener() {
                                @Override
                                public void onClick(boolean isConfirm) {
                                    if (isConfirm) {
                                        // Deletes only on confirm; the id and the row position
                                        // captured at tap time are passed on to the request.
                                        deleteRecyclerAddress(dto.getId(), position);
                                    }
                                }
                            }).show();
                }
            }
        });
    }

    @Override
    public void apiRequest() {
        recyclerAddress();
    }

    @OnClick(R2.id.btn_add_address)
    public void onClick() {
        Bundle bundle = new Bundle();
        // Type 0 opens the editor in add mode, with no address supplied.
        bundle.putInt("type", 0);
        startActivityForResult(bundle, EditAddressActivity.class, 10003);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor, or any other request code, leaves the list untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10003) {
                // Shows loading before refetching, so the old list is covered while the new one
                // loads.
                statusLayout.showLoading();
                recyclerAddress();
            }
        }
    }

    /**
     * 我的地址
     */
    private void recyclerAddress() {
        Http.http.createApi(MineApi.class)
                .recyclerAddress()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<List<RecyclerAddressDto>>(mContext) {
                    @Override
                    public void onSuccess(List<RecyclerAddressDto> result, String msg) {
                        // A non-empty result shows the list; an empty one switches the status
                        // layout to its empty view.
                        if (result.size() > 0) {
                            statusLayout.showFinished();
                            mList = result;
                            mAdapter.setList(mList);
                        } else {
                            statusLayout.showEmpty();
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg, statusLayout);
                    }
                });
    }

    /**
     * 删除地址
     */
    private void deleteRecyclerAddress(String id, int position) {
        Http.http.createApi(MineApi.class)
                .deleteRecyclerAddress(id)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccess(Object result, String msg) {
                        toast("删除成功！");
                        // Removes the row locally instead of refetching; the position is the one
                        // captured when delete was tapped.
                        mAdapter.removeAt(position);
                        // Once the last row is removed, the empty state is shown.
                        if (mAdapter.getData().size() <= 0) {
                            statusLayout.showEmpty();
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // Unlike the load path, the status layout is not passed here, so a failed
                        // delete does not replace the list with an error page.
                        showError(code, msg);
                    }
                });
    }

}
