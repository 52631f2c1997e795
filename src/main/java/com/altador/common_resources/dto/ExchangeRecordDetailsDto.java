/*
 * One exchange record covering two shapes, chosen by type. A goods exchange uses the picture,
 * coin, delivery and logistics fields; a recharge uses rechargeTime and tradeAmount. All fields
 * are read-only, and any the response omits stay null.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 兑换记录详情
public class ExchangeRecordDetailsDto implements Serializable {
    /**
     * If the response has no type, it reads as 0, which falls into the non-2 case and is treated
     * as a recharge.
     */
    private int type; //2：兑换商品 其他：充值
    /**
     * status is an int, so a missing value reads as 0, which is neither of the two noted states.
     */
    private int status; //1：未发货 2：已发货
    private String mainPic;
    private String title;
    /**
     * The coin amounts are strings; needCoins, quantity and tradeCoins are not combined or checked
     * against each other here.
     */
    private String needCoins;
    private String quantity;
    private String tradeCoins;
    private String orderNumber;
    private String createTime;
    private String deliveryTime;
    private String name;
    private String recyclerAddrPhone;
    private String recyclerAddrDetail;
    private String logisticsName;
    private String logisticsNumber;
    /**
     * This is a separate field from orderNumber; neither value is derived from the other.
     */
    private String recyclerOrderNum;
    private String rechargeTime;
    private String tradeAmount;

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getMainPic() {
        return mainPic;
    }

    public String getTitle() {
        return title;
    }

    public String getNeedCoins() {
        return needCoins;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getTradeCoins() {
        return tradeCoins;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getName() {
        return name;
    }

    public String getRecyclerAddrPhone() {
        return recyclerAddrPhone;
    }

    public String getRecyclerAddrDetail() {
        return recyclerAddrDetail;
    }

    public String getLogisticsName() {
        return logisticsName;
    }

    public String getLogisticsNumber() {
        return logisticsNumber;
    }

    public String getRecyclerOrderNum() {
        return recyclerOrderNum;
    }

    public String getRechargeTime() {
        return rechargeTime;
    }

    public String getTradeAmount() {
        return tradeAmount;
    }
}
