/*
 * A top-level node for the adapter library's expandable tree. It holds a title and its child nodes
 * and starts collapsed.
 */
package com.altador.common_resources.dto;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class FirstNode extends BaseExpandNode {
    private String productCategoryName;
    private List<BaseNode> childNode;

    public FirstNode(String productCategoryName, List<BaseNode> childNode) {
        this.productCategoryName = productCategoryName;
        this.childNode = childNode;
        // Collapsed from the start, so its children stay hidden until the node is expanded.
        setExpanded(false);//是否默认展开
    }

    public String getTitle() {
        return productCategoryName;
    }

    /**
     * Returns the constructor's list itself, so edits to that list change this node's children.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }
}
