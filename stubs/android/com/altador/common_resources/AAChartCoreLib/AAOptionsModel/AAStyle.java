// Stand-in for the app's copy of the AAChartCore-Android chart library (only AATools/
// AALinearGradientDirection survived in the sources): the text style of chart labels.
package com.altador.common_resources.AAChartCoreLib.AAOptionsModel;

public class AAStyle {
    /** Font size in dp (null: the chart's default). */
    public Float fontSize;

    public AAStyle fontSize(Float prop) {
        fontSize = prop;
        return this;
    }
}
