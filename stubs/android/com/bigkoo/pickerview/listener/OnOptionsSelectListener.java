// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry): told the
// positions chosen on the three wheels of an OptionsPickerView when it is confirmed.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
