/*
 * Holds integer status codes for signing, the deposit and a promise document, with plain accessors
 * and no validation.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

public class NeedSignDto implements Serializable {
    /**
     * The listed codes here and in the next two fields start at 1, so an unset field, which
     * defaults to 0, matches none of them.
     */
    private int signStatus;//签约状态 1：待签约 2：已签约未缴纳保证金 3：已缴纳保证金 4：审批中，5：已驳回
    private int needSign;//是否需要签约，1：需要签约 2：不需要签约
    private int promiseStatus; //承诺文件签字状态 1：未签字 2：已签字

    public int getNeedSign() {
        return needSign;
    }

    public void setNeedSign(int needSign) {
        this.needSign = needSign;
    }

    public int getPromiseStatus() {
        return promiseStatus;
    }

    public void setPromiseStatus(int promiseStatus) {
        this.promiseStatus = promiseStatus;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

}
