/*
 * Stand-in for achartengine's chart renderer (org.achartengine.renderer.XYMultipleSeriesRenderer).
 * GraphicalView draws with its axis range, bar spacing, background and series renderers; the
 * text, label and legend settings InOut_mon makes are taken and not drawn.
 */
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer {
    private final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();
    /**
     * Axis bounds start at 0 here, unlike achartengine, where unset bounds are computed from the
     * data; a chart whose axis max is never set has no span, and GraphicalView then draws only its
     * background.
     */
    private double xMin;
    private double xMax;
    private double yMin;
    private double yMax;
    private double barSpacing;
    private int marginsColor;

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(index);
    }

    public double getXAxisMin() {
        return xMin;
    }

    public void setXAxisMin(double min) {
        xMin = min;
    }

    public double getXAxisMax() {
        return xMax;
    }

    public void setXAxisMax(double max) {
        xMax = max;
    }

    public double getYAxisMin() {
        return yMin;
    }

    public void setYAxisMin(double min) {
        yMin = min;
    }

    public double getYAxisMax() {
        return yMax;
    }

    public void setYAxisMax(double max) {
        yMax = max;
    }

    public double getBarSpacing() {
        return barSpacing;
    }

    public void setBarSpacing(double spacing) {
        barSpacing = spacing;
    }

    public int getMarginsColor() {
        return marginsColor;
    }

    public void setMarginsColor(int color) {
        marginsColor = color;
    }

    public void setChartTitle(String title) {
    }

    public void setXTitle(String title) {
    }

    public void setYTitle(String title) {
    }

    public void setAxesColor(int color) {
    }

    public void setLabelsColor(int color) {
    }

    public void setAxisTitleTextSize(float size) {
    }

    public void setChartTitleTextSize(float size) {
    }

    public void setLabelsTextSize(float size) {
    }

    public void setLegendTextSize(float size) {
    }

    public void setChartValuesTextSize(float size) {
    }

    public void setXLabels(int count) {
    }

    public void setYLabels(int count) {
    }

    public void setXLabelsAlign(Paint.Align align) {
    }

    public void setYLabelsAlign(Paint.Align align) {
    }

    public void setMargins(int[] margins) {
    }

    public void setXLabelsColor(int color) {
    }

    public void setLegendHeight(int height) {
    }

    public void setPanEnabled(boolean x, boolean y) {
    }
}
