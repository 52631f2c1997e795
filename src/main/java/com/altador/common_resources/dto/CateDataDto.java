/*
 * A two-level category tree: each top category carries its children, and a child has only an id
 * and a name, with no further nesting.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;
import java.util.List;

// 闲置商品分类
public class CateDataDto implements Serializable {
    private String id;
    private String name;
    private List<ChildrenBean> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    /**
     * Static, so it can be deserialized without an outer instance. It is Serializable too, which
     * Java serialization of the outer class's children list requires.
     */
    public static class ChildrenBean implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
