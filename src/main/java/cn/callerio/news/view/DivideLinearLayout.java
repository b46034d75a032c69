package cn.callerio.news.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/** A LinearLayout with a divider line along one edge (bottom by default, see setDivideGravity). */
public class DivideLinearLayout extends android.widget.LinearLayout {
    private final DivideDrawer divide = new DivideDrawer(this);

    public DivideLinearLayout(Context context) {
        super(context);
    }

    public DivideLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DivideLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Where the divider is drawn: a Gravity edge mask, 0 for none. */
    public void setDivideGravity(int gravity) {
        divide.gravity = gravity;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        divide.draw(this, canvas);
    }
}
