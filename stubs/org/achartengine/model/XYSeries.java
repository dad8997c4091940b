/*
 * Stand-in for achartengine's XY series (org.achartengine.model.XYSeries): the points that
 * CategorySeries.toXYSeries hands to the dataset. The stand-in draws no titles.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {
    private final List<double[]> points = new ArrayList<double[]>();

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
