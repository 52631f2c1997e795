// Stand-in for Android-PickerView's wheelview (com.contrarywind, not served by any registry): told
// when the user stops a WheelView on an item.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
