// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry): a picker of
// up to three linked wheels (e.g. province, its cities, the city's areas). Moving a wheel refills the
// wheels after it; confirming hands the three positions to the OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private WheelView wheel1;
    private WheelView wheel2;
    private WheelView wheel3;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        initCustomLayout();
    }

    /** Sets the three levels: options2Items.get(i) belongs to item i of the first level, and so on. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        if (wheel1 == null) {
            wheel1 = addWheel(null, 0);
            wheel1.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    refill(index, wheel2 == null ? 0 : wheel2.getCurrentItem(), wheel3 == null ? 0 : wheel3.getCurrentItem());
                }
            });
        }
        if (wheel2 == null && options2Items != null) {
            wheel2 = addWheel(null, 0);
            wheel2.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    refill(wheel1.getCurrentItem(), index, wheel3 == null ? 0 : wheel3.getCurrentItem());
                }
            });
        }
        if (wheel3 == null && options3Items != null) {
            wheel3 = addWheel(null, 0);
        }
        refill(0, 0, 0);
    }

    /** Fills the wheels for the given positions, each kept within its list. */
    private void refill(int option1, int option2, int option3) {
        List<T> level1 = options1Items == null ? Collections.<T>emptyList() : options1Items;
        wheel1.setAdapter(new ArrayWheelAdapter<>(level1));
        wheel1.setCurrentItem(option1);
        option1 = wheel1.getCurrentItem();
        if (wheel2 != null) {
            List<T> level2 = options2Items != null && option1 < options2Items.size()
                    ? options2Items.get(option1) : Collections.<T>emptyList();
            wheel2.setAdapter(new ArrayWheelAdapter<>(level2));
            wheel2.setCurrentItem(option2);
            option2 = wheel2.getCurrentItem();
        }
        if (wheel3 != null) {
            List<T> level3 = Collections.emptyList();
            if (options3Items != null && option1 < options3Items.size()) {
                List<List<T>> areas = options3Items.get(option1);
                if (areas != null && option2 < areas.size()) {
                    level3 = areas.get(option2);
                }
            }
            wheel3.setAdapter(new ArrayWheelAdapter<>(level3));
            wheel3.setCurrentItem(option3);
        }
    }

    @Override
    protected void returnData(View clickView) {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(
                    wheel1 == null ? 0 : wheel1.getCurrentItem(),
                    wheel2 == null ? 0 : wheel2.getCurrentItem(),
                    wheel3 == null ? 0 : wheel3.getCurrentItem(), clickView);
        }
    }
}
