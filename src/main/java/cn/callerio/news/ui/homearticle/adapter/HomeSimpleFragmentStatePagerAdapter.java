/*
 * Pages one ArticleFeedFragment per channel from a caller-owned list, building each page from the
 * channel's id, its name and the adapter-wide video flag. Mutators edit that list directly, and
 * some then request a refresh through RunUtils.run. Because getItemPosition reports every page as
 * gone, a refresh rebuilds the pages through getItem. The notify methods reach only fragments
 * already held in the inherited mFragments cache, which can be shorter than items.
 */
package cn.callerio.news.ui.homearticle.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.callerio.news.listener.OperatListener;
import cn.callerio.news.model.ChannelItem;
import cn.callerio.news.ui.homearticle.fragment.ArticleFeedFragment;
import cn.callerio.news.ui.shortvideo.IShortVideoChange;
import cn.callerio.news.view.adapter.FragmentStatePagerAdapter;

import com.component.common.utils.Logcat;
import com.component.common.utils.RunUtils;

import java.util.List;

public class HomeSimpleFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    public static final String TAG = "HomeSimpleFragmentStatePagerAdapter";

    /**
     * This is the caller's list itself, so edits here and in the caller's code affect each other.
     */
    public final List<ChannelItem> items;

    public boolean isVideo;

    public HomeSimpleFragmentStatePagerAdapter(FragmentManager fm, List<ChannelItem> channelItems, boolean m) {
        super(fm);
        this.items = channelItems;
        this.isVideo = m;
    }

    public void addItem(int position, ChannelItem channel) {
        items.add(position, channel);
        RunUtils.run(this::notifyDataSetChanged);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public Fragment getFragment(int position) {
        // Returns null for a page the cache has not reached; a negative position throws.
        if (position < mFragments.size()) {
            return mFragments.get(position);
        }
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        ChannelItem item = items.get(position);
        Logcat.t(TAG).d("getItem: %s %s", item.name, item.id);
        return ArticleFeedFragment.newInstance(String.valueOf(item.id), item.name, isVideo);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page stale, so after notifyDataSetChanged each page
        // is recreated through getItem.
        return POSITION_NONE;
    }

    public List<ChannelItem> getItems() {
        return items;
    }

    public void notifyDataByPosition(int position, int what, Bundle bundle) {
        if (position < mFragments.size()) {
            Fragment fragment = mFragments.get(position);
            if (fragment instanceof OperatListener) {
                ((OperatListener) fragment).onOperate(what, bundle);
            }
        }
    }

    public void notifyDataByPositionForChange() {
        for (Fragment fragment : mFragments) {
            if (fragment instanceof IShortVideoChange) {
                ((IShortVideoChange) fragment).onChange();
            }
        }
    }

    public void notifyDataByPositionReward(int position, boolean isShow) {
        if (position < mFragments.size()) {
            Fragment fragment = mFragments.get(position);
            if (fragment instanceof IShortVideoChange) {
                ((IShortVideoChange) fragment).onShowReward(isShow);
            }
        }
    }

    public void remove(int position) {
        // The cache entry is removed first. If position is past the cache, this throws and items
        // stays unchanged.
        mFragments.remove(position);
        items.remove(position);
        RunUtils.run(this::notifyDataSetChanged);
    }

    public void removeItems(int position) {
        try {
            // i is never incremented because each removal shifts the tail left. With size 5 and
            // position 2, index 2 is removed three times, leaving 2 items. A negative position
            // throws on the first removal, and the catch leaves the list as is. No refresh is
            // requested.
            for (int i = position; i < this.items.size(); ) {
                this.items.remove(i);
            }
        } catch (Exception e) {
        }
    }

    public void swapFragments(List<ChannelItem> channelItems) {
        if (channelItems != null) {
            items.clear();
            items.addAll(channelItems);
            RunUtils.run(this::notifyDataSetChanged);
        }
    }

    public void swapItem(int one, int two) {
        // The inner set returns the old value at two, which then lands at one. For [A, B, C] with
        // one 0 and two 2, the list becomes [A, B, A] and then [C, B, A]. No refresh is requested.
        items.set(one, items.set(two, items.get(one)));
    }

    public void addItem(ChannelItem channel) {
        items.add(channel);
        RunUtils.run(this::notifyDataSetChanged);
    }
}
