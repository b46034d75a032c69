package cn.callerio.news.view.maskComponent;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.callerio.news.view.guideview.Component;

/** The task centre's new-user guide: a hint bubble under the highlighted new-user task. */
public class UserCenterNewHanderComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        TextView hint = new TextView(inflater.getContext());
        float d = inflater.getContext().getResources().getDisplayMetrics().density;
        hint.setText("完成新手任务，立即领取金币");
        hint.setTextColor(Color.parseColor("#333333"));
        hint.setTextSize(14);
        int pad = (int) (10 * d);
        hint.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * d);
        hint.setBackground(bg);
        return hint;
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_BOTTOM;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_CENTER;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 10;
    }
}
