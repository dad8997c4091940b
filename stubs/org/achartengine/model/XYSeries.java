/*
 * Stand-in for achartengine's XY series (org.achartengine.model.XYSeries): a title and its
 * points, as CategorySeries.toXYSeries hands them to the dataset.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {
    private final String title;
    private final List<double[]> points = new ArrayList<double[]>();

    public XYSeries(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void add(double x, double y) {
        points.add(new double[] { x, y });
    }

    public int getItemCount() {
        return points.size();
    }

    public double getY(int index) {
        return points.get(index)[1];
    }
}
