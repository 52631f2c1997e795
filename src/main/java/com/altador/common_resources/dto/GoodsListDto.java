/*
 * Holds one goods entry as six strings with getters only, so values come from reflective mapping.
 * needCoins and price stay unparsed text and must be converted before any arithmetic or
 * comparison.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 装备商品；在页面之间传递
public class GoodsListDto implements Serializable {
    private String id;
    private String mainPic;
    private String title;
    private String rule; //已兑份数
    private String needCoins; //所需兑换币
    private String price; //价格（元）

    public String getId() {
        return id;
    }

    public String getMainPic() {
        return mainPic;
    }

    public String getTitle() {
        return title;
    }

    public String getRule() {
        return rule;
    }

    public String getNeedCoins() {
        return needCoins;
    }

    public String getPrice() {
        return price;
    }
}
