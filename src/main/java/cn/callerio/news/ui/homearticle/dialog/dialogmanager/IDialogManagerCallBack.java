package cn.callerio.news.ui.homearticle.dialog.dialogmanager;

/**
 * Handed by a dialog manager to each {@link DialogInterceptor}; a dialog calls it when it was
 * not shown or has closed, so the manager can go on to the next dialog.
 */
public interface IDialogManagerCallBack {
    void onDialogUnShow();
}
