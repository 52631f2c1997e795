/*
 * Callback contract for the order message card: one method handles a tap on the card and gets the
 * message with its UI wrapper, the other handles a tap on the call icon and gets the customer
 * phone.
 */
package com.altador.module_message.im.orderNotice;

import android.view.View;

import io.rong.imkit.model.UiMessage;

public interface OrderCustomMsgClickListener {

    //订单消息点击事件
    public void onOrderCustomMsgClick(View v, OrderCustomMessage data, UiMessage uiMessage);

    //询问记录跳转到用户电话拨打界面
    public void onCallUserPhoneClick(View v,String phone);


}
