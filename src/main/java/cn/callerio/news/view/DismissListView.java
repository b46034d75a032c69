package cn.callerio.news.view;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe-to-dismiss for a RecyclerView's rows: a row swiped left or right is reported to the
 * listener by position (which removes it from the adapter). Without a listener nothing is swiped.
 */
public class DismissListView {

    public interface OnDismissListener {
        void onDismiss(int position);
    }

    private OnDismissListener listener;

    public DismissListView(RecyclerView recyclerView) {
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder vh, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public int getSwipeDirs(RecyclerView rv, RecyclerView.ViewHolder vh) {
                return listener == null ? 0 : super.getSwipeDirs(rv, vh);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder vh, int direction) {
                int position = vh.getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) listener.onDismiss(position);
            }
        }).attachToRecyclerView(recyclerView);
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.listener = listener;
    }

    /** Dismisses the row at the position as if it had been swiped away. */
    public void dismiss(int position) {
        if (listener != null) listener.onDismiss(position);
    }
}
