/*
 * Shows exchange records as rows with a title, a tip, a status and one line that holds either the
 * record time or a failure reason. newView inflates item_exchange_records with a fresh ViewHolder,
 * and initView fills it from the record at that position. Each empty field is replaced with an
 * empty string, so a recycled row does not keep stale text.
 */
package cn.callerio.news.view.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.callerio.news.R;
import cn.callerio.news.model.ExchangeRecords;

import com.component.common.utils.DeviceScreenUtils;

import java.util.ArrayList;

public class ExchangeRecordsAdapter extends MyBaseAdapter<ExchangeRecords> {

    public ExchangeRecordsAdapter(Activity context, ArrayList<ExchangeRecords> items) {
        super(context, items);
    }

    @Override
    public void initView(int type, int position, View convertView, ViewGroup parent) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        ExchangeRecords item = getItem(position);
        if (item != null) {
            holder.title.setText(TextUtils.isEmpty(item.getTitle()) ? "" : (item.getTitle()));
            holder.tip_name.setText(TextUtils.isEmpty(item.getTip()) ? "" : (item.getTip()));
            holder.status.setText(TextUtils.isEmpty(item.getStatus()) ? "" : item.getStatus());

            // Only an is_error of exactly "1" counts as a failure. Null, empty or any other value
            // shows the time and removes the compound drawables, which undoes the icon a recycled
            // failure row may still carry.
            if (TextUtils.isEmpty(item.getIs_error()) || !"1".equals(item.getIs_error())) {
                holder.tip_or_time
                        .setText(TextUtils.isEmpty(items.get(position).getTime()) ? "" : (item.getTime()));
                holder.tip_or_time.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                // The failure line formats the exchange_fail_reason string with the message, puts
                // doubt_icon to its left and spaces it by the exchange_records_drawablePadding
                // dimension, truncated to whole pixels.
                holder.tip_or_time.setText(
                        DeviceScreenUtils.getStr(R.string.exchange_fail_reason,
                                TextUtils.isEmpty(item.getMsg()) ? "" : (item.getMsg())));
                holder.tip_or_time
                        .setCompoundDrawablesWithIntrinsicBounds(R.drawable.doubt_icon, 0, 0, 0);
                holder.tip_or_time
                        .setCompoundDrawablePadding(
                                (int) DeviceScreenUtils
                                        .getDimension(R.dimen.exchange_records_drawablePadding));
            }
        }
    }

    @Override
    public View newView(int type, int position, View convertView, ViewGroup parent) {
        return super.initConvertView(parent, R.layout.item_exchange_records, new ViewHolder());
    }

    public static class ViewHolder {

        @BindView(com.xzkj.sharewifimanage.R.id.auw)
        public TextView title;
        @BindView(R.id.tv_tip_name)
        public TextView tip_name;
        @BindView(R.id.tv_tip_or_time)
        public TextView tip_or_time;
        @BindView(R.id.tv_status)
        public TextView status;
    }
}
