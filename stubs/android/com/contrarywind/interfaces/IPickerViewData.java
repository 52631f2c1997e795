// Stand-in for Android-PickerView's wheelview (com.contrarywind, not served by any registry): an
// item that gives its own text to a WheelView (other items show their toString()).
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
