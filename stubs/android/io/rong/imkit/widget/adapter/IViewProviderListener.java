// Stand-in for RongCloud IM (IMKit 5.x): what a row provider reports to the screen that owns the list.
package io.rong.imkit.widget.adapter;

public interface IViewProviderListener<T> {
    /** clickType: a constant of the provider that reports it (e.g. BaseMessageItemProvider.CLICK_RESEND). */
    void onViewClick(int clickType, T data);
}
