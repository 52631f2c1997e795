/*
 * Custom IM message content describing an idle goods item: its id, name, price and image, all held
 * as strings. encode writes the four fields as a UTF-8 JSON object, and the byte[] constructor
 * parses that JSON back into fields. The Parcel constructor and writeToParcel copy the same four
 * fields in the same order, and CREATOR rebuilds instances from a Parcel.
 */
package com.altador.module_message.im.idleNotice;

import android.os.Parcel;
import android.os.Parcelable;

import com.library.android.utils.log.KtLog;

import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息对象
 * 定义消息类，继承 MessageContent。
 */
@MessageTag(value = "GN:IdleCustomMsg", flag = 3)
public class IdleCustomMessage extends MessageContent {
    private static final String TAG = "IdleCustomMessage";

    private String goodsId;
    private String goodsName;
    private String goodsPrice;
    private String showImg;

    private IdleCustomMessage() {
    }

    public IdleCustomMessage(String goodsId, String goodsName, String goodsPrice, String showImg) {
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.goodsPrice = goodsPrice;
        this.showImg = showImg;
    }

    /**
     * Delegates to the public constructor, so each call returns a new instance.
     */
    public static IdleCustomMessage obtain(String goodsId, String goodsName, String goodsPrice, String showImg) {
        IdleCustomMessage idleCustomMessage = new IdleCustomMessage(goodsId, goodsName, goodsPrice, showImg);
        return idleCustomMessage;
    }

    //将消息中的属性值拼入到一个JSONObject结构中，并返回utf-8的byte[]数据
    @Override
    public byte[] encode() {

        // These keys must match the ones the byte[] constructor looks up.
        JSONObject jsonObj = new JSONObject();
        // JSONObject.put with a null value removes the key, so a null field is left out of the
        // JSON.
        try {
            jsonObj.put("goodsId", getGoodsId());
            jsonObj.put("goodsName", getGoodsName());
            jsonObj.put("goodsPrice", getGoodsPrice());
            jsonObj.put("showImg", getShowImg());
        } catch (Exception e) {
            // If a put fails, the fields already added are still encoded below.
            KtLog.e(TAG, e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when UTF-8 encoding throws; the caller then gets null.
        return null;
    }

    // 解析 encode 生成的 utf-8 JSON 数据
    public IdleCustomMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Each field is set only when its key is present, so a missing key leaves that field
            // null. optString turns non-string values into text; for example, a price stored as
            // the number 12.5 becomes "12.5".
            if (jsonObj.has("goodsId"))
                setGoodsId(jsonObj.optString("goodsId"));
            if (jsonObj.has("goodsName"))
                setGoodsName(jsonObj.optString("goodsName"));
            if (jsonObj.has("goodsPrice"))
                setGoodsPrice(jsonObj.optString("goodsPrice"));
            if (jsonObj.has("showImg"))
                setShowImg(jsonObj.optString("showImg"));
        } catch (JSONException e) {
            // Malformed JSON is only logged, and the object keeps any fields that were set before
            // the error.
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    /**
     * The reads must follow writeToParcel's order: id, name, price, then image.
     */
    public IdleCustomMessage(Parcel in) {
        goodsId = in.readString();
        goodsName = in.readString();
        goodsPrice = in.readString();
        showImg = in.readString();
    }

    //将每一个字段依次写入 parcel 容器中
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goodsId);
        dest.writeString(goodsName);
        dest.writeString(goodsPrice);
        dest.writeString(showImg);
    }

    /**
     * Android looks up this static CREATOR field to rebuild the message from a Parcel.
     */
    public static final Parcelable.Creator<IdleCustomMessage> CREATOR = new Parcelable.Creator<IdleCustomMessage>() {

        @Override
        public IdleCustomMessage createFromParcel(Parcel source) {
            return new IdleCustomMessage(source);
        }

        @Override
        public IdleCustomMessage[] newArray(int size) {
            return new IdleCustomMessage[size];
        }
    };


    @Override
    public int describeContents() {
        // No file descriptors are written to the Parcel, so no content flags are reported.
        return 0;
    }


    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getShowImg() {
        return showImg;
    }

    public void setShowImg(String showImg) {
        this.showImg = showImg;
    }
}
