/*
 * Brings the row stored in pendingPosition into view on the next layout pass, then clears the
 * request. Without smooth scrolling it jumps straight there. With smooth scrolling it first jumps
 * to a nearby row when the target is far off screen, then scrolls the rest of the way. Either way,
 * the target row ends up about a third of the way down the list.
 */
package com.drabevia.sdk.mduisdk.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AutoScrollListView extends ListView {

    public boolean useSmoothScroll;
    /**
     * -1 means no request. Any other value is read and reset by the next layoutChildren call.
     */
    public int pendingPosition = -1;

    public AutoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void layoutChildren() {
        super.layoutChildren();
        if (pendingPosition == -1) {
            return;
        }

        int position = pendingPosition;
        // Cleared before scrolling so the request is acted on once, even though the jump paths lay
        // out again below.
        pendingPosition = -1;

        // The first visible row is left out of the on-screen range, so a target equal to it still
        // scrolls.
        int first = getFirstVisiblePosition() + 1;
        int last = getLastVisiblePosition();

        // If the position is already on the screen there is nothing to do
        if (position >= first && position <= last) {
            return;
        }

        // Example: rows 5..12 visible gives first 6 and last 12, so a far jump lands 12 rows short
        // of the target.
        int howMuchBelow = 2 * (last - first);
        int topPadding = (int) (0.33f * getHeight());

        if (!useSmoothScroll) {
            setSelectionFromTop(position, topPadding);
            super.layoutChildren();
            return;
        }

        if (position < first) {
            // Trying to jump up many positions in one sweep
            // so lets jump to close distance, then smooth scroll
            int closePosition = position + howMuchBelow;
            if (closePosition >= getCount()) {
                closePosition = getCount() - 1;
            }
            // Jump only if the near row is still above the screen; otherwise the smooth scroll
            // alone covers the distance.
            if (closePosition < first) {
                setSelection(closePosition);
                super.layoutChildren();
            }

        } else {
            int closePosition = position - howMuchBelow;

            if (closePosition < 0) {
                closePosition = 0;
            }

            if (closePosition > last) {
                setSelection(closePosition);
                super.layoutChildren();
            }
        }

        smoothScrollToPositionFromTop(position, topPadding);
    }
}
