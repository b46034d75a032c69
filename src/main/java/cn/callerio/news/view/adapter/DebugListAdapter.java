/*
 * Lists debug entries as rows with a title and a line of secondary text, the second kept in a list
 * parallel to the items. newView builds a row from debug_list_item with a fresh ViewHolder,
 * initView fills that row by position, and updateSubInfo replaces one secondary line in place.
 */
package cn.callerio.news.view.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.callerio.news.MyApp;
import cn.callerio.news.R;

import com.component.common.utils.DeviceScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class DebugListAdapter extends MyBaseAdapter<String> {


    public ArrayList<String> subInfos = new ArrayList<>();


    /**
     * initView reads subInfos at each row position, so subInfo needs at least as many entries as
     * items; a null array leaves subInfos empty.
     */
    public DebugListAdapter(Context mContext, ArrayList<String> items, String[] subInfo) {
        super(mContext, items);
        if (subInfo != null) {
            subInfos.addAll(Arrays.asList(subInfo));
        }
    }

    @Override
    public void initView(int type, final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.title.setText(getItem(position));
        // The row whose title equals this exact literal gets red secondary text rendered as HTML,
        // with the current user's ID appended inside a red font tag.
        if (getItem(position).equals("处理新用户")) {
            holder.subInfo.setTextColor(DeviceScreenUtils.getResourcesColor(R.color.red));
            holder.subInfo
                    .setText(
                            Html.fromHtml(subInfos.get(position) + " <font color='red' size='20'>UID: " + MyApp.getUser().getUserId()
                                    + "</font>"));
        } else {
            holder.subInfo.setText(subInfos.get(position));
        }
    }

    @Override
    public View newView(int type, int position, View convertView, ViewGroup parent) {
        return super.initConvertView(parent, R.layout.debug_list_item, new ViewHolder());
    }

    /**
     * Replaces the secondary text at position; ArrayList.set throws for a position outside the
     * list, and the row shows the new text the next time initView binds it.
     */
    public void updateSubInfo(int position, String info) {
        subInfos.set(position, info);
    }


    public static class ViewHolder {

        @BindView(com.xzkj.sharewifimanage.R.id.auw)
        public TextView title;
        @BindView(R.id.tv_sub_info)
        public TextView subInfo;
    }

}
