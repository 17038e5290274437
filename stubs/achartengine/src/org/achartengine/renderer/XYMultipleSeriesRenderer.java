/*
 * Stand-in for the AChartEngine chart library, which no registry serves. A chart renderer is not
 * rebuilt: only the members the statistics tabs call, and the returned view plainly draws the
 * values it was given.
 */
package org.achartengine.renderer;

import android.graphics.Paint;

/** Axis settings of an XY chart; only the y-axis maximum is drawn. */
public class XYMultipleSeriesRenderer extends DefaultRenderer {
    public enum Orientation { HORIZONTAL, VERTICAL }

    private double yAxisMax = Double.NaN;

    public void setYAxisMax(double max) { yAxisMax = max; }
    public double getYAxisMax() { return yAxisMax; }
    public void setOrientation(Orientation orientation) { }
    public void setXTitle(String title) { }
    public void setYTitle(String title) { }
    public void setXLabels(int count) { }
    public void setYLabels(int count) { }
    public void setXLabelsAlign(Paint.Align align) { }
    public void setYLabelsAlign(Paint.Align align) { }
    public void setXAxisMin(double min) { }
    public void setXAxisMax(double max) { }
    public void setBarSpacing(double spacing) { }
    public void setMarginsColor(int color) { }
    public void addXTextLabel(double x, String text) { }
}
