/*
 * Shows and hides the soft keyboard through the system InputMethodManager, and detects keyboard
 * visibility by watching an activity's global layout passes. addKeyboardListener attaches a layout
 * listener to the decor view. On each pass it compares the window's visible display frame with
 * cached content bounds and reports changes to a KeyboardListener. It returns that layout listener
 * so the caller can detach it later. showSoftInputDelayed defers showSoftInput by posting it to
 * the view's message queue.
 */
package ui.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.component.common.base.BaseApplication;

import razerdp.util.PopupUiUtils;

public class KeyboardUtils {

    public interface KeyboardListener {
        void onKeyboardVisibilityChanged(Rect keyboardRect, boolean visible);
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(Activity activity) {
        if (activity == null) return;
        // The root view's window token names the window to hide input for; HIDE_NOT_ALWAYS keeps a
        // keyboard the user opened explicitly.
        View v = activity.getWindow().getDecorView().getRootView();
        try {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 监听软键盘状态
     */
    public static ViewTreeObserver.OnGlobalLayoutListener addKeyboardListener(Activity activity, KeyboardListener listener) {
        // Returns null when nothing was registered, so callers must check before removing the
        // listener.
        if (activity == null || listener == null) return null;

        final View decorView = activity.getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Per-listener state lives in these fields, and the Rects are reused on every layout
            // pass instead of being reallocated.
            private Rect visibleFrame = new Rect();
            private Rect keyboardRect = new Rect();
            private Rect contentRect = new Rect();
            private boolean keyboardShown;
            private int lastHeight;

            @Override
            public void onGlobalLayout() {
                View rootView = decorView.findViewById(android.R.id.content);
                if (rootView == null) return;

                // Content bounds are measured once, on the first pass where contentRect is still
                // empty. The loop climbs from the content view's parent to the ancestor whose own
                // parent is the decor view.
                if (contentRect.isEmpty()) {
                    ViewParent viewParent = rootView.getParent();
                    while (viewParent.getParent() != decorView && viewParent.getParent() instanceof View) {
                        viewParent = viewParent.getParent();
                    }
                    View target = (View) viewParent;
                    contentRect.set(target.getLeft(), target.getTop(), target.getRight(), target.getBottom());
                }

                decorView.getWindowVisibleDisplayFrame(visibleFrame);
                // The keyboard area spans from the bottom of the visible frame down to the content
                // bottom. For example, content bottom 2000 and visible bottom 1200 give a height
                // of 800.
                keyboardRect.set(visibleFrame.left, visibleFrame.bottom, visibleFrame.right, contentRect.bottom);
                // The keyboard counts as shown when its height exceeds a quarter of the content
                // height (the >> 2) and the input method is active. With content 2000 tall the
                // threshold is 500, so 800 qualifies.
                boolean isShow = keyboardRect.height() > contentRect.height() >> 2 && isSoftInputActive();
                // A height change alone also fires, so listeners hear about the keyboard resizing
                // while it stays visible.
                if (isShow != keyboardShown || keyboardRect.height() != lastHeight) {
                    keyboardShown = isShow;
                    lastHeight = keyboardRect.height();

                    // The Rect passed is the listener's own reused instance, so its values change
                    // on later layouts.
                    listener.onKeyboardVisibilityChanged(keyboardRect, isShow);
                }
            }
        };
        PopupUiUtils.safeAddGlobalLayoutListener(decorView,layoutListener);
        return layoutListener;
    }

    /**
     * 输入法是否处于活动状态
     */
    public static boolean isSoftInputActive() {
        try {
            // The application context is used here, so the query reflects the input method
            // manager's state rather than a particular activity's.
            InputMethodManager imm = (InputMethodManager) BaseApplication.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            return imm != null && imm.isActive();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the call throws; a null manager yields false on the line above.
        return false;
    }

    /**
     * 显示软键盘输入
     */
    public static void showSoftInput(View view) {
        if (view == null) return;

        // An unfocused view first requests focus, then hands over to whichever descendant actually
        // took it, because the keyboard attaches to the focused view.
        if (!view.hasFocus()) {
            PopupUiUtils.requestFocus(view);
            View findView = view.findFocus();
            if (findView != null) view = findView;
        }

        final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showSoftInputDelayed(final View view, long delay) {
        if (view == null) return;

        // The delay is in milliseconds and the call runs on the view's UI thread.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInput(view);
            }
        }, delay);
    }
}
