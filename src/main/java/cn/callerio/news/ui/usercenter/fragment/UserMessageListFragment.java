/*
 * Lists the user's reply messages with paging, pull to refresh, an empty state and a clear-all
 * action. A startup load, a tap on the empty view or a pull down fetches page 1. A pull up fetches
 * mPage + 1 and keeps that number only if the page has items. Responses fill one
 * SystemMessageAdapter, created with its extra true flag. Failures register a retry on the frame
 * view or the list footer, depending on connectivity and whether rows are shown. Clearing goes
 * through a SnackBar confirmation and the "reply" category. onDestroy also unregisters LoginModel
 * from ZqModel.
 */
package cn.callerio.news.ui.usercenter.fragment;

import io.reactivex.disposables.Disposable;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.callerio.news.R;
import cn.callerio.news.base.MyFragment;
import cn.callerio.news.listener.OnTitleMenuSelectListener;
import cn.callerio.news.model.ApiError;
import cn.callerio.news.model.SystemNotice;
import cn.callerio.news.model.ZqModel;
import cn.callerio.news.model.login.LoginModel;
import cn.callerio.news.network.RxSchedulers;
import cn.callerio.news.network.RxSubscriber;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.utils.ListUtils;
import cn.callerio.news.utils.NetworkUtils;
import cn.callerio.news.utils.PromptUtils;
import cn.callerio.news.view.FrameView;
import cn.callerio.news.view.adapter.SystemMessageAdapter;
import cn.callerio.news.view.dialog.SnackBar;
import cn.callerio.news.view.listview.PullToRefreshBase;
import cn.callerio.news.view.listview.PullToRefreshListView;

import com.component.common.base.BaseApplication;
import com.component.common.utils.DeviceScreenUtils;
import com.component.common.utils.Logcat;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息页面
 */
