/*
 * Stand-in for the AChartEngine chart library, which no registry serves. A chart renderer is not
 * rebuilt: only the members the statistics tabs call, and the returned view plainly draws the
 * values it was given.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** Points of one line or bar series. */
public class XYSeries {
    private final String title;
    private final List<double[]> points = new ArrayList<>();

    public XYSeries(String title) {
        this.title = title;
    }

    public void add(double x, double y) {
        points.add(new double[] { x, y });
    }

    public String getTitle() { return title; }
    public int getItemCount() { return points.size(); }
    public double getX(int index) { return points.get(index)[0]; }
    public double getY(int index) { return points.get(index)[1]; }
}
