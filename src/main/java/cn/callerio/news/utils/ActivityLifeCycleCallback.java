package cn.callerio.news.utils;

/** Told of its host activity's lifecycle (BaseActivity.setActivityLifeCycle). */
public interface ActivityLifeCycleCallback {
    void onCreate();

    void onResume();

    void onPause();

    void onDestroy();
}
