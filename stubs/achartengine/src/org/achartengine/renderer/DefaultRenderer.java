/*
 * Stand-in for the AChartEngine chart library, which no registry serves. A chart renderer is not
 * rebuilt: only the members the statistics tabs call, and the returned view plainly draws the
 * values it was given.
 */
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

/** The chart's title and its series renderers; the other settings are taken and not drawn. */
public class DefaultRenderer {
    private final List<SimpleSeriesRenderer> renderers = new ArrayList<>();
    private String chartTitle = "";
    private float chartTitleTextSize = 15;

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) { renderers.add(renderer); }
    public SimpleSeriesRenderer getSeriesRendererAt(int index) { return renderers.get(index); }
    public int getSeriesRendererCount() { return renderers.size(); }
    public void setChartTitle(String title) { chartTitle = title; }
    public String getChartTitle() { return chartTitle; }
    public void setChartTitleTextSize(float size) { chartTitleTextSize = size; }
    public float getChartTitleTextSize() { return chartTitleTextSize; }
    public void setShowLabels(boolean show) { }
    public void setShowLegend(boolean show) { }
    public void setZoomEnabled(boolean enabled) { }
    public void setPanEnabled(boolean enabled) { }
    public void setZoomButtonsVisible(boolean visible) { }
    public void setApplyBackgroundColor(boolean apply) { }
    public void setBackgroundColor(int color) { }
    public void setAxisTitleTextSize(float size) { }
    public void setLabelsTextSize(float size) { }
    public void setLegendHeight(int height) { }
    public void setMargins(int[] margins) { }
    public void setTextTypeface(String family, int style) { }
}
