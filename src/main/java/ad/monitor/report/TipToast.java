/*
 * Toast with a custom layout, centred on screen and long by default, holding a text view and a tip
 * image. showMessage hides the image, shows the given text and displays the toast.
 * setShortDuration switches to the short length and must be called before showMessage to take
 * effect.
 */
package ad.monitor.report;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabevia.sdk.mduisdk.R;

public class TipToast extends Toast {

    public TextView textView;
    public ImageView tipImage;

    public TipToast(Context context) {
        super(context);
        setGravity(Gravity.CENTER, 0, 0);
        setDuration(LENGTH_LONG);
        if (LayoutInflater.from(context) != null) {
            setView(inflateView(context));
        }
    }

    public final View inflateView(Context context) {
        // Inflated with the application context; either lookup may yield null, which is why the
        // helpers below check for null.
        View view = View.inflate(context.getApplicationContext(), R.layout.mdtec_ui_toast_ll, null);
        textView = view.findViewById(R.id.tv_toast_text);
        tipImage = view.findViewById(R.id.tv_toast_tip);
        return view;
    }

    public void showMessage(String text) {
        setLayoutVisibility(View.GONE, View.VISIBLE, View.GONE);
        setTextIfPresent(textView, text);
        show();
    }

    public final void setLayoutVisibility(int tipVisibility, int textVisibility, int messageVisibility) {
        setViewVisible(textView, textVisibility);
        setViewVisible(tipImage, tipVisibility);
    }

    public void setShortDuration() {
        setDuration(LENGTH_SHORT);
    }

    public final void setViewVisible(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Null text leaves the view's current text and visibility unchanged.
     */
    public final void setTextIfPresent(TextView textView, String text) {
        if (textView != null && text != null) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }
}
