/*
 * Form for creating or editing an idle item: title, description, price, a two-level category and a
 * supported range. The intent chooses new (0) or edit (1) mode and, when editing, the item id.
 * apiRequest loads the category list and, when editing, the item detail, which fills the form and
 * keeps its audit status and image strings. The next button checks every input and hands the
 * values to the image upload screen in a Bundle, adding id, audit status and images when editing.
 * Text fields and image strings survive activity recreation through saved state; category ids and
 * range do not.
 */
package com.altador.module_mine.ui.idle_goods;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.CateDataDto;
import com.altador.common_resources.dto.IdleGoodsDetailDto;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.ToolUtil;
import com.library.android.widget.ClearEditText;
import com.library.android.widget.StatusLayout;
import com.library.android.widget.pickview.TextPickView;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布闲置拍品
 */
public class ReleaseIdleActivity extends BaseActivity {
    @BindView(R2.id.et_title)
    ClearEditText etTitle;
    @BindView(R2.id.et_remark)
    EditText etRemark;
    @BindView(R2.id.et_price)
    EditText etPrice;
    @BindView(R2.id.tv_select_category)
    TextView tvSelectCategory;
    @BindView(R2.id.tv_select_range)
    TextView tvSelectRange;
    @BindView(R2.id.btn_next)
    Button btnNext;
    @BindView(R2.id.status_layout)
    StatusLayout statusLayout;

    private int editType;//进入页面类型，0新增，1编辑修改

    private String goodsId;//闲置拍品
    private String auditStatus;//审核状态

    private String mGoodsTitle = "";//拍品名称
    private String mGoodsDesc = "";//拍品描述
    private String mGoodsPrice = "";//拍品价格

    private String mCateFirstId = "";//一级分类id
    private String mCateSecondId = "";//二级分类id
    private String mScopeType = "";//支持区域类型，0 全国 1 负责区域 2 负责城市

    private String mShowImage = "";//拍品头部封面图片
    private String mImages = "";//拍品图片列表


    private List<CateDataDto> mCateDataList;//分类列表
    /**
     * Range labels in the same order as the codes of mScopeType: picking index 1, "负责区域", stores
     * "1".
     */
    private List<String> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are used right after super.onCreate, so they must already be bound by then. Only
        // the three texts and two image strings come back; category ids and range keep their empty
        // defaults and must be picked again.
        if (savedInstanceState != null) {
            etTitle.setText(savedInstanceState.getString("idle_goods_title", ""));
            etRemark.setText(savedInstanceState.getString("idle_goods_desc", ""));
            etPrice.setText(savedInstanceState.getString("idle_goods_price", ""));
            mShowImage = savedInstanceState.getString("idle_goods_show_image", "");
            mImages = savedInstanceState.getString("idle_goods_images", "");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The current texts are copied into the m fields before saving; the keys must match those
        // read in onCreate.
        mGoodsTitle = etTitle.getText().toString().trim();
        mGoodsDesc = etRemark.getText().toString().trim();
        mGoodsPrice = etPrice.getText().toString().trim();
        outState.putString("idle_goods_title", mGoodsTitle);
        outState.putString("idle_goods_desc", mGoodsDesc);
        outState.putString("idle_goods_price", mGoodsPrice);
        outState.putString("idle_goods_show_image", mShowImage);
        outState.putString("idle_goods_images", mImages);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_release_idle;
    }

    @Override
    public void initView() {
        // editType is read here, so the status layout is added only if onGetIntentBundle has
        // already set edit mode.
        if (editType == 1) {
            addMultiStatusView(R.id.status_layout);
        }
        // Starts empty so the category click sees size 0 and toasts until getCateData succeeds.
        mCateDataList = new ArrayList<>();
        mList = new ArrayList<>();
        mList.add("全国");
        mList.add("负责区域");
        mList.add("负责城市");
    }

