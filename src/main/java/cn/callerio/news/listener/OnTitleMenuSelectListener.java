package cn.callerio.news.listener;

import android.view.View;

/** A page in a titled pager told that the title bar's menu was pressed (the view is the pager). */
public interface OnTitleMenuSelectListener {
    void onCreateListener(View view);
}
