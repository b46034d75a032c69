package cn.callerio.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input that closes its dialog when the back key hides the keyboard (the dialog would otherwise
 * stay open without a keyboard).
 */
public class CustomEditText extends AppCompatEditText {
    private Runnable hideDialog;

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHideDialog(Runnable hideDialog) {
        this.hideDialog = hideDialog;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && hideDialog != null) {
            hideDialog.run();
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
