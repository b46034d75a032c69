package cn.callerio.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import org.json.JSONArray;

import cn.callerio.news.view.webview.jsbridge.SSWebView;

/**
 * The article web view: a bridge web view whose text-selection menu offers the app's own actions
 * ("复制", "搜索"); choosing one hands the action title and the selected text to the listener.
 */
public class CustomActionWebView extends SSWebView {

    public interface ActionSelectListener {
        void onClick(String title, String selectText);
    }

    private static final String[] ACTIONS = {"复制", "搜索"};
    private ActionSelectListener actionSelectListener;
    private ActionMode actionMode;

    public CustomActionWebView(Context context) {
        super(context);
    }

    public CustomActionWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomActionWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setActionSelectListener(ActionSelectListener listener) {
        actionSelectListener = listener;
    }

    /** Public so the detail page can measure how far the article is read. */
    @Override
    public int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }

    /** Public so the detail page can measure the article's full height. */
    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        return withAppActions(super.startActionMode(callback));
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        return withAppActions(super.startActionMode(callback, type));
    }

    private ActionMode withAppActions(ActionMode mode) {
        if (mode == null || actionSelectListener == null) return mode;
        actionMode = mode;
        Menu menu = mode.getMenu();
        menu.clear();
        for (int i = 0; i < ACTIONS.length; i++) {
            MenuItem item = menu.add(Menu.NONE, i, i, ACTIONS[i]);
            item.setOnMenuItemClickListener(mi -> {
                deliverSelection(mi.getTitle().toString());
                return true;
            });
        }
        return mode;
    }

    private void deliverSelection(final String title) {
        evaluateJavascript("(function(){return window.getSelection().toString();})()", value -> {
            String text = decode(value);
            if (actionSelectListener != null) actionSelectListener.onClick(title, text);
            clearFocus();
            if (actionMode != null) {
                actionMode.finish();
                actionMode = null;
            }
        });
    }

    /** evaluateJavascript gives the string JSON-quoted. */
    private static String decode(String jsValue) {
        if (jsValue == null || "null".equals(jsValue)) return "";
        try {
            return new JSONArray("[" + jsValue + "]").getString(0);
        } catch (Exception e) {
            return jsValue;
        }
    }
}
