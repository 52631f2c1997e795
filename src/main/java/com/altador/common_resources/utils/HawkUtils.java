/*
 * Keeps session and settings values in Hawk key-value storage, with one save/get pair per key.
 * Each getter passes a default that it returns until the key is first saved. A fresh install
 * therefore reads first-run true, not logged in, an empty token, zero int values and "0" string
 * flags, but an auth status of 1. The two methods of a pair must use the same key string and value
 * type; renaming a key leaves older stored values unreachable.
 */
package com.altador.common_resources.utils;

import com.google.gson.Gson;
import com.altador.common_resources.dto.LoginDto;
import com.orhanobut.hawk.Hawk;

public class HawkUtils {

    /*====是否首次====*/
    public static void saveIsFirst(boolean isFirst) {
        Hawk.put("is_first", isFirst);
    }

    public static boolean isFirst() {
        // True until the guide saves false: the first run shows the guide.
        return Hawk.get("is_first", true);
    }

    /*====是否登录====*/
    public static void saveLoginStatus(boolean isLogin) {
        Hawk.put("is_login", isLogin);
    }

    public static boolean isLogin() {
        return Hawk.get("is_login", false);
    }

    /*====Token====*/
    public static void saveToken(String token) {
        Hawk.put("authentication", token);
    }

    public static String getToken() {
        return Hawk.get("authentication", "");
    }

    /*=====UserInfo=====*/
    public static void saveUserInfo(String user) {
        Hawk.put("user_info", user);
    }

    /**
     * Parses the stored JSON on every call. If nothing was saved, Hawk.get returns null and Gson's
     * fromJson then returns null, so callers get null until saveUserInfo has run.
     */
    public static LoginDto getUserInfo() {
        String json = Hawk.get("user_info");
        return new Gson().fromJson(json, LoginDto.class);
    }

    /*=====保存订单序列=====*/
    public static void saveSequence(int sequence) {
        Hawk.put("sequence", sequence);
    }

    public static int getSequence() {
        return Hawk.get("sequence", 0);
    }

    /*=====保存融云用户id=====*/
    public static void saveRongUserId(String userId) {
        Hawk.put("rong_user_id", userId);
    }

    public static String getRongUserId() {
        return Hawk.get("rong_user_id", "");
    }

    /*===是否设置支付密码===*/
    public static void savePayPwdStatus(String status) {
        Hawk.put("pay_password", status);
    }

    /**
     * Stored as a string with "0" as the unset value, unlike the int-based states further down.
     */
    public static String getPayPwdStatus() {
        return Hawk.get("pay_password", "0");
    }

    /*===咸鱼链授权===*/
    public static void saveIdleAuthority(String isAuthority) {
        Hawk.put("idle_is_authority", isAuthority);
    }

    public static String getIdleAuthority() {
        return Hawk.get("idle_is_authority", "0");
    }

    /*===申请咸鱼链===*/
    public static void saveIdleHasApply(String hasApply) {
        Hawk.put("idle_has_apply", hasApply);
    }

    public static String getIdleHasApply() {
        return Hawk.get("idle_has_apply", "0");
    }

    /*===保存微信支付方式===*/
    public static void savePayType(int payType) {
        Hawk.put("wechat_pay_type", payType);
    }

    public static int getPayType() {
        return Hawk.get("wechat_pay_type", 0);
    }

    /*===保存蓝牙设备Name===*/
    public static void saveBluetoothName(String name) {
        Hawk.put("bluetooth_name", name);
    }

    public static String getBluetoothName() {
        return Hawk.get("bluetooth_name", "");
    }

    /*===保存蓝牙设备Mac===*/
    public static void saveBluetoothMAC(String mac) {
        Hawk.put("bluetooth_mac", mac);
    }

    public static String getBluetoothMAC() {
        return Hawk.get("bluetooth_mac", "");
    }

    /*===保存新手任务进度===*/
    public static void saveNewbieTask(int level) {
        Hawk.put("newbie_task", level);
    }

    public static int getNewbieTask() {
        return Hawk.get("newbie_task", 0);
    }

    /*===保存认证状态===*/
    public static void saveAuthStatus(int status) {
        Hawk.put("auth_status", status);
    }

    public static int getAuthStatus() {
        // Defaults to 1, while every other int getter here defaults to 0.
        return Hawk.get("auth_status", 1);
    }

    /*===保存微信绑定状态===*/
    public static void saveWxBindStatus(int status) {
        Hawk.put("wx_bind_status", status);
    }

    public static int getWxBindStatus() {
        return Hawk.get("wx_bind_status", 0);
    }
}
