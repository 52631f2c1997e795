/*
 * Adapts a title and two icon resource ids to the tab library's CustomTabEntity, which reads them
 * through the three overridden getters. Values are fixed at construction, and nothing changes them
 * afterwards.
 */
package com.altador.common_resources.dto;

import com.flyco.tablayout.listener.CustomTabEntity;

// 顶部/底部标签（本地）：标题与选中、未选中图标
public class MainTabDto implements CustomTabEntity {
    private String title;
    private int selectedIcon;
    private int unselectedIcon;

    public MainTabDto(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
