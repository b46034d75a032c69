/*
 * Drives the draggable channel grid. Each row shows a channel name, coloured by its position and
 * by the name given through setSelectString, plus an add/delete icon that follows sort mode and
 * the filtered positions. setSortStatus and setSelectPosition store their value and call
 * notifyDataSetChanged, so the grid redraws at once. setSelectString and onFilterItemChange only
 * store their value, which shows on the next redraw. initView reads the ViewHolder that newView
 * stored with the inflated subscribe_category_item row.
 */
package cn.callerio.news.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.callerio.news.R;
import cn.callerio.news.model.ChannelItem;
import cn.callerio.news.view.DragGridView;

import com.component.common.utils.DeviceScreenUtils;

import java.util.ArrayList;

/**
 *  频道列表适配器
 */
public class ChannelAdapter extends DragGridView.DragAdapter<ChannelItem> {

    /**
     * When true, the rows that are not filtered show the delete icon.
     */
    public boolean isSortStatus;
    /**
     * 筛选的Position
     */
    public final ArrayList<Integer> mFilterPositions = new ArrayList<>();
    /**
     * -1 matches no position, because positions start at 0, so no row is selected until
     * setSelectPosition is called.
     */
    public int mSelectPosition = -1;

    public String mSelectString;

    public int mStatus;

    /**
     * No redraw happens here, so the new highlight appears only when the grid next refreshes.
     */
    public void setSelectString(String mSelectString) {
        this.mSelectString = mSelectString;
    }

    public ChannelAdapter(Context context, ArrayList<ChannelItem> goods) {
        super(context, goods);
    }

    @Override
    public View newView(int type, int position, View convertView, ViewGroup parent) {
        return initConvertView(parent, R.layout.subscribe_category_item, new ViewHolder());
    }

    @Override
    public void onDragStatusChange(int fromPosition, int toPosition) {

    }

    @Override
    public void initView(int type, int position, View itemView, ViewGroup parent) {
        ChannelItem channelItem = getItem(position);
        // A null item stops here, before the holder is touched.
        if (channelItem == null) {
            return;
        }
        ViewHolder holder = (ViewHolder) itemView.getTag();

        // Row 0 gets the secondary font colour and every other row the main one. Example:
        // positions 0, 1, 2 give secondary, main, main.
        if (position == 0) {
            holder.name.setTextColor(DeviceScreenUtils.getResourcesColor(R.color.second_font_color));
        } else {
            holder.name.setTextColor(DeviceScreenUtils.getResourcesColor(R.color.main_font_color));
        }

        // A name match overrides the position colour, so even row 0 turns blue when its name
        // equals mSelectString.
        if (channelItem.name.equals(mSelectString)) {
            holder.name.setTextColor(Color.parseColor("#0384F1"));
        }

        holder.name.setText(channelItem.name);
        // The icon is reset on every bind because rows are reused.
        holder.delete.setImageResource(R.drawable.cate_add_icon);
        if (isSortStatus) {
            // In sort mode a filtered position is disabled and loses its icon. Example: with
            // filter [0] and sort on, row 0 is disabled and rows 1 and up show the delete icon.
            if (mFilterPositions.contains(position)) {
                holder.container.setEnabled(false);
                holder.delete.setVisibility(View.GONE);
            } else {
                holder.container.setEnabled(true);
                holder.delete.setImageResource(R.drawable.cate_delete_icon);
                holder.delete.setVisibility(isSortStatus ? View.VISIBLE : View.GONE);
            }
        } else {
            // Outside sort mode every row is enabled and the icon stays hidden.
            holder.container.setEnabled(true);
            holder.delete.setImageResource(R.drawable.cate_add_icon);
            holder.delete.setVisibility(View.GONE);
        }
        holder.flag.setVisibility(View.GONE);
        holder.circle.setVisibility(View.GONE);

        // Only the row whose position equals mSelectPosition is marked selected, and the others
        // are cleared, so a reused row loses an old selection.
        holder.container.setSelected(mSelectPosition == position);

    }

    /**
     * Redraws at once so the selection moves right away.
     */
    public void setSelectPosition(int mSelectPosition) {
        this.mSelectPosition = mSelectPosition;
        notifyDataSetChanged();
    }

    @Override
    public void onFilterItemChange(ArrayList<Integer> filterPositions) {
        // A null list keeps the previous filter. Otherwise the list is copied into
        // mFilterPositions, so later changes to the caller's list do not affect it.
        if (filterPositions != null) {
            mFilterPositions.clear();
            mFilterPositions.addAll(filterPositions);
        }
    }

    public static class ViewHolder {

        @BindView(R.id.rl_subscribe_category)
        public View container;

        @BindView(R.id.iv_flag)
        public ImageView flag;

        @BindView(R.id.iv_delete_icon)
        public ImageView delete;

        @BindView(com.xzkj.sharewifimanage.R.id.axi)
        public View circle;

        @BindView(R.id.tv_name)
        public TextView name;
    }

    /**
     * Redraws so every row switches its icon and enabled state together.
     */
    public void setSortStatus(boolean sortStatus) {
        isSortStatus = sortStatus;
        notifyDataSetChanged();
    }

    public View.OnClickListener mListener;

    /**
     * Stores the listener in mListener.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }


}
