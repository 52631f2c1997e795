/*
 * Builds a three-level province, city and district picker from the province.json asset and shows
 * it as soon as it is constructed. initJsonData reads the asset through GetJsonDataUtil, parseData
 * turns the JSON array into AreaDto objects with Gson, and a loop splits them into three parallel
 * lists indexed by province, then city, then district. When the user confirms, the chosen
 * positions index into those lists and the names are joined and passed to the listener.
 */
package com.library.android.widget.pickview;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AreaPickView {
    private Activity mContext;
    private List<AreaDto> options1Items = new ArrayList<>();
    /**
     * options2Items.get(i) holds the city names of province i, and options3Items.get(i).get(c) the
     * district names of city c in that province, so all three lists share one province order.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private OnSelectAreaListener mOnSelectAreaListener;

    public AreaPickView(Activity mContext, OnSelectAreaListener onSelectAreaListener) {
        this.mContext = mContext;
        this.mOnSelectAreaListener = onSelectAreaListener;
        //省市区 解析
        initJsonData();

        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int x, int y, int z, View v) {
                //返回的分别是三个级别的选中位置
                String optionStr1 = "";
                String optionStr2 = "";
                String optionStr3 = "";

                // Each level falls back to an empty string when its list is empty, so a province
                // with no cities yields just the province name.
                if (options1Items.size() > 0) {
                    optionStr1 = options1Items.get(x).getPickerViewText();
                }
                if (options2Items.size() > 0 && options2Items.get(x).size() > 0) {
                    optionStr2 = options2Items.get(x).get(y);
                }
                if (options2Items.size() > 0
                        && options3Items.get(x).size() > 0
                        && options3Items.get(x).get(y).size() > 0) {
                    optionStr3 = options3Items.get(x).get(y).get(z);
                }

                // A city or district equal to this placeholder string is dropped from the result
                // instead of being joined in.
                if ("其他".equals(optionStr2)) {
                    optionStr2 = "";
                }
                if ("其他".equals(optionStr3)) {
                    optionStr3 = "";
                }
                // Names are joined with no separator; province A, city B and district C give
                // "ABC".
                String result = optionStr1 + optionStr2 + optionStr3;
                onSelectAreaListener.onResult(result);
            }
        })
                .setTitleText("选择省/市/区")
                .setTitleColor(Color.rgb(0x15, 0x19, 0x1f))
                .setTitleSize(14)
                .setCancelText("取消")
                .setCancelColor(Color.rgb(0x55, 0x55, 0x55))
                .setSubCalSize(14)
                .setSubmitText("确认")
                .setSubmitColor(Color.rgb(0x05, 0xe6, 0x85))
                .setDividerColor(Color.rgb(0xf0, 0xf0, 0xf0))
                .setTextColorCenter(Color.rgb(0x66, 0x66, 0x66))
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2)
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    public interface OnSelectAreaListener {
        void onResult(String areaStr);
    }

    private void initJsonData() {
        GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();
        String JsonData = getJsonDataUtil.getJson(mContext, "province.json");//获取assets目录下的json文件数据
        // parseData returns an empty list for unreadable JSON, so a missing or broken asset leaves
        // all three option lists empty and the picker has no items.
        options1Items = parseData(JsonData);

        for (int i = 0; i < options1Items.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < options1Items.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = options1Items.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                // District names go into a fresh list per city, so each city keeps its own entry
                // in the province's third-level list.
                City_AreaList.addAll(options1Items.get(i).getCityList().get(c).getArea());
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
    }

    /**
     * Any exception, from malformed JSON or an element that is not an object, ends the loop and
     * returns the entries parsed before it.
     */
    public ArrayList<AreaDto> parseData(String result) {//Gson 解析
        ArrayList<AreaDto> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                AreaDto entity = gson.fromJson(data.optJSONObject(i).toString(), AreaDto.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

}
