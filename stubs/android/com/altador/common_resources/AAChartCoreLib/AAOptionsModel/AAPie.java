// Stand-in for the app's copy of the AAChartCore-Android chart library (only AATools/
// AALinearGradientDirection survived in the sources): a pie series, one [name, value] row per slice.
package com.altador.common_resources.AAChartCoreLib.AAOptionsModel;

public class AAPie {
    public String name;
    /** Size of the hole as a percentage of the pie, e.g. "0%" (full pie) or "50%" (ring). */
    public String innerSize;
    public AADataLabels dataLabels;
    public Object[][] data;

    public AAPie name(String prop) {
        name = prop;
        return this;
    }

    public AAPie innerSize(String prop) {
        innerSize = prop;
        return this;
    }

    public AAPie dataLabels(AADataLabels prop) {
        dataLabels = prop;
        return this;
    }

    public AAPie data(Object[][] prop) {
        data = prop;
        return this;
    }
}
