package cn.callerio.news.view.adapter;

/** Asked to reload a list (e.g. the "tap to refresh" row was tapped). */
public interface OnRefreshListener {
    void onRefresh();
}
