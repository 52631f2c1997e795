/*
 * Holds a user's basic profile in one bean of twenty fields: strings, ints, booleans, a nested
 * level object and a list of strings. Each field has a getter and setter, and there is no logic.
 * The nested levelDto type is declared inside the class and stored in the field of the same name.
 * Both the outer and inner classes implement Serializable, so a whole instance, level object
 * included, can be written with Java serialization.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;
import java.util.List;

// 个人基本信息
public class BasicInfoDto implements Serializable {

    /**
     * avatar: 用户头像
     * balance: 账户余额
     * carbonIntegral：绿币
     * expireTime：过期时间
     * fissionFeeOpenStatus：裂变邀请服务费返现功能
     * fissionFeeStatus：服务费是否返现开关
     * hasNewAvatarBox：是否有新头像框未读
     * hasNewMedalPic：是否有新勋章图标
     * id：用户ID
     * isCompletedNoviceMission：是否完成新手任务
     * lastChangeStatusTime：最后接单时间/收车时间
     * medalPic：勋章图片
     * name: 姓名
     * phone：手机号
     * safeExpireStatus: 安全证件过期状态
     * setPayPws：是否设置支付密码
     * workStatus：工作状态
     * avatarBoxPic：默认头像框
     * levelDto：等级数据
     * medalPicList：勋章图片集合
     */

    private String id;
    private String phone;
    private String avatar;
    private String name;
    /**
     * Balance is text, so no parsing or rounding happens here, and numeric handling is left to
     * callers.
     */
    private String balance;
    private String workStatus;
    private String lastChangeStatusTime;
    /**
     * A String flag rather than a boolean, so callers compare its text and must allow for null.
     */
    private String setPayPws;
    private String expireTime;
    private String safeExpireStatus;
    /**
     * These ints read 0 when never set, the same as an explicit 0.
     */
    private int fissionFeeStatus;//服务费返现开关
    private int fissionFeeOpenStatus;//裂变邀请服务费返现功能
    private int isCompletedNoviceMission;//是否完成新手任务
    private String avatarBoxPic;//默认头像框
    private String medalPic;//勋章图片
    private String carbonIntegral;//绿币
    /**
     * The boolean getters are named isHasNewAvatarBox and isHasNewMedalPic because the field names
     * already begin with has.
     */
    private boolean hasNewAvatarBox;
    private boolean hasNewMedalPic;
    /**
     * The field and its type share the name levelDto. Java resolves it as the type in declarations
     * and as the field in expressions.
     */
    private levelDto levelDto;
    /**
     * Stored and returned by reference, so changes made through the getter's result alter this
     * object's list.
     */
    private List<String> medalPicList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(String workStatus) {
        this.workStatus = workStatus;
    }

    public String getLastChangeStatusTime() {
        return lastChangeStatusTime;
    }

    public void setLastChangeStatusTime(String lastChangeStatusTime) {
        this.lastChangeStatusTime = lastChangeStatusTime;
    }

    public String getSetPayPws() {
        return setPayPws;
    }

    public void setSetPayPws(String setPayPws) {
        this.setPayPws = setPayPws;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getSafeExpireStatus() {
        return safeExpireStatus;
    }

    public void setSafeExpireStatus(String safeExpireStatus) {
        this.safeExpireStatus = safeExpireStatus;
    }

    public int getFissionFeeStatus() {
        return fissionFeeStatus;
    }

    public void setFissionFeeStatus(int fissionFeeStatus) {
        this.fissionFeeStatus = fissionFeeStatus;
    }

    public int getFissionFeeOpenStatus() {
        return fissionFeeOpenStatus;
    }

    public void setFissionFeeOpenStatus(int fissionFeeOpenStatus) {
        this.fissionFeeOpenStatus = fissionFeeOpenStatus;
    }

    public int getIsCompletedNoviceMission() {
        return isCompletedNoviceMission;
    }

    public void setIsCompletedNoviceMission(int isCompletedNoviceMission) {
        this.isCompletedNoviceMission = isCompletedNoviceMission;
    }

    public String getAvatarBoxPic() {
        return avatarBoxPic;
    }

    public void setAvatarBoxPic(String avatarBoxPic) {
        this.avatarBoxPic = avatarBoxPic;
    }

    public String getMedalPic() {
        return medalPic;
    }

    public void setMedalPic(String medalPic) {
        this.medalPic = medalPic;
    }

    public String getCarbonIntegral() {
        return carbonIntegral;
    }

    public void setCarbonIntegral(String carbonIntegral) {
        this.carbonIntegral = carbonIntegral;
    }

    public boolean isHasNewAvatarBox() {
        return hasNewAvatarBox;
    }

    public void setHasNewAvatarBox(boolean hasNewAvatarBox) {
        this.hasNewAvatarBox = hasNewAvatarBox;
    }

    public boolean isHasNewMedalPic() {
        return hasNewMedalPic;
    }

    public void setHasNewMedalPic(boolean hasNewMedalPic) {
        this.hasNewMedalPic = hasNewMedalPic;
    }

    public List<String> getMedalPicList() {
        return medalPicList;
    }

    public void setMedalPicList(List<String> medalPicList) {
        this.medalPicList = medalPicList;
    }

    public levelDto getLevelDto() {
        return levelDto;
    }

    public void setLevelDto(levelDto levelDto) {
        this.levelDto = levelDto;
    }


    /**
     * A non-static inner class. Each instance keeps a reference to an enclosing BasicInfoDto, so
     * creating one needs an outer instance, written as outer.new levelDto(). Java serialization
     * also writes that enclosing object along with it.
     */
    public class levelDto implements Serializable {

        /**
         * The growth values are strings, while level is an int that reads 0 when unset.
         */
        private String currentGrowthValue;
        private int level;
        private String name;
        private String toNextGrowthValue;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getToNextGrowthValue() {
            return toNextGrowthValue;
        }

        public void setToNextGrowthValue(String toNextGrowthValue) {
            this.toNextGrowthValue = toNextGrowthValue;
        }

        public String getCurrentGrowthValue() {
            return currentGrowthValue;
        }

        public void setCurrentGrowthValue(String currentGrowthValue) {
            this.currentGrowthValue = currentGrowthValue;
        }
    }

}