public class UserMessageListFragment extends MyFragment implements
        View.OnClickListener,
        OnTitleMenuSelectListener,
        PullToRefreshBase.OnRefreshListener<PullToRefreshListView.InternalListView> {

    @BindView(R.id.lv_list)
    public PullToRefreshListView mListview;

    @BindView(R.id.fv_frame)
    public FrameView mFrameView;

    /**
     * Page last appended, or 1 after a refresh. Example: at 3, a pull up asks for 4, and mPage
     * becomes 4 only if page 4 returns items.
     */
    public int                 mPage = 1;
    /**
     * Stays null until a response carries items. Pull-up and clearing check it first.
     */
    public SystemMessageAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refreshlist_expand, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // BOTH enables pull down and pull up, which arrive in the two refresh callbacks below. The
        // frame view's empty state reports taps to onClick.
        mListview.setMode(PullToRefreshBase.Mode.BOTH);
        mListview.setOnRefreshListener(this);
        mListview.getRefreshableView().setDividerHeight(0);
        mFrameView.setEmptyListener(this);
        mFrameView.setProgressShown(true);
        mPage = 1;
        loadData(true, mPage);
    }


    private void loadData(boolean isRefresh, int page) {
        Disposable disposable = ApiService.Companion.getInstance()
                .userMessage(page, System.currentTimeMillis() / 1000)
                .subscribe(model -> {
                    // A detached fragment has no activity and its views should not be touched, so
                    // late results are ignored.
                    if (getActivity() == null) {
                        return;
                    }
                    List<SystemNotice> list = model.getItems();
                    if (!ListUtils.isEmpty(list)) {
                        ArrayList<SystemNotice> datas = new ArrayList<>();
                        datas.addAll(list);
                        // The first response with items creates the adapter even for a load-more.
                        // After that, a refresh swaps the rows and a load-more appends them and
                        // advances mPage.
                        if (mAdapter == null) {
                            mAdapter = new SystemMessageAdapter(getActivity(), true, datas);
                            mListview.setAdapter(mAdapter);
                        } else if (isRefresh) {

                            mAdapter.swrpDatas(datas);
                        } else {
                            mPage += 1;
                            mAdapter.addFootData(datas);
                        }
                        if (mAdapter.isEmpty()) {
                            showEmptyView();
                        }
                        // The footer tracks the response's next-page flag, so pulling up stops
                        // once the last page is shown.
                        mListview.setFooterShown(model.hasNext());
                        mListview.onRefreshComplete();
                        mFrameView.setContainerShown(true);
                        // A first-page load marks reply messages read. This request is not tracked
                        // in mCompositeDisposable.
                        if (page == 1) {
                            ApiService.Companion.getInstance().usermessageRead("reply")
                                    .compose(RxSchedulers.io_io())
                                    .subscribe(new RxSubscriber<>());
                        }
                    } else {
                        mListview.onRefreshComplete();
                        // No items with nothing shown means an empty state. No items with rows
                        // shown just hides the footer.
                        if (mAdapter == null || mAdapter.isEmpty()) {
                            showEmptyView();
                        } else {
                            mListview.setFooterShown(false);
                        }
                    }
                }, e -> {
                    if (getActivity() == null) {
                        return;
                    }
                    mListview.onRefreshComplete();
                    // An API error with no rows shows the empty state and stops. With rows it
                    // falls through, so the footer gets a retry.
                    if (e instanceof ApiError) {
                        if (mAdapter == null || mAdapter.isEmpty()) {
                            showEmptyView();
                            return;
                        }
                    }
                    // The retry lambdas capture the same isRefresh and page. The frame view takes
                    // the retry when offline or when there are no rows, and the footer takes it
                    // otherwise.
                    if (!NetworkUtils.isAvailable(BaseApplication.getAppContext())) {
                        mFrameView.setRepeatRunnable(() -> loadData(isRefresh, page));
                    } else {
                        if (mAdapter == null || mAdapter.isEmpty()) {
                            mFrameView.setRepeatRunnable(() -> loadData(isRefresh, page));
                        } else {
                            mListview.setFooterTryListener(() -> loadData(isRefresh, page));
                        }
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    private void showEmptyView() {
        // Unlike the system-notice list, this empty state sets no subtitle.
        mFrameView.setEmptyShown(true);
        Drawable drawable = DeviceScreenUtils.getAppResource().getDrawable(R.drawable.news_big_filter);
        mFrameView.setEmptyDrawable(drawable);
        mFrameView.setEmptyInfo(R.string.no_message);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the empty container triggers a reload from page 1. Every click is reported to
        // analytics after the switch.
        switch (v.getId()) {
            case R.id.empty_container:
                mFrameView.setProgressShown(true);
                mPage = 1;
                loadData(true, mPage);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<PullToRefreshListView.InternalListView> refreshView) {
        // Sets mPage to 1 before asking for page 1, so paging restarts from the top.
        mPage = 1;
        loadData(true, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<PullToRefreshListView.InternalListView> refreshView) {
        // Pull up does nothing until a first response has created the adapter.
        if (mAdapter != null) {
            loadData(false, mPage + 1);
        }
    }

    @Override
    public void onCreateListener(View view) {
        if (getActivity() == null) {
            return;
        }
        // The confirmation bar appears only while rows are shown.
        if (mAdapter != null && !mAdapter.isEmpty()) {
            SnackBar bar = new SnackBar(getActivity(), DeviceScreenUtils.getStr(R.string.clear_message_tip), DeviceScreenUtils.getStr(R.string.ok), v -> {
                // Checked again when the user confirms, since the rows may have been cleared after
                // the bar appeared.
                if (mAdapter != null && !mAdapter.isEmpty()) {
                    Disposable disposable = ApiService.Companion.getInstance()
                            .clearMessage("reply", System.currentTimeMillis())
                            .subscribe(result -> {
                                // On success the rows are removed and the empty state is shown
                                // with the footer hidden. The prompt is attached to the passed
                                // view cast to ViewGroup.
                                mAdapter.clear();
                                mAdapter.notifyDataSetChanged();
                                mFrameView.setEmptyShown(true);
                                mListview.setFooterShown(false);
                                PromptUtils.CroutonText(getActivity(), DeviceScreenUtils.getStr(R.string.clear_message_complete), (ViewGroup) view);
                            }, e -> {
                                // On failure the error is logged and a prompt shown. The list
                                // keeps its rows.
                                Logcat.e(e, "clearMessage");
                                PromptUtils.CroutonText(getActivity(), DeviceScreenUtils.getStr(R.string.clear_message_fail), (ViewGroup) view);
                            });
                    mCompositeDisposable.add(disposable);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            bar.show();
        }
    }

    @Override
    public void onDestroy() {
        // The unregister runs before super.onDestroy.
        ZqModel.unRegisterModel(LoginModel.class);
        super.onDestroy();
    }

}
