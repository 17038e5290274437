/*
 * Stand-in for the AChartEngine chart library, which no registry serves. A chart renderer is not
 * rebuilt: only the members the statistics tabs call, and the returned view plainly draws the
 * values it was given.
 */
package org.achartengine.renderer;

/** How one series or slice is drawn: its colour. */
public class SimpleSeriesRenderer {
    private int color;

    public void setColor(int color) { this.color = color; }
    public int getColor() { return color; }
    public void setDisplayChartValues(boolean display) { }
    public void setDisplayChartValuesDistance(int distance) { }
}
