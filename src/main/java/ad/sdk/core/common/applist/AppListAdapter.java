package ad.sdk.core.common.applist;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.R;
import com.drabevia.sdk.mduisdk.customview.WaveView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.monitor.report.AppUtils;

public class AppListAdapter extends BaseAdapter {

    public boolean highlightEnabled;
    public boolean animating;
    public List<AppIconInfo> items = new ArrayList<>();
    public Context context;

    public AppListAdapter(Context context, List<AppIconInfo> items) {
        // 分配后即丢弃，无实际作用
        new HashMap<>();
        this.context = context;
        if (items != null) {
            this.items = items;
        }
    }

    public void startAnimation(){
        animating = true;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        if (convertView != null){
            vh = (ViewHolder) convertView.getTag();
        }else{
            convertView = LayoutInflater.from(this.context).inflate(R.layout.mdtec_app_list_item,parent,false);
            vh = new ViewHolder();
            vh.nameView = convertView.findViewById(R.id.tv_name);
            vh.iconView = convertView.findViewById(R.id.iv_icon);
            vh.fingerView = convertView.findViewById(R.id.iv_finger);
            vh.arrowView = convertView.findViewById(R.id.iv_arror);
            vh.waveView = convertView.findViewById(R.id.wave_view2);
            vh.itemView = convertView.findViewById(R.id.itemView);
            convertView.setTag(vh);
        }

        AppIconInfo app = items.get(position);
        vh.nameView.setText(app.getPackageName());
        vh.iconView.setImageDrawable(app.getIcon());

        if(highlightEnabled){
            String defaultPkgName = AppUtils.getAppLabel(context);

            if(defaultPkgName.equals(app.getPackageName())){
                vh.itemView.setBackground(context.getResources().getDrawable(R.drawable.mdtec_bg_white_corner));
                vh.itemView.setAlpha(1);

                if(animating){
                    vh.fingerView.setVisibility(View.VISIBLE);
                    // 创建旋转动画
                    ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(vh.fingerView,"rotation",0,-45);
                    rotationAnimator.setDuration(1000);
                    rotationAnimator.start();

                    vh.arrowView.setVisibility(View.GONE);

                    vh.waveView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            vh.waveView.setVisibility(View.VISIBLE);
                            vh.waveView.startWave();
                        }
                    },500);
                }
            }else{
                vh.itemView.setAlpha(0);
            }
        }

        return convertView;
    }

    public void setItemsHighlighted(List<AppIconInfo> items) {
        if (items != null) {
            List<AppIconInfo> copy = new ArrayList<>(items);
            this.items.clear();
            this.items.addAll(copy);
        }
        this.highlightEnabled = true;
        notifyDataSetChanged();
    }

    public void setItems(List<AppIconInfo> items) {
        if (items != null) {
            List<AppIconInfo> copy = new ArrayList<>(items);
            this.items.clear();
            this.items.addAll(copy);
        }
        notifyDataSetChanged();
    }

    public class ViewHolder {
        public TextView nameView;
        public ImageView iconView;
        public ImageView fingerView;
        public ImageView arrowView;
        public WaveView waveView;
        public View itemView;
    }

}
