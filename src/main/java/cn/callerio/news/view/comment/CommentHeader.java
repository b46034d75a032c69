package cn.callerio.news.view.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The header row of a comment reply block (avatar, name and time are laid out in XML). */
public class CommentHeader extends LinearLayout {
    public CommentHeader(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public CommentHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
