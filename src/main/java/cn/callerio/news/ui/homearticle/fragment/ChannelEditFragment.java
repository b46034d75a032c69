/*
 * Runs the channel-management screen, which has a draggable grid of subscribed channels (rows with
 * isNew=0) and a grid of channels to add (rows with isNew=1). onActivityCreated queries the
 * subscribed rows and passes them to initAddChannels, which queries the others; taps then move
 * items between the two adapters. isChannelChange compares the subscribed grid with mOriginalItems
 * to find out whether anything changed. On leaving, or on tapping a channel after edits,
 * requestChangeItems rewrites the table on an io thread, and finishNotifyChannel posts the new
 * list on the bus and closes the activity.
 */
package cn.callerio.news.ui.homearticle.fragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.callerio.news.R;
import cn.callerio.news.base.TitleBarFragment;
import cn.callerio.news.listener.OperatListener;
import cn.callerio.news.model.ChannelItem;
import cn.callerio.news.model.event.ChannelClickEvent;
import cn.callerio.news.model.event.NotifyChannelEvent;
import cn.callerio.news.service.db.DbHelper;
import cn.callerio.news.service.db.MyTable;
import cn.callerio.news.service.db.provider.BusProvider;
import cn.callerio.news.utils.CompatUtils;
import cn.callerio.news.utils.NetworkUtils;
import cn.callerio.news.utils.ToastUtils;
import cn.callerio.news.view.DragGridView;
import cn.callerio.news.view.FrameView;
import cn.callerio.news.view.FullyGridView;
import cn.callerio.news.view.TitleBar;
import cn.callerio.news.view.adapter.AddChannelAdapter;
import cn.callerio.news.view.adapter.ChannelAdapter;
import cn.callerio.news.view.dialog.MyProgressDialog;

import com.component.common.utils.DeviceScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.LinkedList;

public class ChannelEditFragment extends TitleBarFragment implements OperatListener {
    /**
     * The visible limit of the add grid.
     */
    public static final int DISPLAY_COUNT = 12;
    @BindView(R.id.dv_add_items)
    public FullyGridView mAddGridView;
    /**
     * Overflow of the add grid: channels past the first DISPLAY_COUNT wait here in sort order, and
     * one is moved into the grid each time an item is taken out of it.
     */
    public LinkedList<ChannelItem> mAddItems;
    @BindView(R.id.tv_add_channel)
    public View mAddView;
    /**
     * Channels moved into the subscribed grid during this visit; a channel moved back to the add
     * grid is removed from it again.
     */
    public ArrayList<ChannelItem> mChangeItems;
    @BindView(R.id.tv_channel_tip)
    public TextView mChannelTip;
    @BindView(R.id.dv_sort_items)
    public DragGridView mEditGridView;
    public MyProgressDialog mProgressDialog;
    @BindView(R.id.tv_sort_item)
    public TextView mSortView;
    public ChannelAdapter mAdapter;
    public AddChannelAdapter mAddAdapter;
    /**
     * Snapshot of the subscribed channels as first loaded. isChannelChange compares against it,
     * and requestChangeItems reduces it to the deleted channels, so after a save it no longer
     * holds the original list.
     */
    public ArrayList<ChannelItem> mOriginalItems;
    public Runnable mAction;
    @BindView(R.id.fv_frame)
    public FrameView mFrameView;
    public boolean mIsChange;
    /**
     * True while the subscribed grid is in sort/delete mode; taps then move items to the add grid
     * instead of opening them.
     */
    public boolean mSortStatus;
    /**
     * Name of the channel that was open before this screen; it stays empty when there are no
     * arguments, and setSelectString uses it to mark that channel.
     */
    public String currentChannelItemName = "";

