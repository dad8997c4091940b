/*
 * Stand-in for achartengine's series renderer (org.achartengine.renderer.SimpleSeriesRenderer).
 * GraphicalView draws with its colour; the other settings InOut_mon makes are taken and not drawn.
 */
package org.achartengine.renderer;

public class SimpleSeriesRenderer {
    private int color;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDisplayChartValues(boolean display) {
    }

    public void setChartValuesTextSize(float size) {
    }

    public void setGradientEnabled(boolean enabled) {
    }

    public void setGradientStart(double start, int color) {
    }

    public void setGradientStop(double stop, int color) {
    }
}
