/*
 * Describes one list item through ten fields with paired getters and setters: an id, a name and
 * description, three picture strings and four integer fields. There is no logic.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

public class AvatarBoxListDto implements Serializable {
    private String id;
    /**
     * An integer code, 0 when never set.
     */
    private int classify;
    private String name;
    private String describes;
    /**
     * Three picture strings are stored side by side, and nothing here chooses between them.
     */
    private String picNormal;
    private String picGrey;
    private String picShare;
    /**
     * isGain, isCurrent and isRead are ints rather than booleans and read 0 when unset.
     */
    private int isGain;
    private int isCurrent;
    private int isRead;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getClassify() {
        return classify;
    }

    public void setClassify(int classify) {
        this.classify = classify;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescribes() {
        return describes;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    public String getPicNormal() {
        return picNormal;
    }

    public void setPicNormal(String picNormal) {
        this.picNormal = picNormal;
    }

    public String getPicGrey() {
        return picGrey;
    }

    public void setPicGrey(String picGrey) {
        this.picGrey = picGrey;
    }

    public String getPicShare() {
        return picShare;
    }

    public void setPicShare(String picShare) {
        this.picShare = picShare;
    }

    public int getIsGain() {
        return isGain;
    }

    public void setIsGain(int isGain) {
        this.isGain = isGain;
    }

    public int getIsCurrent() {
        return isCurrent;
    }

    public void setIsCurrent(int isCurrent) {
        this.isCurrent = isCurrent;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
