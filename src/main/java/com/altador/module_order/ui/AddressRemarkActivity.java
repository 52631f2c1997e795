/*
 * Screen for tagging and annotating a customer's delivery address on an order. onGetIntentBundle
 * copies the launch extras into fields, initView fills the header from those fields, and
 * apiRequest loads the tag list into two parallel lists: the tag objects and their names. The user
 * chooses a tag name in a picker, which records its index, and edits the remark on a separate
 * screen whose result returns through request code 1001. Submit checks both values and sends the
 * chosen tag's id with the remark; on success it posts an OrderListEvent and closes. The header
 * also offers chat, phone and map navigation to the customer.
 */
package com.altador.module_order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.altador.common_resources.api.OrderApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dialog.NavigationDialog;
import com.altador.common_resources.dto.AddressTagListDto;
import com.altador.common_resources.event.OrderListEvent;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.common_resources.utils.OpenMapUtils;
import com.altador.module_order.R;
import com.altador.module_order.R2;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.ToolUtil;
import com.library.android.widget.CircleImageView;
import com.library.android.widget.pickview.TextPickView;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 地址备注页面
 */
public class AddressRemarkActivity extends BaseActivity {
    @BindView(R2.id.iv_photo)
    CircleImageView ivPhoto;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_order_count)
    TextView tvOrderCount;
    @BindView(R2.id.iv_contact_user)
    ImageView ivContactUser;
    @BindView(R2.id.iv_call_phone)
    ImageView ivCallPhone;
    @BindView(R2.id.tv_address)
    TextView tvAddress;
    @BindView(R2.id.tv_detailed_address)
    TextView tvDetailedAddress;
    @BindView(R2.id.ll_navigation)
    LinearLayout llNavigation;
    @BindView(R2.id.tv_address_label)
    TextView tvAddressLabel;
    @BindView(R2.id.ll_address_label)
    LinearLayout llAddressLabel;
    @BindView(R2.id.tv_address_remark)
    TextView tvAddressRemark;
    @BindView(R2.id.ll_address_remark)
    LinearLayout llAddressRemark;
    @BindView(R2.id.btn_submit)
    Button btnSubmit;
    @BindView(R2.id.tv_user_info)
    TextView tvUserInfo;

    private String orderId;
    private String addressId;
    private String memberName;
    private String memberAddrName;
    private String memberRongId;
    private String memberPhone;
    private String memberCompletedOrderNum;
    private String memberAvatar;
    private String addressDetail;
    private double longitude;
    private double latitude;
    /**
     * Holds the tag objects returned by the server; its order matches mList, so a picker index can
     * be mapped back to a tag id.
     */
    private List<AddressTagListDto> mTagList;
    /**
     * Holds the tag names that feed the picker, one per tag and in the same order as mTagList.
     */
    private List<String> mList;
    /**
     * Index of the picked tag within mTagList, set by the picker; it starts at 0 until the user
     * picks.
     */
    private int mIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.order_activity_address_remark;
    }

    @Override
    public void initView() {
        // Both lists are created empty here so the picker and submit checks can test them before
        // the tag request returns.
        mList = new ArrayList<>();
        mTagList = new ArrayList<>();
        //加载头像
        Glide.with(mContext)
                .load(memberAvatar)
                .error(R.mipmap.icon_photo)
                .into(ivPhoto);
        tvName.setText(memberName);
        // The address name and the phone number are separated by two tab characters on one line.
        tvUserInfo.setText(memberAddrName + "\t\t" + memberPhone);
        tvOrderCount.setText("累计" + memberCompletedOrderNum + "单");
        tvAddress.setText(addressDetail);

    }

    @Override
    public void onGetIntentBundle(Bundle bundle) {
        super.onGetIntentBundle(bundle);
        orderId = bundle.getString("order_id");
        addressId = bundle.getString("address_id");
        memberAvatar = bundle.getString("member_avatar");
        memberName = bundle.getString("member_name");
        memberAddrName = bundle.getString("member_address_remark");
        memberCompletedOrderNum = bundle.getString("member_order_num");
        memberPhone = bundle.getString("member_phone");
        memberRongId = bundle.getString("rong_user_id");
        addressDetail = bundle.getString("address_detail");
        // Bundle.getDouble yields 0.0 when the key is absent, so a missing coordinate becomes 0
        // rather than failing.
        longitude = bundle.getDouble("longitude");
        latitude = bundle.getDouble("latitude");
    }

    @Override
    public void apiRequest() {
        getAddressTagList();
    }

    @OnClick({R2.id.iv_contact_user, R2.id.iv_call_phone, R2.id.ll_navigation, R2.id.ll_address_label
            , R2.id.ll_address_remark, R2.id.btn_submit})
    public void onClick(View view) {
        // Drops taps that come too close after the previous one, so double taps do not open two
        // screens or send two submits.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        if (view.getId() == R.id.iv_contact_user) {
            //联系用户
            Bundle bundle = new Bundle();
            // The order id and display title travel with the chat route alongside the customer's
            // chat user id.
            bundle.putString("order_id", orderId);
            bundle.putString("title", memberName);
            RouteUtils.routeToConversationActivity(mContext, Conversation.ConversationType.PRIVATE
                    , memberRongId, bundle);
        } else if (view.getId() == R.id.iv_call_phone) {
            //拨打电话
            ToolUtil.dialPhoneNumber(mContext, memberPhone);
        } else if (view.getId() == R.id.ll_navigation) {
            //导航
            new NavigationDialog(mContext, new NavigationDialog.OnClickListener() {
                @Override
                public void onTenCentListener() {
                    // Tencent Maps receives the address text and the coordinates; the Baidu and
                    // Gaode handlers below pass only latitude and longitude, each turned into a
                    // string.
                    OpenMapUtils.openTenCentMap(mContext, addressDetail, String.valueOf(latitude), String.valueOf(longitude));
                }

                @Override
                public void onBaiDuListener() {
                    OpenMapUtils.openBaiDuMap(mContext, String.valueOf(latitude), String.valueOf(longitude));
                }

                @Override
                public void onGaoDeListener() {
                    OpenMapUtils.openGaoDeMap(mContext, String.valueOf(latitude), String.valueOf(longitude));
                }
            }).show();
        } else if (view.getId() == R.id.ll_address_label) {
            //地址标签
            if (mList.size() <= 0) {
                toast("暂无地址标签！");
                return;
            }
            new TextPickView(mContext, mList, new TextPickView.OnSureListener() {
                @Override
                public void onDoneListener(String content, int index) {
                    tvAddressLabel.setText(content);
                    // The index is kept so submit can find the matching tag object; only the name
                    // is shown on screen.
                    mIndex = index;
                }

                @Override
                public void onCancel() {

                }
            }).show();
        } else if (view.getId() == R.id.ll_address_remark) {
            //地址备注
            String remark = tvAddressRemark.getText().toString().trim();
            Bundle bundle = new Bundle();
            bundle.putString("address_remark", remark);
            // The current remark goes out under "address_remark", the same key onActivityResult
            // reads back, so the editor opens with the existing text.
            startActivityForResult(bundle, InputRemarkActivity.class, 1001);
        } else if (view.getId() == R.id.btn_submit) {
            //提交
            String label = tvAddressLabel.getText().toString().trim();
            String remark = tvAddressRemark.getText().toString().trim();
            // The label text stays empty until a tag is picked, so this check requires the user to
            // make a choice.
            if (TextUtils.isEmpty(label)) {
                toast("请选择地址标签！");
                return;
            }
            if (TextUtils.isEmpty(remark)) {
                toast("备注不能为空！");
                return;
            }
            // Because mList was built from mTagList in the same order, the picked index finds the
            // right tag; for example, tags [A, B, C] and picking "B" give index 1, which sends the
            // id of mTagList.get(1).
            addressRemark(mTagList.get(mIndex).getId(), remark);
        }
    }

    /**
     * 获取标签
     */
    private void getAddressTagList() {
        Http.http.createApi(OrderApi.class).addressTagList()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<List<AddressTagListDto>>(mContext) {
                    @Override
                    public void onSuccess(List<AddressTagListDto> data, String msg) {
                        // With an empty result both lists stay empty, and the label row later
                        // shows the same message instead of a picker.
                        if (data.size() <= 0) {
                            AddressRemarkActivity.this.toast("暂无地址标签！");
                            return;
                        }
                        // The field now points to the server's list, and each name is appended to
                        // mList in the same order.
                        mTagList = data;
                        for (int i = 0; i < mTagList.size(); i++) {
                            mList.add(mTagList.get(i).getName());
                        }
                    }

                    @Override
                    public void onError(String errCode, String errMsg) {
                        AddressRemarkActivity.this.showError(errCode, errMsg);
                    }
                });
    }

    /**
     * 地址备注
     */
    private void addressRemark(String id, String remark) {
        Http.http.createApi(OrderApi.class).addressRemark(addressId, orderId, id, remark)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccess(Object data, String msg) {
                        AddressRemarkActivity.this.toast("备注成功！");
                        // Other EventBus subscribers receive an OrderListEvent before this screen
                        // finishes.
                        EventBus.getDefault().post(new OrderListEvent("4"));
                        AddressRemarkActivity.this.finish();
                    }

                    @Override
                    public void onError(String errCode, String errMsg) {
                        AddressRemarkActivity.this.showError(errCode, errMsg);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the OK result and code 1001 are required, so a cancelled editor or another request
        // leaves the remark unchanged.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            tvAddressRemark.setText(data.getStringExtra("address_remark"));
        }
    }

}
