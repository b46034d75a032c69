/*
 * Extends Article with search-bar settings: whether it shows, its default and hint texts, and a
 * channel list.
 */
package cn.callerio.news.model;

import java.util.ArrayList;

public class SearchInfo extends Article {

    // 是否显示搜索框
    public boolean show_search_bar;
    // 频道
    public ArrayList<ChannelsInfo> channels;
    // 搜索框默认文案
    public String decription;
    // 搜索框模糊搜索文案
    public String show_search_hint;

}
