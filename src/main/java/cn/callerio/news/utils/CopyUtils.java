package cn.callerio.news.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.component.common.base.BaseApplication;

public class CopyUtils {
    /** Puts the text on the clipboard and toasts the prompt (when not empty). */
    public static boolean copyText(String text, String prompt) {
        ClipboardManager cm = (ClipboardManager) BaseApplication.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null || text == null) return false;
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        if (!TextUtils.isEmpty(prompt)) ToastUtils.toast(prompt);
        return true;
    }

    public static boolean toCopy(String text) {
        return toCopy(text, true);
    }

    public static boolean toCopy(String text, boolean showPrompt) {
        return copyText(text, showPrompt ? "复制成功" : null);
    }
}
