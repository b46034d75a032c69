package cn.callerio.news.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;

/**
 * Draws the divider line of the Divide* views along the edges named by a gravity (Gravity.TOP,
 * BOTTOM, LEFT, RIGHT, combinable; 0 = none). The default is the bottom edge.
 */
final class DivideDrawer {
    private final Paint paint = new Paint();
    int gravity = Gravity.BOTTOM;

    DivideDrawer(View view) {
        paint.setColor(Color.parseColor("#EEEEEE"));
        paint.setStrokeWidth(Math.max(1f, view.getResources().getDisplayMetrics().density / 2));
        view.setWillNotDraw(false);
    }

    void draw(View v, Canvas canvas) {
        if (gravity == 0) return;
        float w = v.getWidth(), h = v.getHeight(), s = paint.getStrokeWidth() / 2;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (vertical == Gravity.TOP || vertical == Gravity.FILL_VERTICAL) canvas.drawLine(0, s, w, s, paint);
        if (vertical == Gravity.BOTTOM || vertical == Gravity.FILL_VERTICAL) canvas.drawLine(0, h - s, w, h - s, paint);
        if (horizontal == Gravity.LEFT || horizontal == Gravity.FILL_HORIZONTAL) canvas.drawLine(s, 0, s, h, paint);
        if (horizontal == Gravity.RIGHT || horizontal == Gravity.FILL_HORIZONTAL) canvas.drawLine(w - s, 0, w - s, h, paint);
    }
}
