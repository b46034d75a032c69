package cn.callerio.news.view.crouton;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A short message shown at the top of a container for a few seconds (an in-layout alternative to
 * a toast). {@link #cancelAllCroutons()} removes every one still showing.
 */
public class Crouton {
    private static final long DURATION_MS = 3000;
    private static final List<Crouton> SHOWING = new ArrayList<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Activity activity;
    private final CharSequence text;
    private final ViewGroup container;
    private TextView view;
    private final Runnable hide = this::hide;

    private Crouton(Activity activity, CharSequence text, ViewGroup container) {
        this.activity = activity;
        this.text = text;
        this.container = container;
    }

    public static Crouton makeText(Activity activity, CharSequence text, ViewGroup container) {
        return new Crouton(activity, text, container);
    }

    public void show() {
        ViewGroup parent = container != null ? container : (ViewGroup) activity.findViewById(android.R.id.content);
        if (parent == null) return;
        float d = activity.getResources().getDisplayMetrics().density;
        view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(14);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.parseColor("#E6FF8800"));
        int pad = (int) (10 * d);
        view.setPadding(pad, pad, pad, pad);
        ViewGroup.LayoutParams lp;
        if (parent instanceof FrameLayout) {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        } else if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp = rlp;
        } else if (parent instanceof LinearLayout) {
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (parent instanceof LinearLayout) parent.addView(view, 0, lp);
        else parent.addView(view, lp);
        view.bringToFront();
        SHOWING.add(this);
        MAIN.postDelayed(hide, DURATION_MS);
    }

    public void hide() {
        MAIN.removeCallbacks(hide);
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
        SHOWING.remove(this);
    }

    public static void cancelAllCroutons() {
        for (Crouton c : new ArrayList<>(SHOWING)) c.hide();
    }
}
