/*
 * Stand-in for achartengine's bar chart (org.achartengine.chart.BarChart): only its Type, which
 * InOut_mon names. GraphicalView draws the bars.
 */
package org.achartengine.chart;

public class BarChart {

    public enum Type {
        DEFAULT
    }
}
