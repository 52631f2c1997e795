package com.altador.common_resources.AAChartCoreLib.AATools;

/**
 * 渐变色（线性渐变）方向 beautiful color gradient direction for the series
 */
public enum AALinearGradientDirection {
    /**
     * Each name gives the side or corner the gradient runs toward; it starts from the opposite
     * one.
     */
    ToTop,             //from bottom to top
    ToBottom,          //from top to bottom
    ToLeft,            //from right to left   渐变方向,从右到左
    ToRight,           //from left to right   渐变方向,从左到右
    ToTopLeft,
    ToTopRight,
    ToBottomLeft,      //from top right to bottom left
    ToBottomRight      //from top left to bottom right
}
