/*
 * Holds two int flags about teaching status, each 0 when never set.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

public class TeachStatusDto implements Serializable {
    /**
     * No codes are stated for need, and nothing here gives it a meaning beyond the stored int.
     */
    private int need;
    //是否有老师 0：没有，1：有
    private int hasTeacher;

    public int getHasTeacher() {
        return hasTeacher;
    }

    public void setHasTeacher(int hasTeacher) {
        this.hasTeacher = hasTeacher;
    }

    public int getNeed() {
        return need;
    }

    public void setNeed(int need) {
        this.need = need;
    }
}
