package cn.callerio.news.ui.usercenter.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The pull-to-refresh frame of the withdraw page: refresh by pulling down only (the page loads
 * more goods itself as it scrolls).
 */
public class ExtendsRefreshLayout extends SmartRefreshLayout {

    public ExtendsRefreshLayout(Context context) {
        this(context, null);
    }

    public ExtendsRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEnableLoadMore(false);
    }
}
