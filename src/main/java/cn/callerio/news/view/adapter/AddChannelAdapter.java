/*
 * Shows the channels that have already been added, one subscribe_category_item row per
 * ChannelItem. newView inflates the row through the base adapter with a fresh ViewHolder. initView
 * then reads that holder back from the row's tag and fills it, so it depends on the row coming
 * from newView.
 */
package cn.callerio.news.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.callerio.news.R;
import cn.callerio.news.model.ChannelItem;

import java.util.ArrayList;

/**
 *  已添加频道列表适配器
 */
public class AddChannelAdapter extends MyBaseAdapter<ChannelItem> {
    public AddChannelAdapter(Context context, ArrayList<ChannelItem> goods) {
        super(context, goods);
    }

    @Override
    public View newView(int type, int position, View convertView, ViewGroup parent) {
        return initConvertView(parent, R.layout.subscribe_category_item, new ViewHolder());
    }

    @Override
    public void initView(int type, int position, View itemView, ViewGroup parent) {
        ViewHolder holder = (ViewHolder) itemView.getTag();
        // The row is filled from the item at the same position the list asks for.
        ChannelItem channelItem = getItem(position);
        holder.name.setText(channelItem.name);
        // In this list every channel shows its delete icon and never shows the circle view,
        // whatever its position.
        holder.delete.setVisibility(View.VISIBLE);
        holder.circle.setVisibility(View.GONE);
    }


    /**
     * These fields are filled by the matching binding class, and each id must exist in
     * subscribe_category_item.
     */
    public static class ViewHolder {

        @BindView(R.id.iv_flag)
        public ImageView flag;

        @BindView(R.id.tv_name)
        public TextView name;

        @BindView(R.id.iv_delete_icon)
        public View delete;

        @BindView(com.xzkj.sharewifimanage.R.id.axi)
        public View circle;
    }

}
