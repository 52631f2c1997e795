/*
 * Lets the user add a new address or edit an existing one. The intent bundle picks the mode and
 * may carry an address whose values prefill the form. Taps on the area row, default switch and
 * confirm button all arrive in one click handler. Confirm validates the four text fields, asks in
 * a dialog, then copies nothing further but calls the add or edit request, which reads the
 * m-prefixed fields filled just before. A successful request returns RESULT_OK and closes the
 * screen.
 */
package com.altador.module_mine.ui.growth;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.RecyclerAddressDto;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.dialog.CommonDialog;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.ToolUtil;
import com.library.android.widget.Toolbar;
import com.library.android.widget.pickview.AreaPickView;

/**
 * 回收地址-添加、编辑
 */
public class EditAddressActivity extends BaseActivity {

    /**
     * These views are assigned by EditAddressActivity_ViewBinding and cleared again on unbind, so
     * they are null before binding and after unbinding.
     */
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.et_name)
    EditText etName;
    @BindView(R2.id.et_phone)
    EditText etPhone;
    @BindView(R2.id.tv_area)
    TextView tvArea;
    @BindView(R2.id.ll_area)
    LinearLayout llArea;
    @BindView(R2.id.et_detailed_address)
    EditText etDetailedAddress;
    @BindView(R2.id.iv_default)
    ImageView ivDefault;
    @BindView(R2.id.btn_confirm)
    Button btnConfirm;

    //0=添加 1=编辑
    private int mType;
    /**
     * Address passed in through the intent; null when none was sent, in which case the form starts
     * empty.
     */
    private RecyclerAddressDto mAddressInfo;
    /**
     * Id of the address being edited, taken from mAddressInfo and sent only by
     * editRecyclerAddress.
     */
    private String mAddressId;
    /**
     * mName through mAddress are filled from the inputs at confirm time and read by the request
     * methods, so they hold what was on screen when validation passed.
     */
    private String mName;
    private String mPhone;
    private String mArea;
    private String mAddress;
    //1为默认地址
    private int mIsDefault = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_edit_address;
    }

    @Override
    public void apiRequest() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void onGetIntentBundle(Bundle intentBundle) {
        super.onGetIntentBundle(intentBundle);
        // A missing "type" key falls back to 0, so the screen opens in add mode.
        mType = intentBundle.getInt("type", 0);
        mAddressInfo = (RecyclerAddressDto) intentBundle.getSerializable("address_info");
        // Uses toolbar and the other bound views, so this must run after the views are bound.
        toolbar.setTitle(mType == 0 ? "添加收货地址" : "编辑收货地址");

        if (mAddressInfo != null) {
            mAddressId = mAddressInfo.getId();
            etName.setText(mAddressInfo.getName());
            etPhone.setText(mAddressInfo.getPhone());
            tvArea.setText(mAddressInfo.getArea());
            etDetailedAddress.setText(mAddressInfo.getAddress());
            // Any stored value other than 1 becomes 0, so the switch handler only ever sees 0 or
            // 1; a stored 2, for example, shows the closed switch and is sent as 0.
            mIsDefault = mAddressInfo.getIsDefault() == 1 ? 1 : 0;
            ivDefault.setImageResource(mAddressInfo.getIsDefault() == 1 ? R.mipmap.icon_switch_open : R.mipmap.icon_switch_close);
        }
    }

    /**
     * The annotation takes R2 ids while the comparisons below use R ids for the same three views.
     */
    @OnClick({R2.id.ll_area, R2.id.iv_default, R2.id.btn_confirm})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_area) {
            //选择地区
            ToolUtil.hideBrod(mContext);
            // The picker reports its choice through the listener; the text is kept in mArea and
            // shown in tvArea.
            new AreaPickView(mContext, new AreaPickView.OnSelectAreaListener() {
                @Override
                public void onResult(String areaStr) {
                    mArea = areaStr;
                    tvArea.setText(mArea);
                }
            });
        } else if (id == R.id.iv_default) {
            // Flips between 1 and 0 and swaps the switch icon to match; because mIsDefault is only
            // ever 0 or 1, one branch always runs.
            if (mIsDefault == 1) {
                mIsDefault = 0;
                ivDefault.setImageResource(R.mipmap.icon_switch_close);
            } else if (mIsDefault == 0) {
                mIsDefault = 1;
                ivDefault.setImageResource(R.mipmap.icon_switch_open);
            }
        } else if (id == R.id.btn_confirm) {
            mName = etName.getText().toString().trim();
            mPhone = etPhone.getText().toString().trim();
            // Area is re-read from tvArea, so an area prefilled from the intent passes the check
            // without reopening the picker.
            mArea = tvArea.getText().toString().trim();
            mAddress = etDetailedAddress.getText().toString().trim();
            // Checks run in form order and stop at the first empty field with a toast; text of
            // only spaces counts as empty because of the trim above.
            if (TextUtils.isEmpty(mName)) {
                toast("姓名不能为空！");
                return;
            } else if (TextUtils.isEmpty(mPhone)) {
                toast("手机号不能为空！");
                return;
            } else if (TextUtils.isEmpty(mArea)) {
                toast("请选择所在区域！");
                return;
            } else if (TextUtils.isEmpty(mAddress)) {
                toast("详细地址不能为空！");
                return;
            }

            String desc = mType == 0 ? "确定添加收货地址吗？" : "确定编辑收货地址吗？";
            // Touching outside cannot dismiss the dialog; cancel does nothing, and only the submit
            // button starts a request.
            new CommonDialog.Builder(mContext)
                    .setCanceledOnTouchOutside(false)
                    .isShowTitle(true)
                    .setTitleTxt("提示")
                    .setContentTxt(desc)
                    .setSubmitTxt("确定")
                    .setCancelTxt("取消")
                    .setOnBtnClickListener(new CommonDialog.Builder.OnBtnClickListener() {
                        @Override
                        public void onClick(boolean isSubmit) {
                            if (isSubmit) {
                                // The request is chosen by mType, not by whether an address was
                                // passed in.
                                if (mType == 0) {
                                    addRecyclerAddress();
                                } else {
                                    editRecyclerAddress();
                                }
                            }
                        }
                    })
                    .show();
        }
    }

    private void addRecyclerAddress() {
        Http.http.createApi(MineApi.class)
                .addRecyclerAddress(mName, mPhone, mArea, mAddress, mIsDefault)
                .compose(mContext.<Object>applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccess(Object data, String msg) {
                        toast("添加成功！");
                        // RESULT_OK lets the caller tell the save succeeded before this screen
                        // closes.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(String errorCode, String msg) {
                        // On failure the screen stays open with the input intact so the user can
                        // retry.
                        showError(errorCode, msg);
                    }
                });
    }

    private void editRecyclerAddress() {
        // Same flow as addRecyclerAddress, but also sends mAddressId to identify the address being
        // edited.
        Http.http.createApi(MineApi.class)
                .editRecyclerAddress(mAddressId, mName, mPhone, mArea, mAddress, mIsDefault)
                .compose(mContext.<Object>applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccess(Object data, String msg) {
                        toast("修改成功！");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(String errorCode, String msg) {
                        showError(errorCode, msg);
                    }
                });
    }
}
