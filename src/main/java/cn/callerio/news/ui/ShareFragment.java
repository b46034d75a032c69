package cn.callerio.news.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.callerio.news.base.MyFragment;
import cn.callerio.news.service.db.provider.BusProvider;

/**
 * Base of the pages that share their content (article and video details): they hear the share,
 * like, login and comment results through the event bus, so the page is subscribed while it
 * exists.
 */
public abstract class ShareFragment extends MyFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.regist(this);
    }

    @Override
    public void onDestroy() {
        BusProvider.unregist(this);
        super.onDestroy();
    }
}