    /**
     * Loads channels with isNew=1 in sort order and drops those equal to an entry of list. It
     * shows at most DISPLAY_COUNT and queues the rest.
     */
    private void initAddChannels(final ArrayList<ChannelItem> list) {
        showIndeterminate(true);
        this.mFrameView.setProgressShown(true);
        DbHelper.queryItems(new ChannelItem(), "isNew=?", new String[]{"1"}, "sort ASC", newChannels -> {
            // The callback can arrive after the fragment has left its activity; in that case
            // nothing is built.
            if (getActivity() == null || newChannels == null) {
                return;
            }
            // removeAll relies on ChannelItem.equals, so a channel equal to a subscribed one is
            // left out of the add grid.
            newChannels.removeAll(list);
            int size = newChannels.size();
            // the first 12 channels are shown, the rest are queued in mAddItems
            ArrayList shownChannels = new ArrayList(DISPLAY_COUNT);
            // With 5 channels, all 5 are shown; with 15, indices 0 to 11 are shown and 12 to 14
            // are queued in that order.
            if (size < DISPLAY_COUNT) {
                shownChannels.addAll(newChannels);
            } else {
                for (int i = 0; i < size; i++) {
                    ChannelItem channelItem = newChannels.get(i);
                    if (i < DISPLAY_COUNT) {
                        shownChannels.add(channelItem);
                    } else {
                        // addLast keeps sort order, so removeFirst in the click handler yields the
                        // next channel in order.
                        this.mAddItems.addLast(channelItem);
                    }
                }
            }
            this.mAddAdapter = new AddChannelAdapter(getActivity(), shownChannels);
            this.mAddGridView.setAdapter(this.mAddAdapter);
            this.mAddGridView.setOnItemClickListener((parent, view, position, id) -> {
                // The tapped channel moves to the end of the subscribed grid; the contains check
                // records it once even if it goes back and forth.
                ChannelItem added = this.mAddAdapter.remove(position);
                if (!this.mChangeItems.contains(added)) {
                    this.mChangeItems.add(added);
                }
                this.mAdapter.addData(added);
                // Refills the freed slot from the queue, so the add grid keeps its size while
                // queued channels remain.
                if (!this.mAddItems.isEmpty()) {
                    this.mAddAdapter.addData(this.mAddItems.removeFirst());
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            });
            showIndeterminate(false);
            this.mFrameView.setContainerShown(true);
        });
    }

    /**
     * Saves the edits on an io thread. Rows of channels that left the subscribed grid are deleted,
     * then both grids are written back with sort values from 10000 and the matching isNew flag.
     * Both success and error reach finishNotifyChannel on the main thread, so the screen closes
     * either way.
     */
    private void requestChangeItems(final Runnable runnable) {
        this.mProgressDialog.show();
        Observable.create(emitter -> {
            ContentResolver appResolver = DeviceScreenUtils.getAppResolver();
            ArrayList<ChannelItem> arrayList = this.mOriginalItems;
            ArrayList<ChannelItem> items = this.mAdapter.getItems();
            // For example, original [A,B,C] and grid [A,C] leave [B], whose row is deleted; if B
            // sits in the add grid, it is written again below with isNew true.
            arrayList.removeAll(items);
            int size = arrayList.size();
            Uri uri = MyTable.COLUMN_URI;
            for (int i = 0; i < size; i++) {
                appResolver.delete(uri, "id=?", new String[]{String.valueOf(arrayList.get(i).id)});
            }
            int subscribedCount = items.size();
            // the item at index 0 keeps its stored sort value
            for (int i = 1; i < subscribedCount; i++) {
                ChannelItem channelItem = items.get(i);
                // For example, index 1 gets 10001 and index 3 gets 10003.
                channelItem.sort = i + 10000;
                channelItem.isNew = false;
                DbHelper.replaceItem(channelItem, "id=?", String.valueOf(channelItem.id));
            }
            ArrayList<ChannelItem> addItems = this.mAddAdapter.getItems();
            int addCount = addItems.size();
            for (int i = 0; i < addCount; i++) {
                ChannelItem channelItem = addItems.get(i);
                // Add-grid items also start at 10000, so the two lists share one range and are
                // told apart by isNew; channels still queued in mAddItems are not rewritten.
                channelItem.sort = i + 10000;
                channelItem.isNew = true;
                DbHelper.replaceItem(channelItem, "id=?", String.valueOf(channelItem.id));
            }
            // The emitted value is ignored; it only triggers the success callback.
            emitter.onNext(1);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> finishNotifyChannel(runnable), e -> finishNotifyChannel(runnable));
    }

    /**
     * Posts the saved list first, then dismisses the dialog, runs runnable and finishes the
     * activity. A runnable from a channel tap therefore posts its ChannelClickEvent after the
     * NotifyChannelEvent.
     */
    private void finishNotifyChannel(final Runnable runnable) {
        BusProvider.post(new NotifyChannelEvent(this.mAdapter.getItems()));
        // The close step is kept in mAction and run at once.
        this.mAction = () -> {
            if (this.mProgressDialog != null) {
                this.mProgressDialog.dismiss();
            }
            if (runnable != null) {
                runnable.run();
            }
            Activity activity = this.mAct;
            if (activity != null) {
                activity.finish();
            }
        };
        this.mAction.run();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        TitleBar titleBar = getTitleBar();
        titleBar.setTitle(R.string.channel_manager);
        if (getArguments() != null) {
            this.currentChannelItemName = getArguments().getString("currentChannelItemName");
        }
        titleBar.setBackListener(view -> {
            // The title bar's back button takes the same path as BACK_PRESS.
            onOperate(BACK_PRESS, null);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        this.mProgressDialog = new MyProgressDialog(getActivity(), R.string.sync_channel);
        // These lists must exist before the query, because the callbacks below and in
        // initAddChannels write to them.
        this.mOriginalItems = new ArrayList<>();
        this.mChangeItems = new ArrayList<>();
        this.mAddItems = new LinkedList<>();
        DbHelper.queryItems(new ChannelItem(), "isNew=?", new String[]{"0"}, "sort ASC", arrayList -> {
            if (getActivity() == null) {
                return;
            }
            // Passing the subscribed list lets the add query leave out channels that are already
            // subscribed.
            initAddChannels(arrayList);
            if (arrayList != null) {
                this.mOriginalItems.addAll(arrayList);
            }
            this.mAdapter = new ChannelAdapter(getActivity(), arrayList);
            this.mEditGridView.setAdapter(this.mAdapter);
            this.mEditGridView.setOnItemClickListener((parent, view, position, id) -> {
                // In sort mode a tap moves the channel to the front of the add grid; until the add
                // grid has loaded, it only shows a toast.
                if (this.mSortStatus) {
                    if (this.mAddAdapter != null) {
                        ChannelItem remove = this.mAdapter.remove(position);
                        this.mChangeItems.remove(remove);
                        remove.isNew = true;
                        this.mAddAdapter.addData(0, remove);
                    } else {
                        ToastUtils.toast(R.string.data_init);
                    }
                } else if (!this.mIsChange && !isChannelChange()) {
                    ChannelItem item = this.mAdapter.getItem(position);
                    BusProvider.post(new ChannelClickEvent(item));
                    getActivity().finish();
                } else {
                    requestChangeItems(() -> {
                        ChannelItem item = this.mAdapter.getItem(position);
                        BusProvider.post(new ChannelClickEvent(item));
                    });
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            });
            ChannelAdapter channelAdapter = this.mAdapter;
            if (channelAdapter != null) {
                channelAdapter.setSelectString(this.currentChannelItemName);
            }
        });
    }

    /**
     * True when the subscribed grid differs from the original list in size or order. It returns
     * false when the adapter is not set.
     */
    private boolean isChannelChange() {
        if (this.mAdapter == null) {
            return false;
        }
        ArrayList<ChannelItem> items = this.mAdapter.getItems();
        int size = this.mOriginalItems.size();
        if (size != items.size()) {
            return true;
        }
        // For example, original [A,B] and grid [B,A] have equal sizes but differ at i=0, so this
        // returns true.
        for (int i = 0; i < size; i++) {
            if (!this.mOriginalItems.get(i).equals(items.get(i))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public View onCreateView(Context context, LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_channel_edit, container, false);
        // ButterKnife.bind fills the @BindView fields, which onViewCreated and the query callbacks
        // use afterwards.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        // Before the subscribed adapter exists, a tap does nothing; after that it switches drag,
        // the button text and the tip together.
        this.mSortView.setOnClickListener(v -> {
            ChannelAdapter channelAdapter = this.mAdapter;
            if (channelAdapter != null) {
                this.mSortStatus = !this.mSortStatus;
                channelAdapter.setSortStatus(this.mSortStatus);
                this.mEditGridView.setDragEnable(this.mSortStatus);
                this.mSortView.setText(this.mSortStatus ? R.string.channel_sort_complete : R.string.channel_sort_delete);
                CompatUtils.runViewVisibleAction(this.mChannelTip, this.mSortStatus);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override // cn.callerio.news.listener.OperatListener
    public void onOperate(int operate, Bundle bundle) {
        // Only BACK_PRESS (leave) is handled. When offline, the screen closes without saving, so
        // edits are dropped.
        if (BACK_PRESS == operate) {
            if (!NetworkUtils.isAvailable()) {
                ToastUtils.showToast(R.string.network_error_msg);
                Activity activity = this.mAct;
                if (activity != null) {
                    activity.finish();
                    return;
                }
                return;
            }
            // With edits, requestChangeItems saves and its finish step closes the activity;
            // without edits, the activity is closed here.
            if (this.mIsChange || isChannelChange()) {
                requestChangeItems(null);
                return;
            }
            Activity activity = this.mAct;
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