    @Override
    public void onGetIntentBundle(Bundle bundle) {
        super.onGetIntentBundle(bundle);
        // A missing key means new mode, and goodsId is then left null.
        editType = bundle.getInt("idle_edit_type", 0);
        if (editType == 1) {
            goodsId = bundle.getString("idle_goods_id");
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field is allowed; none of the rules below apply to empty text.
                if (TextUtils.isEmpty(s.toString())) {
                    return;
                }
                // A lone "." becomes "0." with the cursor at 2 (length 1 + 1). The setText calls
                // here run this watcher again on the new text, which then passes the checks.
                if (s.toString().equals(".")) {
                    etPrice.setText("0.");
                    etPrice.setSelection(s.length() + 1);
                }
                if (s.toString().contains(".")) {
                    // Keeps at most two decimals. For "12.345" the dot is at 2, 6 - 1 - 2 = 3 > 2,
                    // so the text becomes subSequence(0, 5) = "12.34". s is reassigned, so the
                    // checks below see the shortened text.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        etPrice.setText(s);
                        etPrice.setSelection(s.length());
                    }
                }
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    // A leading 0 may only be followed by a dot. "05" is cut back to "0" with the
                    // cursor at 1, and the method returns.
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etPrice.setText(s.subSequence(0, 1));
                        etPrice.setSelection(1);
                        return;
                    } else if (s.toString().length() == 4) {
                        if (Double.parseDouble(s.toString()) < 0.01) {
                            toast("最小为0.01");
                            etPrice.setText("0.01");
                            etPrice.setSelection(etPrice.getText().toString()
                                    .trim().length());
                        }
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void apiRequest() {
        getCateData();
        if (editType == 1) {
            getIdleGoodsDetail();
        }
    }

    @OnClick({R2.id.tv_select_category, R2.id.tv_select_range, R2.id.btn_next})
    public void onClick(View v) {
        // Ignores a click that comes too soon after the last one, so a quick double tap can't open
        // two pickers or start the next screen twice.
        if (CommonUtils.isFastDoubleClick()) return;
        int id = v.getId();
        if (id == R.id.tv_select_category) {//选择分类
            // The list is empty when categories haven't loaded or failed to load, so the picker is
            // never shown empty.
            if (mCateDataList.size() <= 0) {
                toast("获取所属分类失败，请稍后重试！");
                return;
            }
            new CategoryPickView(mContext, mCateDataList, new CategoryPickView.OnSureListener() {
                @Override
                public void onDoneListener(String firsId, String firstName, String secondId, String secondName) {
                    // Shown as "first-second", the same format the edit-mode detail produces from
                    // the category name.
                    tvSelectCategory.setText(firstName + "-" + secondName);
                    mCateFirstId = firsId;
                    mCateSecondId = secondId;
                }
            }).show();

        } else if (id == R.id.tv_select_range) {//选择支持范围
            new TextPickView(mContext, mList, new TextPickView.OnSureListener() {
                @Override
                public void onDoneListener(String text, int position) {
                    tvSelectRange.setText(text);
                    // The picked index is stored as text, so mScopeType is "0", "1" or "2" from
                    // here on.
                    mScopeType = String.valueOf(position);
                }

                @Override
                public void onCancel() {

                }
            }).show();
        } else if (id == R.id.btn_next) {//下一步（上传图片）
            // Fields are read fresh on each press, so edits made after the detail loaded are what
            // get sent.
            mGoodsTitle = etTitle.getText().toString().trim();
            mGoodsDesc = etRemark.getText().toString().trim();
            mGoodsPrice = etPrice.getText().toString().trim();

            if (TextUtils.isEmpty(mGoodsTitle)) {
                toast("商品标题不能为空！");
                return;
            }
            if (TextUtils.isEmpty(mGoodsDesc)) {
                toast("商品描述不能为空！");
                return;
            }
            if (TextUtils.isEmpty(mGoodsPrice)) {
                toast("商品价格不能为空！");
                return;
            }
            // The first check that fails wins, and its toast is the only one shown. Going by the
            // messages, a result of 1 means the price is larger, so the price must be above 0, and
            // only a price above 100000 is rejected.
            if (ToolUtil.compareSize(mGoodsPrice, "0") != 1) {
                toast("产品价格必须大于0！");
                return;
            }
            if (ToolUtil.compareSize(mGoodsPrice, "100000") == 1) {
                toast("商品价格超过最大限制！");
                return;
            }
            // Both ids come together from the picker or from the edit detail, so an empty one
            // means no category was chosen.
            if (TextUtils.isEmpty(mCateFirstId) || TextUtils.isEmpty(mCateSecondId)) {
                toast("请选择所属分类！");
                return;
            }
            if (TextUtils.isEmpty(mScopeType)) {
                toast("请选择支持范围！");
                return;
            }
            Bundle bundle = new Bundle();
            //基础信息
            bundle.putString("idle_goods_title", mGoodsTitle);
            bundle.putString("idle_goods_desc", mGoodsDesc);
            bundle.putString("idle_goods_price", mGoodsPrice);
            bundle.putString("idle_cate_first_id", mCateFirstId);
            bundle.putString("idle_cate_second_id", mCateSecondId);
            bundle.putString("idle_scope_type", mScopeType);
            // New items send only the basic fields, so the upload screen starts with no images;
            // edit mode also passes the id, audit status and current images for it to reuse.
            if (editType == 1) {
                bundle.putInt("idle_edit_type", 1);
                //拍品状态、图片
                bundle.putString("audit_status", auditStatus);
                bundle.putString("idle_goods_id", goodsId);
                bundle.putString("idle_goods_show_image", mShowImage);
                bundle.putString("idle_goods_images", mImages);
            }
            startActivity(bundle, UploadGoodsImageActivity.class);
        }
    }

    /**
     * 获取商品分类
     */
    private void getCateData() {
        Http.http.createApi(MineApi.class)
                .getCateData()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<List<CateDataDto>>(mContext) {
                    @Override
                    public void onSuccess(List<CateDataDto> bean, String msg) {
                        // Replaces the empty list from initView, so the category picker works only
                        // after this succeeds.
                        mCateDataList = bean;
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }

    /**
     * 获取闲置拍品详情
     */
    private void getIdleGoodsDetail() {
        Http.http.createApi(MineApi.class)
                .getIdleGoodsDetail(goodsId)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<IdleGoodsDetailDto>(mContext) {
                    @Override
                    public void onSuccess(IdleGoodsDetailDto bean, String msg) {
                        // The item's values replace whatever the fields hold, including text
                        // restored from saved state.
                        etTitle.setText(bean.getName());
                        etRemark.setText(bean.getDetail());
                        etPrice.setText(bean.getPrice());
                        auditStatus = bean.getAuditStatus();

                        //以下参数用于编辑修改时默认选中
                        mCateFirstId = bean.getCateFirstId();
                        mCateSecondId = bean.getCateSecondId();
                        mScopeType = bean.getScopeType();
                        //图片
                        mShowImage = bean.getShowImg();
                        mImages = bean.getImgs();


                        // The server's comma-joined category name is shown with a dash, matching
                        // the picker's "first-second" text.
                        tvSelectCategory.setText(bean.getCateName().replace(",", "-"));
                        // Any scope other than "0" or "1", null included, is shown as the third
                        // range label.
                        if ("0".equals(bean.getScopeType())) {
                            tvSelectRange.setText("全国");
                        } else if ("1".equals(bean.getScopeType())) {
                            tvSelectRange.setText("负责区域");
                        } else {
                            tvSelectRange.setText("负责城市");
                        }
                        // Hides the status layout that initView added in edit mode once the form
                        // is filled.
                        statusLayout.showFinished();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // Passing statusLayout lets the error be shown in the status layout that
                        // covers the form in edit mode.
                        showError(code, msg, statusLayout);
                    }
                });
    }
}
