// Stand-in for the app's copy of the AAChartCore-Android chart library (only AATools/
// AALinearGradientDirection survived in the sources): what a chart shows, handed to
// AAChartView.aa_drawChartWithChartModel.
package com.altador.common_resources.AAChartCoreLib.AAChartCreator;

public class AAChartModel {
    /** Chart type, e.g. "pie"; AAChartView draws the AAPie series of the model. */
    public String chartType;
    /** Colour as "#rrggbb". */
    public String backgroundColor;
    public Boolean legendEnabled;
    /** Appended to the value in the tooltip of a tapped point. */
    public String tooltipValueSuffix;
    public Object[] series;

    public AAChartModel chartType(String prop) {
        chartType = prop;
        return this;
    }

    public AAChartModel backgroundColor(String prop) {
        backgroundColor = prop;
        return this;
    }

    public AAChartModel legendEnabled(Boolean prop) {
        legendEnabled = prop;
        return this;
    }

    public AAChartModel tooltipValueSuffix(String prop) {
        tooltipValueSuffix = prop;
        return this;
    }

    public AAChartModel series(Object[] prop) {
        series = prop;
        return this;
    }
}
