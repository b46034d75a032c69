package cn.callerio.news.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView drawn in fake bold (thickened strokes), for fonts without a bold face. */
public class FakeTextView extends AppCompatTextView {
    public FakeTextView(Context context) {
        super(context);
        getPaint().setFakeBoldText(true);
    }

    public FakeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getPaint().setFakeBoldText(true);
    }

    public FakeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getPaint().setFakeBoldText(true);
    }
}
