/*
 * Shows a centered, long-duration toast whose message has its bracketed text and its minute count
 * colored yellow. The constructor inflates the layout once. Each showHighlightedText call restyles
 * the text on that same view and shows the same toast again.
 */
package ad.monitor.report;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.drabevia.sdk.mduisdk.R;

public class HighlightToast {
    public Context context;
    public Toast toast;
    public TextView messageText;
    public View toastView;
    public SpannableStringBuilder spannableText;

    public HighlightToast(Context context) {
        this.context = context;
        this.toast = new Toast(context);
        initView();
    }

    public final void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        toastView = inflater.inflate(R.layout.mdtec_ui_toast_long, null);
        messageText = toastView.findViewById(R.id.tv_toast);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastView);
    }

    public void showHighlightedText(String fullText) {
        spannableText = new SpannableStringBuilder(fullText);
        ForegroundColorSpan bracketSpan = new ForegroundColorSpan(Color.YELLOW);
        ForegroundColorSpan minutesSpan = new ForegroundColorSpan(Color.YELLOW);
        // Only the first '[' and the first ']' count. In "再看[视频]5分钟后领取" the span runs from index 2
        // to 6, covering "[视频]".
        int start = fullText.indexOf("[");
        int end = fullText.indexOf("]");
        int unit_start = fullText.indexOf("分钟");
        if (start >= 0 && end > start && end < fullText.length()) {
            spannableText.setSpan(bracketSpan, start, end + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // The unit span takes the one character before the first "分钟" plus the unit itself. In the
        // same text unit_start is 7, so "5分钟" (indices 6 to 9) turns yellow, and a missing unit
        // (-1) fails the first check.
        if (unit_start - 1 >= 0 && unit_start < fullText.length() - 2) {
            spannableText.setSpan(minutesSpan, unit_start - 1, unit_start + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        messageText.setText(spannableText);
        toast.show();
    }
}
