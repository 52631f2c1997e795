// Stand-in for the app's copy of the AAChartCore-Android chart library (only AATools/
// AALinearGradientDirection survived in the sources): the labels drawn beside each point.
package com.altador.common_resources.AAChartCoreLib.AAOptionsModel;

public class AADataLabels {
    public Boolean enabled;
    /** Whether format is HTML; the chart draws <br> as a line break and drops other tags either way. */
    public Boolean useHTML;
    public AAStyle style;
    /** false: a label that would overlap one already drawn is left out. */
    public Boolean allowOverlap;
    /** Label text with {point.name}, {point.y}, {point.percentage}, {series.name}; numbers may carry :.Nf. */
    public String format;

    public AADataLabels enabled(Boolean prop) {
        enabled = prop;
        return this;
    }

    public AADataLabels useHTML(Boolean prop) {
        useHTML = prop;
        return this;
    }

    public AADataLabels style(AAStyle prop) {
        style = prop;
        return this;
    }

    public AADataLabels allowOverlap(Boolean prop) {
        allowOverlap = prop;
        return this;
    }

    public AADataLabels format(String prop) {
        format = prop;
        return this;
    }
}
