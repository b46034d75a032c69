/*
 * Fetches news and video channel lists from ApiService on an IO scheduler with a 3-second timeout.
 * Each list is reshaped before it reaches the caller's callback, and cancelRun is called only when
 * the request fails or times out. News channels are written to the database only when the server
 * timestamp changes. Video channels are cached as JSON in SP2Util before their ids are shifted.
 * updateChannelItems separately marks a list against the channels stored in the database.
 */
package cn.callerio.news.ui.splash.helper;

import io.reactivex.functions.Consumer;

import android.text.TextUtils;

import cn.callerio.news.model.ChannelItem;
import cn.callerio.news.network.RxSchedulers;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.network.rxhttp.Action1;
import cn.callerio.news.service.db.DbHelper;
import cn.callerio.news.service.db.MyTable;
import cn.callerio.news.utils.JsonUtils;
import cn.callerio.news.utils.SP2Util;

import com.component.common.core.control.preference.preference.PrefernceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AppChannelHelper {
    /**
     * This offset is the sort base for news channels and the id offset for video channels.
     */
    public static final int VIDEO_ID_START = 10000;

    /**
     * Flags are changed in place: is_use becomes 1 when the stored list contains an equal
     * ChannelItem, otherwise 0. If the stored list is null or empty, no flags are touched.
     */
    public static void updateChannelItems(ArrayList<ChannelItem> channelItems) {
        if (channelItems == null) {
            return;
        }
        ChannelItem support = new ChannelItem();
        ArrayList<ChannelItem> channelItemList = support.getLists(null, null, null);
        int size = channelItems.size();
        if (channelItemList != null && !channelItemList.isEmpty()) {
            for (int i = 0; i < size; i++) {
                ChannelItem channelItem = channelItems.get(i);
                channelItem.is_use = channelItemList.contains(channelItem) ? 1 : 0;
            }
        }
    }

    public static void updateNewsChannels(Consumer<List<ChannelItem>> consumer, Runnable cancelRun) {

        ApiService.Companion.getInstance()
                .getChannel()
                .timeout(3, TimeUnit.SECONDS)
                .compose(RxSchedulers.io_io())
                .subscribe(baseResponseModel -> {
                    String timestamp = baseResponseModel.timestamp;
                    final ArrayList<ChannelItem> items = baseResponseModel.getItems();
                    if (items != null && items.size() > 0) {
                        int size = items.size();
                        for (int i = 0; i < size; i++) {
                            // Sort order becomes 10000 plus the position, so the third channel
                            // gets 10002.
                            items.get(i).sort = VIDEO_ID_START + i;
                        }
                        // The 推荐 entry is inserted after numbering, so it keeps the values from
                        // its constructor and is not renumbered.
                        items.add(0, new ChannelItem(0, "推荐", 0));

                        // Preference key 530 holds the last stored timestamp. The database rewrite
                        // happens only when it is empty or differs, so a repeat of timestamp "A"
                        // skips the insert.
                        final String channelsTimestamp = PrefernceUtils.getString(530, "");
                        if (TextUtils.isEmpty(channelsTimestamp)
                                || !channelsTimestamp.equals(timestamp)) {
                            PrefernceUtils.setString(530, timestamp);
                            DbHelper.bindInsert(MyTable.COLUMN_URI, items, true);
                        }
                    }
                    // consumer is called even when items is null or empty; only an error goes to
                    // cancelRun.
                    consumer.accept(items);
                }, throwable -> {
                    if (cancelRun != null) {
                        cancelRun.run();
                    }
                });
    }

    public static void updateVideoChannels(Action1<List<ChannelItem>> action, Runnable cancelRun) {
        ApiService.Companion.getInstance()
                .getVideoChannel()
                .compose(RxSchedulers.io_io())
                .timeout(3, TimeUnit.SECONDS)
                .subscribe(baseResponseModel -> {
                    ArrayList<ChannelItem> channelItems = baseResponseModel.getItems();
                    if (channelItems != null) {
                        // The JSON cache is written before the 推荐 entry is added and before ids
                        // are shifted, so it holds the server's ids.
                        SP2Util.putString("video_channel", JsonUtils.toJson(channelItems));
                        channelItems.add(0, new ChannelItem(0, "推荐", 0));
                        int size = channelItems.size();
                        for (int i = 0; i < size; i++) {
                            //将系统创建的视频频道id重置
                            final int id = channelItems.get(i).id;
                            // Every id is shifted, including the prepended 推荐 entry, which becomes
                            // 10000; server id 5 becomes 10005.
                            channelItems.get(i).id = VIDEO_ID_START + id;
                        }
                    }
                    if (action != null) {
                        action.call(channelItems);
                    }
                }, throwable -> {
                    if (cancelRun != null) {
                        cancelRun.run();
                    }
                });

    }
}
