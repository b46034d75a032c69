package cn.callerio.news.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A confirmation bar at the bottom of the screen: a message and one action button. The action runs
 * its listener and closes the bar; a tap outside just closes it.
 */
public class SnackBar extends Dialog {

    public SnackBar(Activity activity, String message, String buttonText, View.OnClickListener onClick) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float d = activity.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setBackgroundColor(Color.parseColor("#333333"));
        int pad = (int) (16 * d);
        root.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(activity);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setTextSize(14);
        root.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView button = new TextView(activity);
        button.setText(buttonText);
        button.setTextColor(Color.parseColor("#FFB300"));
        button.setTextSize(15);
        button.setPadding(pad, 0, 0, 0);
        button.setOnClickListener(v -> {
            dismiss();
            if (onClick != null) onClick.onClick(v);
        });
        root.addView(button);
        setContentView(root);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
