/*
 * Binds the second-level rows of the node list: a name plus either a weight and price or, for
 * other types, a dash and a quantity shown in the price column.
 */
package com.altador.module_order.adapter;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.common_resources.dto.SecondNode;
import com.altador.module_order.R;

/**
 * 二级分类
 * <p>type 为 0 时显示重量与价格，否则显示数量
 */
public class SecondProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        // Type 2 pairs with FirstProvider's 1 so the adapter can tell the two row kinds apart.
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_item_second_category;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        SecondNode entity = (SecondNode) data;
        helper.setText(R.id.tv_name, entity.getName());
        // Calling equals on the literal means a null type simply takes the quantity branch instead
        // of throwing.
        if ("0".equals(entity.getType())){
           helper.setText(R.id.tv_weight,entity.getWeight());
            helper.setText(R.id.tv_price,entity.getPrice());
        }else {
            helper.setText(R.id.tv_weight,"-");
            helper.setText(R.id.tv_price,entity.getQuantity());
        }
    }
}
