package com.altador.module_order.adapter;

import com.altador.common_resources.dto.FirstNode;
import com.altador.common_resources.dto.SecondNode;
import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * 回收明细: the recycled items of a completed order as a two-level list – one expandable row per
 * category (FirstNode, FirstProvider, view type 1) holding one row per product (SecondNode,
 * SecondProvider, view type 2).
 */
public class RecycleInfoAdapter extends BaseNodeAdapter {

    public RecycleInfoAdapter() {
        super();
        // Category rows span the whole width even under a grid layout manager.
        addFullSpanNodeProvider(new FirstProvider());
        addNodeProvider(new SecondProvider());
    }

    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        if (node instanceof FirstNode) {
            return 1;
        } else if (node instanceof SecondNode) {
            return 2;
        }
        return -1;
    }
}
