package cn.callerio.news.ui.homearticle.dialog.dialogmanager;

/**
 * One link of the home dialog chain. handleRequest returns true when the dialog takes the turn
 * (it will call back onDialogUnShow when it closes), false to let the manager go on at once.
 */
public interface DialogInterceptor {
    boolean handleRequest(IDialogManagerCallBack callBack);
}
