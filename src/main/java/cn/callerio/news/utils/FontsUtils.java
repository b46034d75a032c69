package cn.callerio.news.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/** Number fonts: the DIN face from assets/fonts, cached once loaded. */
public class FontsUtils {
    private static Typeface din;

    public static void setDINFonts(Context context, TextView textView) {
        if (context == null || textView == null) return;
        if (din == null) {
            try {
                din = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Medium.otf");
            } catch (Exception e) {
                din = Typeface.DEFAULT_BOLD;
            }
        }
        textView.setTypeface(din);
    }
}
