/*
 * Holds one medal's three image variants, its text details and three int flags, all with getters
 * only.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 勋章
public class MedalListDto implements Serializable {
    private String id;
    private String name;
    private String picNormal; //已获得图标
    private String picGrey; //未获得图标
    private String picShare; //分享图
    private String describes;
    /**
     * Any value other than 1, including the default 0 when the key is absent, means not gained, so
     * picGrey is the matching image.
     */
    private int isGain; //1：已获得
    private int classify; //1：荣誉勋章 2：任务勋章
    /**
     * Also defaults to 0 when absent, which reads as already seen.
     */
    private int isRead; //1：新获得，未查看

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicNormal() {
        return picNormal;
    }

    public String getPicGrey() {
        return picGrey;
    }

    public String getPicShare() {
        return picShare;
    }

    public String getDescribes() {
        return describes;
    }

    public int getIsGain() {
        return isGain;
    }

    public int getClassify() {
        return classify;
    }

    public int getIsRead() {
        return isRead;
    }
}
