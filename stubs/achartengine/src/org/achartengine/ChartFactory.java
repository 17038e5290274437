/*
 * Stand-in for the AChartEngine chart library, which no registry serves. A chart renderer is not
 * rebuilt: only the members the statistics tabs call, and the returned view plainly draws the
 * values it was given.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/** Views that plainly draw the given values: pie slices, or one bar per point. */
public class ChartFactory {

    /**
     * Only the slices are drawn here; AChartEngine's pie chart also draws slice labels and a
     * legend unless the renderer turns them off.
     */
    public static View getPieChartView(Context context, final CategorySeries series, final DefaultRenderer renderer) {
        return new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                Paint paint = title(canvas, renderer);
                double total = 0;
                for (int i = 0; i < series.getItemCount(); i++) {
                    total += series.getValue(i);
                }
                float size = Math.min(getWidth(), getHeight() - 40) - 10;
                RectF box = new RectF(5, 40, 5 + size, 40 + size);
                float start = -90;
                for (int i = 0; i < series.getItemCount() && total > 0; i++) {
                    float sweep = (float) (series.getValue(i) / total * 360);
                    paint.setColor(renderer.getSeriesRendererAt(i % renderer.getSeriesRendererCount()).getColor());
                    canvas.drawArc(box, start, sweep, true, paint);
                    start += sweep;
                }
            }
        };
    }

    /**
     * types is never read here, so every series is drawn as bars; in AChartEngine each entry of
     * types chooses that series' chart type, such as line or bar.
     */
    public static View getCombinedXYChartView(Context context, final XYMultipleSeriesDataset dataset,
            final XYMultipleSeriesRenderer renderer, String[] types) {
        return new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                Paint paint = title(canvas, renderer);
                double max = renderer.getYAxisMax();
                int slots = 1;
                for (int s = 0; s < dataset.getSeriesCount(); s++) {
                    XYSeries series = dataset.getSeriesAt(s);
                    slots = Math.max(slots, series.getItemCount() * dataset.getSeriesCount());
                    for (int i = 0; Double.isNaN(renderer.getYAxisMax()) && i < series.getItemCount(); i++) {
                        max = Double.isNaN(max) ? series.getY(i) : Math.max(max, series.getY(i));
                    }
                }
                float width = getWidth() / (float) slots, bottom = getHeight();
                for (int s = 0; s < dataset.getSeriesCount(); s++) {
                    XYSeries series = dataset.getSeriesAt(s);
                    paint.setColor(renderer.getSeriesRendererAt(s % renderer.getSeriesRendererCount()).getColor());
                    for (int i = 0; i < series.getItemCount() && max > 0; i++) {
                        float left = (i * dataset.getSeriesCount() + s) * width;
                        float top = bottom - (float) (series.getY(i) / max) * (bottom - 40);
                        canvas.drawRect(left, top, left + width * 0.8f, bottom, paint);
                    }
                }
            }
        };
    }

    private static Paint title(Canvas canvas, DefaultRenderer renderer) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(renderer.getChartTitleTextSize());
        canvas.drawText(renderer.getChartTitle(), 5, renderer.getChartTitleTextSize() + 5, paint);
        return paint;
    }
}
