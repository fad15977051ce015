/*
 * Bundles an indicator view with three points, named start, end and center, which are fixed at
 * construction and exposed as final fields for callers to read.
 */
package app.indicator;

import android.graphics.Point;

import cn.carbs.android.indicatorview.library.IndicatorView;

public class IndicatorPoints implements IndicatorView.b {
    public final IndicatorView indicatorView;
    public final Point startPoint;
    public final Point endPoint;
    public final Point centerPoint;

    public IndicatorPoints(IndicatorView indicatorView, Point startPoint, Point endPoint, Point centerPoint) {
        this.indicatorView = indicatorView;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.centerPoint = centerPoint;
    }
}
