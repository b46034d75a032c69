package cn.callerio.news.view.guideview;

import android.view.LayoutInflater;
import android.view.View;

/** A view placed on a guide's mask, next to the highlighted target. */
public interface Component {
    int FIT_START = 32;
    int FIT_END = 48;
    int FIT_CENTER = 16;

    int ANCHOR_LEFT = 1;
    int ANCHOR_RIGHT = 2;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_TOP = 3;
    int ANCHOR_OVER = 5;

    View getView(LayoutInflater inflater);

    /** Which side of the target it sits on (ANCHOR_*). */
    int getAnchor();

    /** How it lines up along that side (FIT_*). */
    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
