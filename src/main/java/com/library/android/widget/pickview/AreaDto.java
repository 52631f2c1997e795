/*
 * Holds one province parsed from JSON, with its cities and each city's district names, and gives
 * the picker the province name as its display text.
 */
package com.library.android.widget.pickview;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区 (assets/province.json): [{"name":"省","cityList":[{"name":"市","area":["区",...]}]}]
 */
public class AreaDto implements IPickerViewData {

    private String name;
    private List<City> cityList;

    public String getName() {
        return name;
    }

    public List<City> getCityList() {
        // A missing list yields a new empty list, so callers never get null, but anything added to
        // that list is not kept.
        return cityList == null ? new ArrayList<City>() : cityList;
    }

    /** 选择器显示的文字 */
    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class City {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area == null ? new ArrayList<String>() : area;
        }
    }
}
