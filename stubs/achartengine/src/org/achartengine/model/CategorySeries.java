/*
 * Stand-in for the AChartEngine chart library, which no registry serves. A chart renderer is not
 * rebuilt: only the members the statistics tabs call, and the returned view plainly draws the
 * values it was given.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** Named values, one a pie slice. */
public class CategorySeries {
    private final String title;
    private final List<String> categories = new ArrayList<>();
    private final List<Double> values = new ArrayList<>();

    public CategorySeries(String title) {
        this.title = title;
    }

    public void add(String category, double value) {
        categories.add(category);
        values.add(value);
    }

    public String getTitle() { return title; }
    public int getItemCount() { return values.size(); }
    public String getCategory(int index) { return categories.get(index); }
    public double getValue(int index) { return values.get(index); }
}
