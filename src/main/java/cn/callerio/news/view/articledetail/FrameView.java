package cn.callerio.news.view.articledetail;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The article page's frame: as the common FrameView, with the switches delayed a moment so the
 * web content can lay out before it is shown, and a no-network state whose tap runs its listener.
 */
public class FrameView extends cn.callerio.news.view.FrameView {
    private static final long DELAY_MS = 200;
    private Runnable noNetListener;
    private boolean noNetShown;

    public FrameView(Context context) {
        super(context);
    }

    public FrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgressShown() {
        setProgressShown(true);
    }

    public void setNoNetListener(Runnable listener) {
        noNetListener = listener;
    }

    public void delayShowContainer() {
        postDelayed(() -> setContainerShown(true), DELAY_MS);
    }

    public void delayShowError() {
        postDelayed(() -> {
            noNetShown = false;
            setErrorShown(true);
            errorInfo.setText("加载失败，点击重试");
        }, DELAY_MS);
    }

    public void delayShowNoNet() {
        postDelayed(() -> {
            noNetShown = true;
            setErrorShown(true);
            errorInfo.setText("网络不可用，点击重试");
            setErrorListener(v -> {
                if (noNetShown && noNetListener != null) {
                    setProgressShown(true);
                    noNetListener.run();
                }
            });
        }, DELAY_MS);
    }
}
