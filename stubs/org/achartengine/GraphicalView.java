/*
 * Stand-in for achartengine's chart view (org.achartengine.GraphicalView). It draws one bar per
 * value and series of the dataset, scaled to the renderer's axis range, in the series' colours.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class GraphicalView extends View {
    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final Paint paint = new Paint();

    GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(renderer.getMarginsColor());
        double xSpan = renderer.getXAxisMax() - renderer.getXAxisMin();
        double ySpan = renderer.getYAxisMax() - renderer.getYAxisMin();
        if (xSpan <= 0 || ySpan <= 0) {
            return;
        }
        int count = dataset.getSeriesCount();
        double unit = getWidth() / xSpan;
        double barWidth = unit / (count + renderer.getBarSpacing());
        for (int s = 0; s < count; s++) {
            XYSeries series = dataset.getSeriesAt(s);
            paint.setColor(renderer.getSeriesRendererAt(s).getColor());
            for (int k = 0; k < series.getItemCount(); k++) {
                // Category k sits at x = k + 1, its series' bars side by side around that centre.
                double left = (k + 1 - renderer.getXAxisMin()) * unit - count * barWidth / 2 + s * barWidth;
                double top = getHeight() * (1 - (series.getY(k) - renderer.getYAxisMin()) / ySpan);
                canvas.drawRect((float) left, (float) top, (float) (left + barWidth), getHeight(), paint);
            }
        }
    }
}
