package cn.callerio.news.ui;

import cn.callerio.news.base.MyFragment;

/**
 * Base of the pages that share their content (the article and video detail pages, through
 * BaseDetailFragment). The share flow itself lives in those pages; the event-bus subscription
 * they rely on is made by the base fragment.
 */
public abstract class ShareFragment extends MyFragment {
}
