package cn.callerio.news.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** A state pager over a fixed array of fragments. */
public class SimpleFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    private final Fragment[] fragments;

    public SimpleFragmentStatePagerAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragments = fragments == null ? new Fragment[0] : fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
