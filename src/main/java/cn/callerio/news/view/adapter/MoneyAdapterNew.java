package cn.callerio.news.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.callerio.news.model.MoneyItemValue;

/**
 * The withdraw amounts grid: each cell shows the amount in yuan and its note; the cell at
 * {@link #selectPosition} is highlighted.
 */
public class MoneyAdapterNew extends MyBaseAdapter<MoneyItemValue> {
    public int selectPosition = 0;

    public MoneyAdapterNew(Context context, List<MoneyItemValue> items) {
        super(context, items);
    }

    @Override
    public View newView(int type, int position, View convertView, ViewGroup parent) {
        float d = mContext.getResources().getDisplayMetrics().density;
        LinearLayout cell = new LinearLayout(mContext);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (64 * d)));
        TextView money = new TextView(mContext);
        money.setTextSize(18);
        money.setGravity(Gravity.CENTER);
        TextView sub = new TextView(mContext);
        sub.setTextSize(11);
        sub.setGravity(Gravity.CENTER);
        cell.addView(money);
        cell.addView(sub);
        cell.setTag(new TextView[]{money, sub});
        return cell;
    }

    @Override
    public void initView(int type, int position, View convertView, ViewGroup parent) {
        MoneyItemValue item = getItem(position);
        TextView[] views = (TextView[]) convertView.getTag();
        boolean selected = position == selectPosition;
        if (item != null) item.isSelected = selected;
        views[0].setText(item == null ? "" : item.money + "元");
        String note = item == null ? null : (!TextUtils.isEmpty(item.subText) ? item.subText : item.tip);
        views[1].setText(note);
        views[1].setVisibility(TextUtils.isEmpty(note) ? View.GONE : View.VISIBLE);
        int accent = Color.parseColor("#F35543");
        views[0].setTextColor(selected ? accent : Color.parseColor("#333333"));
        views[1].setTextColor(selected ? accent : Color.parseColor("#999999"));
        GradientDrawable bg = new GradientDrawable();
        float d = mContext.getResources().getDisplayMetrics().density;
        bg.setCornerRadius(6 * d);
        bg.setColor(selected ? Color.parseColor("#FFF3F1") : Color.WHITE);
        bg.setStroke((int) Math.max(1, d), selected ? accent : Color.parseColor("#E5E5E5"));
        convertView.setBackground(bg);
    }
}
