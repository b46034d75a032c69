package cn.callerio.news.view.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import butterknife.BindView;
import cn.callerio.news.R;

/** The app chooser list: each row shows an app (from a resolved intent) with its icon and name. */
public class AppChooseAdapter extends MyBaseAdapter<ResolveInfo> {
    private final PackageManager pm;

    public AppChooseAdapter(Context context, List<ResolveInfo> apps) {
        super(context, apps);
        pm = context.getPackageManager();
    }

    @Override
    public View newView(int type, int position, View convertView, ViewGroup parent) {
        return initConvertView(parent, R.layout.item_app_choose, new ViewHolder());
    }

    @Override
    public void initView(int type, int position, View convertView, ViewGroup parent) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        ResolveInfo info = getItem(position);
        if (info == null) return;
        holder.appIcon.setImageDrawable(info.loadIcon(pm));
        holder.appName.setText(info.loadLabel(pm));
    }

    public static class ViewHolder {
        @BindView(R.id.iv_app_icon)
        public ImageView appIcon;
        @BindView(R.id.tv_app_name)
        public TextView appName;
    }
}
