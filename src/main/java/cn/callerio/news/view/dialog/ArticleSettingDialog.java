package cn.callerio.news.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callerio.news.helper.FontHelper;

/**
 * The article page's settings sheet: the four font sizes (小, 标准, 大, 特大). Choosing one saves it
 * through FontHelper, which tells the open pages to resize.
 */
public class ArticleSettingDialog extends Dialog {
    private static final String[] LABELS = {"小", "标准", "大", "特大"};
    private final TextView[] options = new TextView[LABELS.length];

    public ArticleSettingDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float d = activity.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * d);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(activity);
        title.setText("字体大小");
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(16);
        root.addView(title);
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(0, pad, 0, pad);
        for (int i = 0; i < LABELS.length; i++) {
            final int index = i;
            TextView option = new TextView(activity);
            option.setText(LABELS[i]);
            option.setGravity(Gravity.CENTER);
            option.setTextSize(FontHelper.FONTS[i]);
            option.setPadding(0, (int) (8 * d), 0, (int) (8 * d));
            option.setOnClickListener(v -> {
                FontHelper.getInstance().setFontSize(index, true);
                refresh(index);
            });
            options[i] = option;
            row.addView(option, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(row);
        TextView close = new TextView(activity);
        close.setText("完成");
        close.setGravity(Gravity.CENTER);
        close.setTextSize(15);
        close.setTextColor(Color.parseColor("#666666"));
        close.setPadding(0, (int) (10 * d), 0, 0);
        close.setOnClickListener(v -> dismiss());
        root.addView(close);
        setContentView(root);
        setCanceledOnTouchOutside(true);
        refresh(FontHelper.getInstance().getFontSizeIndex());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private void refresh(int selected) {
        for (int i = 0; i < options.length; i++) {
            options[i].setTextColor(i == selected ? Color.parseColor("#F35543") : Color.parseColor("#333333"));
        }
    }
}
