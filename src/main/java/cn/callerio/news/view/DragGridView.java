package cn.callerio.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

import cn.callerio.news.view.adapter.MyBaseAdapter;

/**
 * A grid whose items can be reordered by dragging while dragging is enabled: a long press picks an
 * item up, moving over another item moves it there. The first {@link #setFixedCount fixed} items
 * stay in place. The grid shows all its rows (it is placed inside a scrolling page).
 */
public class DragGridView extends GridView {

    /** The adapter of a drag grid: told of each move and of the positions that cannot move. */
    public abstract static class DragAdapter<T> extends MyBaseAdapter<T> {
        public DragAdapter(Context context, List<T> items) {
            super(context, items);
        }

        /** Called after the item at fromPosition moved to toPosition. */
        public abstract void onDragStatusChange(int fromPosition, int toPosition);

        /** The positions that cannot be dragged or displaced. */
        public abstract void onFilterItemChange(ArrayList<Integer> filterPositions);

        /** Moves an item from one position to another. */
        public void move(int from, int to) {
            if (from == to || from < 0 || to < 0 || from >= items.size() || to >= items.size()) return;
            T item = items.remove(from);
            items.add(to, item);
            notifyDataSetChanged();
            onDragStatusChange(from, to);
        }
    }

    private boolean dragEnable;
    private int fixedCount = 1;
    private int dragPosition = INVALID_POSITION;
    private View dragView;

    public DragGridView(Context context) {
        super(context);
        init();
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnItemLongClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            if (!dragEnable || position < fixedCount) return false;
            dragPosition = position;
            dragView = view;
            getParent().requestDisallowInterceptTouchEvent(true);
            view.setAlpha(0.6f);
            view.setScaleX(1.1f);
            view.setScaleY(1.1f);
            return true;
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        notifyFilter();
    }

    public void setDragEnable(boolean enable) {
        dragEnable = enable;
        if (!enable) endDrag();
        notifyFilter();
    }

    public boolean isDragEnable() {
        return dragEnable;
    }

    /** How many leading items are pinned (default 1). */
    public void setFixedCount(int count) {
        fixedCount = Math.max(0, count);
        notifyFilter();
    }

    private void notifyFilter() {
        if (getAdapter() instanceof DragAdapter) {
            ArrayList<Integer> filter = new ArrayList<>();
            for (int i = 0; i < fixedCount; i++) filter.add(i);
            ((DragAdapter<?>) getAdapter()).onFilterItemChange(filter);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition != INVALID_POSITION) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE: {
                    int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                    if (target != INVALID_POSITION && target >= fixedCount && target != dragPosition
                            && getAdapter() instanceof DragAdapter) {
                        ((DragAdapter<?>) getAdapter()).move(dragPosition, target);
                        dragPosition = target;
                    }
                    return true;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    endDrag();
                    return true;
                default:
                    return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void endDrag() {
        if (dragView != null) {
            dragView.setAlpha(1f);
            dragView.setScaleX(1f);
            dragView.setScaleY(1f);
        }
        dragView = null;
        dragPosition = INVALID_POSITION;
        // rows are rebuilt so no recycled view keeps the lifted look
        if (getAdapter() instanceof DragAdapter) ((DragAdapter<?>) getAdapter()).notifyDataSetChanged();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
