package com.altador.common_resources.dto;

import java.io.Serializable;

// 碳足迹
public class CarbonFootprintDto implements Serializable {
    private int type; //3：入职日期 5：首单日期 7：订单金额 8：订单数 12：碳减排
    private String content; //日期为 yyyy.MM.dd

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
