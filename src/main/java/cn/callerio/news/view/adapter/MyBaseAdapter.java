package cn.callerio.news.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over an ArrayList. Subclasses create an item view in
 * {@link #newView(int, int, View, ViewGroup)} (only when there is none to reuse) and bind it in
 * {@link #initView(int, int, View, ViewGroup)}; the first argument of both is the view type.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
    public Context mContext;
    public LayoutInflater mInflater;
    public final ArrayList<T> items = new ArrayList<>();

    public MyBaseAdapter(Context context, List<T> items) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        if (items != null) this.items.addAll(items);
    }

    public abstract View newView(int type, int position, View convertView, ViewGroup parent);

    public abstract void initView(int type, int position, View convertView, ViewGroup parent);

    /** Inflates a row without a holder. */
    public View initConvertView(ViewGroup parent, int layoutRes) {
        return mInflater.inflate(layoutRes, parent, false);
    }

    /** Inflates a row, binds the holder's views to it (ButterKnife) and keeps it as the row's tag. */
    public View initConvertView(ViewGroup parent, int layoutRes, Object holder) {
        View view = mInflater.inflate(layoutRes, parent, false);
        ButterKnife.bind(holder, view);
        view.setTag(holder);
        return view;
    }

    /**
     * As above; with clearImagesOnRecycle the list clears the pictures of rows it recycles, so a
     * reused row never shows the previous item's picture while the new one loads.
     */
    public View initConvertView(ViewGroup parent, int layoutRes, Object holder, boolean clearImagesOnRecycle) {
        View view = initConvertView(parent, layoutRes, holder);
        if (clearImagesOnRecycle && parent instanceof AbsListView) {
            ((AbsListView) parent).setRecyclerListener(MyBaseAdapter::clearImages);
        }
        return view;
    }

    private static void clearImages(View view) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) clearImages(group.getChildAt(i));
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (convertView == null) {
            convertView = newView(type, position, null, parent);
        }
        initView(type, position, convertView, parent);
        return convertView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ArrayList<T> getItems() {
        return items;
    }

    /** Replaces all items. */
    public void swrpDatas(List<T> items) {
        List<T> copy = items != null ? new ArrayList<>(items) : null;
        this.items.clear();
        if (copy != null) this.items.addAll(copy);
        notifyDataSetChanged();
    }

    public void setItems(List<T> items) {
        swrpDatas(items);
    }

    /** Appends a page of items at the end. */
    public void addFootData(List<T> items) {
        if (items == null || items.isEmpty()) return;
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        addFootData(items);
    }

    public void addData(T item) {
        if (item == null) return;
        items.add(item);
        notifyDataSetChanged();
    }

    public void addData(int index, T item) {
        if (item == null) return;
        items.add(Math.max(0, Math.min(index, items.size())), item);
        notifyDataSetChanged();
    }

    /** Removes and returns the item at the position (null when out of range). */
    public T remove(int position) {
        if (position < 0 || position >= items.size()) return null;
        T removed = items.remove(position);
        notifyDataSetChanged();
        return removed;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }
}
