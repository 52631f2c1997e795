/*
 * Defines an order notice as a custom Rong IM message content whose eight order fields are all
 * plain strings. The library sends and stores it as the bytes returned by encode, which is a UTF-8
 * JSON object with one key per field. It rebuilds the message through the byte-array constructor,
 * which reads the same keys back. Inside Android the message travels as a Parcel, written by
 * writeToParcel and read by the Parcel constructor through CREATOR. A new field has to be added to
 * all four paths, and the Parcel read order has to match the write order. The MessageTag flags
 * mark the message as persisted and counted.
 */
package com.altador.module_message.im.orderNotice;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息订单阐述
 **/

/**
 * 这里是对消息类的定义，MessageTag标注了该消息类的消息标志
 * <p>
 * MessageTag 是否存储    是否计数
 */
@MessageTag(value = "GN:OrderCustomMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class OrderCustomMessage extends MessageContent {
    /**
     * Log tag used by both the JSON encoding and the JSON decoding error logs.
     */
    private static final String TAG = "OrderCustomMessage";

    /**
     * 订单id
     */
    private String orderId;

    /**
     * 订单编号
     */
    private String orderNumber;

    /**
     * 下单时间
     */
    private String orderCreateTime;

    /**
     * 预约时间
     */
    private String bookingTime;

    /**
     * 取货地址详情
     */
    private String addressDetail;

    /**
     * 用户备注
     */
    private String memberAddrRemark;

    /**
     * 操作类型 1 针对订单
     */
    private String cusOperation;

    /**
     * 用户电话号码
     */
    private String memberPhone;

    private OrderCustomMessage() {
    }

    /**
     * Stores the eight values exactly as given, with no null checks; a cusOperation of "1" is what
     * the item provider treats as a reminder.
     */
    public OrderCustomMessage(String orderId, String orderNumber, String orderCreateTime, String bookingTime, String addressDetail, String memberAddrRemark, String cusOperation, String memberPhone) {
        this.orderId = orderId;
        this.orderNumber = orderNumber;
        this.orderCreateTime = orderCreateTime;
        this.bookingTime = bookingTime;
        this.addressDetail = addressDetail;
        this.memberAddrRemark = memberAddrRemark;
        this.cusOperation = cusOperation;
        this.memberPhone = memberPhone;
    }

    /**
     * Static factory that only wraps the public constructor and takes the same argument order.
     */
    public static OrderCustomMessage obtain(String orderId, String orderNumber, String orderCreateTime, String bookingTime, String addressDetail, String memberAddrRemark, String cusOperation, String memberPhone) {
        OrderCustomMessage message = new OrderCustomMessage(orderId, orderNumber, orderCreateTime, bookingTime, addressDetail, memberAddrRemark, cusOperation, memberPhone);
        return message;
    }


    /**
     * 将消息属性封装成 json 字符串，然后再转换成byte 数组
     */
    @Override
    public byte[] encode() {
        // Each field is put under a key equal to its name; org.json drops a key whose value is
        // null, so null fields are left out of the payload and stay null after decoding.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("orderId", getOrderId());
            jsonObj.put("orderNumber", getOrderNumber());
            jsonObj.put("orderCreateTime", getOrderCreateTime());
            jsonObj.put("bookingTime", getBookingTime());
            jsonObj.put("addressDetail", getAddressDetail());
            jsonObj.put("memberAddrRemark", getMemberAddrRemark());
            jsonObj.put("cusOperation", getCusOperation());
            jsonObj.put("memberPhone", getMemberPhone());
        } catch (Exception e) {
            // A put failure is only logged, and encoding goes on with whatever keys were already
            // added.
            Log.e(TAG, e.getMessage());
        }
        //封装成json 然后进行UTF编码
        try {
            // Example: with only orderId "12" and cusOperation "1" set, the result is the UTF-8
            // bytes of {"orderId":"12","cusOperation":"1"}; the byte-array constructor decodes
            // with the same charset.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if UTF-8 is unavailable, and Java requires every platform to provide it.
        return null;
    }

    /**
     * 从byte 数组中解析出消息属性
     */
    public OrderCustomMessage(byte[] data) {
        String jsonStr = null;
        try {
            // Uses the same charset as encode, so non-ASCII text such as addresses round-trips
            // unchanged.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Each field is set only when its key is present, so a missing key leaves the field
            // null rather than empty; optString turns non-string JSON values such as the number 12
            // into text like "12".
            if (jsonObj.has("orderId"))
                setOrderId(jsonObj.optString("orderId"));
            if (jsonObj.has("orderNumber"))
                setOrderNumber(jsonObj.optString("orderNumber"));
            if (jsonObj.has("orderCreateTime"))
                setOrderCreateTime(jsonObj.optString("orderCreateTime"));
            if (jsonObj.has("bookingTime"))
                setBookingTime(jsonObj.optString("bookingTime"));
            if (jsonObj.has("addressDetail"))
                setAddressDetail(jsonObj.optString("addressDetail"));
            if (jsonObj.has("memberAddrRemark"))
                setMemberAddrRemark(jsonObj.optString("memberAddrRemark"));
            if (jsonObj.has("cusOperation"))
                setCusOperation(jsonObj.optString("cusOperation"));
            if (jsonObj.has("memberPhone"))
                setMemberPhone(jsonObj.optString("memberPhone"));
        } catch (JSONException e) {
            // Malformed JSON is only logged; the object is still built, with the fields read so
            // far and null for the rest.
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }


    //Parcelable接口
    public OrderCustomMessage(Parcel in) {
        // Parcel strings are positional, so these reads must follow the exact order used in
        // writeToParcel; swapping any two lines shifts values into the wrong fields.
        orderId = in.readString();
        orderNumber = in.readString();
        orderCreateTime = in.readString();
        bookingTime = in.readString();
        addressDetail = in.readString();
        memberAddrRemark = in.readString();
        cusOperation = in.readString();
        memberPhone = in.readString();
    }

    /**
     * Android uses this creator to rebuild messages from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<OrderCustomMessage> CREATOR = new Parcelable.Creator<OrderCustomMessage>() {

        @Override
        public OrderCustomMessage createFromParcel(Parcel source) {
            return new OrderCustomMessage(source);
        }

        @Override
        public OrderCustomMessage[] newArray(int size) {
            return new OrderCustomMessage[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor mirrors this write order; writeString also accepts null fields.
        dest.writeString(orderId);
        dest.writeString(orderNumber);
        dest.writeString(orderCreateTime);
        dest.writeString(bookingTime);
        dest.writeString(addressDetail);
        dest.writeString(memberAddrRemark);
        dest.writeString(cusOperation);
        dest.writeString(memberPhone);
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public String getBookingTime() {
        return bookingTime;
    }

    public void setBookingTime(String bookingTime) {
        this.bookingTime = bookingTime;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getMemberAddrRemark() {
        return memberAddrRemark;
    }

    public void setMemberAddrRemark(String memberAddrRemark) {
        this.memberAddrRemark = memberAddrRemark;
    }

    public String getCusOperation() {
        return cusOperation;
    }

    public void setCusOperation(String cusOperation) {
        this.cusOperation = cusOperation;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }
}
