/*
 * Stand-in for achartengine's category series (org.achartengine.model.CategorySeries): its values
 * in order, turned into the XYSeries that a dataset holds. The title is taken and not drawn.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class CategorySeries {
    private final List<Double> values = new ArrayList<Double>();

    public CategorySeries(String title) {
    }

    public void add(double value) {
        values.add(value);
    }

    public XYSeries toXYSeries() {
        XYSeries series = new XYSeries();
        for (int k = 0; k < values.size(); k++) {
            series.add(k + 1, values.get(k));
        }
        return series;
    }
}
