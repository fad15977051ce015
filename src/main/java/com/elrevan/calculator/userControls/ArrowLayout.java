/*
 * A ConstraintLayout that draws straight arrows on top of its children. Callers fill four parallel
 * lists through setArrows, or empty them through clear. Both then invalidate the view.
 * dispatchDraw walks the arrows by index and reads the same index from the colors, dotted and
 * double-head lists. When one of those lists is shorter, it falls back to color 0 (fully
 * transparent), a solid line and a single head.
 */
package com.elrevan.calculator.userControls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

public final class ArrowLayout extends ConstraintLayout {
    public boolean drawEnabled;
    public final ArrayList<Point[]> arrows = new ArrayList<>();
    public final ArrayList<Boolean> doubleHeadFlags = new ArrayList<>();
    public final ArrayList<Integer> colors = new ArrayList<>();
    public final ArrayList<Boolean> dottedFlags = new ArrayList<>();

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the arrows appear over them.
        super.dispatchDraw(canvas);

        int i = 0;
        canvas.save();

        if (drawEnabled) {
            for (Point[] arrowPoints : arrows) {
                // Entries without exactly two points are skipped, but the index still advances, so
                // the style lists stay aligned with the arrows.
                if (arrowPoints.length == 2) {
                    Point p1 = arrowPoints[0];
                    Point p2 = arrowPoints[1];
                    int color = i < colors.size() ? colors.get(i) : 0;
                    boolean dotted = i < dottedFlags.size() ? dottedFlags.get(i) : false;
                    boolean doubleHead = i < doubleHeadFlags.size() ? doubleHeadFlags.get(i) : false;

                    Paint paint = new Paint();
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setAntiAlias(true);
                    paint.setStrokeWidth(3);

                    paint.setColor(color);
                    if (dotted) {
                        // Alternates 5 px dashes with 5 px gaps, starting 1 px into the pattern.
                        paint.setPathEffect(new DashPathEffect(new float[]{5f, 5f, 5f, 5f}, 1f));
                    }

                    canvas.drawLine(p1.x, p1.y, p2.x, p2.y, paint);    // 主线

                    int arrowSize = 20; // 箭头大小
                    final double angle = Math.PI / 6;  //30度

                    // 计算箭头线的角度，平设角度+-30度
                    double lineAngle = Math.atan2((double) p2.y - p1.y, (double) p2.x - p1.x);
                    // Subtracting these offsets from p2 puts each barb behind the tip. For a line
                    // running left to right, lineAngle is 0, so each barb ends about 17 px left of
                    // p2 and 10 px above or below it.
                    double angle1 = lineAngle + angle;
                    double angle2 = lineAngle - angle;

                    // 绘制箭头线
                    canvas.drawLine(p2.x, p2.y, p2.x - (int) (arrowSize * Math.cos(angle1)), p2.y - (int) (arrowSize * Math.sin(angle1)), paint);
                    canvas.drawLine(p2.x, p2.y, p2.x - (int) (arrowSize * Math.cos(angle2)), p2.y - (int) (arrowSize * Math.sin(angle2)), paint);

                    if (doubleHead) {
                        // the start head is the end head turned by half a turn
                        double angle3 = angle1 + Math.PI;
                        double angle4 = angle2 - Math.PI;
                        canvas.drawLine(p1.x, p1.y, p1.x - (int) (arrowSize * Math.cos(angle3)), p1.y - (int) (arrowSize * Math.sin(angle3)), paint);
                        canvas.drawLine(p1.x, p1.y, p1.x - (int) (arrowSize * Math.cos(angle4)), p1.y - (int) (arrowSize * Math.sin(angle4)), paint);
                    }
                }
                i++;
            }
        }
        canvas.restore();
    }

    public final void clear() {
        // This leaves drawing enabled with empty lists, so nothing is drawn until setArrows
        // supplies arrows.
        drawEnabled = true;
        arrows.clear();
        doubleHeadFlags.clear();
        colors.clear();
        dottedFlags.clear();
        invalidate();
    }

    public final void setArrows(
        ArrayList<Point[]> arrowList,
        ArrayList<Integer> colorList,
        ArrayList<Boolean> dottedList,
        ArrayList<Boolean> doubleHeadList
    ) {
        drawEnabled = true;
        arrows.clear();
        doubleHeadFlags.clear();
        colors.clear();
        dottedFlags.clear();

        // The list sizes are not checked against each other. The caller's lists are copied element
        // by element, but the Point arrays themselves are shared.
        arrows.addAll(arrowList);
        doubleHeadFlags.addAll(doubleHeadList);
        colors.addAll(colorList);
        dottedFlags.addAll(dottedList);
        invalidate();
    }

    public ArrowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears the default no-drawing flag that ViewGroups carry.
        setWillNotDraw(false);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
}
