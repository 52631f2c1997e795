/*
 * Lists the recyclers an order can be transferred to, with the preferred ones first and the rest
 * after. The preferred bean only subclasses the common one, so both lists carry identical fields.
 * Either list may be null if the response omits it.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;
import java.util.List;

// 可转单的回收商
public class TransferRecyclerListDto implements Serializable {
    private List<FirstTransferOrderListBean> firstTransferOrderList;
    private List<TransferOrderListBean> transferOrderList;

    public List<FirstTransferOrderListBean> getFirstTransferOrderList() {
        return firstTransferOrderList;
    }

    public List<TransferOrderListBean> getTransferOrderList() {
        return transferOrderList;
    }

    /** 优先转单的回收商: the same fields as the other list. */
    public static class FirstTransferOrderListBean extends TransferOrderListBean {
    }

    /**
     * Base bean for both lists, so a field added here appears in both.
     */
    public static class TransferOrderListBean implements Serializable {
        private String id;
        private String name;
        private String avatar;
        /**
         * Text, so parse it before comparing loads.
         */
        private String inServedNum; //服务中订单数

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getInServedNum() {
            return inServedNum;
        }
    }
}
