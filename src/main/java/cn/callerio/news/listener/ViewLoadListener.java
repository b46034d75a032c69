package cn.callerio.news.listener;

import android.view.View;

/** Handed the views of a screen once they are laid out. */
public interface ViewLoadListener {
    void onViewLoad(View... views);
}
