package cn.callerio.news.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import cn.callerio.news.view.crouton.Crouton;

public class PromptUtils {

    /** A short message sliding in at the top of the given container. */
    public static void CroutonText(Activity activity, String text, ViewGroup container) {
        if (activity == null || activity.isFinishing()) return;
        Crouton.makeText(activity, text, container).show();
    }

    public static void CroutonText(Activity activity, String text, int containerId) {
        if (activity == null || activity.isFinishing()) return;
        View container = activity.findViewById(containerId);
        if (container instanceof ViewGroup) {
            CroutonText(activity, text, (ViewGroup) container);
        } else {
            ToastUtils.toast(text);
        }
    }

    /** A two-button alert: the sure button runs sureListener, the cancel button cancelListener. */
    public static AlertDialog showMessage(Activity activity, int titleRes, String message, int cancelRes, int sureRes,
                                          DialogInterface.OnClickListener sureListener,
                                          DialogInterface.OnClickListener cancelListener) {
        if (activity == null || activity.isFinishing()) return null;
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setMessage(message)
                .setPositiveButton(sureRes, sureListener)
                .setNegativeButton(cancelRes, cancelListener)
                .create();
        dialog.show();
        return dialog;
    }
}
