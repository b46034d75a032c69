/*
 * Shows SystemNotice rows with title, date, HTML body and an unread marker, and opens a
 * destination when a row is tapped. isUserMessage decides which read-marking call a tap sends and
 * whether the marker may show. Tapping an unread notice posts a read mark stamped with the current
 * time in seconds; on success is_read becomes "1" and the list redraws, hiding the marker. The
 * same tap then routes by jump_type to a home tab, a web page, an article or a records screen,
 * using mActivity as the launch context.
 */
package cn.callerio.news.view.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.callerio.news.R;
import cn.callerio.news.base.MoreActivity;
import cn.callerio.news.config.AppCons;
import cn.callerio.news.model.Article;
import cn.callerio.news.model.SystemNotice;
import cn.callerio.news.network.ZQNetUtils;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.service.webview.WebViewFragment;
import cn.callerio.news.ui.homearticle.HomeActivity;
import cn.callerio.news.ui.homearticle.articledetail.ContentCommonActivity;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.ui.usercenter.fragment.ExchangeRecordsFragment;
import cn.callerio.news.utils.NClick;
import cn.callerio.news.utils.ObjectUtils;
import cn.callerio.news.utils.old.DateUtils;
import cn.callerio.news.view.DivideTextView;
import cn.callerio.news.view.home.HomeHelper;

import com.component.common.utils.DeviceScreenUtils;
import com.component.common.utils.Logcat;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class SystemMessageAdapter extends MyBaseAdapter<SystemNotice> {

    /**
     * When false, the unread marker stays hidden on every row and taps call markSystemRead instead
     * of markUserRead.
     */
    public boolean isUserMessage;

    public SystemMessageAdapter(Activity context, ArrayList<SystemNotice> datas) {
        // The two-argument form treats the notices as system messages.
        this(context,false,datas);
    }


    public static class ViewHolder {
        @BindView(R.id.tv_message_title)
        public TextView tvMessageTitle;
        @BindView(R.id.tv_message_date)
        public TextView tvMessageDate;
        @BindView(R.id.see_status_view)
        public ImageView seeStatusView;
        @BindView(R.id.message_content_text)
        public TextView messageContentText;
        @BindView(R.id.see_detail_view)
        public DivideTextView seeDetailView;
    }

    @Override
    public void initView(int type, int pos, View view, ViewGroup parent) {
        ViewHolder holder = (ViewHolder) view.getTag();
        final SystemNotice menu = getItem(pos);
        if (menu == null) {
            return;
        }

        long time = menu.add_time;
        final String dateStr;
        // Times from today get DateUtils.getTimeSummary; older ones get the full "yyyy-MM-dd
        // HH:mm:ss" form.
        if (DateUtils.isToday(time)) {
            dateStr = DateUtils.getTimeSummary(time);
        } else {
            dateStr = DateUtils.getFromat("yyyy-MM-dd HH:mm:ss", time);
        }
        holder.seeStatusView.setVisibility(isUserMessage && !menu.isRead() ? View.VISIBLE : View.GONE);
        holder.tvMessageTitle.setText(ObjectUtils.nullStrToEmpty(menu.title));
        holder.tvMessageDate.setText(dateStr);
        // nullStrToEmpty keeps trim from failing on a null note, and the result is parsed as HTML
        // so markup in the note shows styled.
        holder.messageContentText.setText(Html.fromHtml(ObjectUtils.nullStrToEmpty(menu.note).trim()));

        // A new listener replaces the one left by whatever notice used this recycled view before.
        // It captures menu, so the tap acts on this row's notice.
        view.setOnClickListener(v -> {
            // Read-marking and navigation run only when NClick.isFastClick() returns true, while
            // the tracking call at the end runs on every tap.
            if (NClick.isFastClick()) {
                if (!menu.isRead()){
                    if (isUserMessage){
                        ApiService.Companion.getInstance().markUserRead(
                                menu.id,
                                System.currentTimeMillis() / 1000
                        ).subscribe(restResult -> {
                            // is_read changes only after the request succeeds. On error the
                            // failure is logged and the notice stays unread, so a later tap sends
                            // the mark again.
                            menu.is_read = "1";
                            notifyDataSetChanged();
                        },throwable -> Logcat.e(throwable,"markRead"));
                    }else {
                        ApiService.Companion.getInstance().markSystemRead(
                                menu.id,
                                System.currentTimeMillis() / 1000
                        ).subscribe(restResult -> {
                            menu.is_read = "1";
                            notifyDataSetChanged();
                        },throwable -> Logcat.e(throwable,"markRead"));
                    }
                }
                // The jump starts right after the read request is sent, without waiting for its
                // result. Code 3 and any unlisted code hit default, so the tap only marks the
                // notice read.
                switch (menu.jump_type) {
                    case 1://触发天气预报跳转
                        // Opens HomeActivity on the tab id stored in HomeActivity.TAB_IDS at the
                        // weather tab position.
                        HomeActivity.newInstance(mActivity,HomeActivity.TAB_IDS[HomeHelper.weather_tab_position]);
                        break;
                    case 2://跳转邀请好友
                        Bundle invite = new Bundle();
                        invite.putString(AppCons.WEBVIEW_TITLE, "邀请好友");
                        invite.putString("url", ZQNetUtils.getexchangeRecord("/user/invite"));
                        MoreActivity.toActivity(mActivity, WebViewFragment.class, invite);
                        break;
                    case 4://跳转文章详情
                        Article articledata = menu.articledata;
                        // A type 4 notice with no articledata does nothing beyond the read mark.
                        if (articledata != null) {
                            // The article is tagged with scene_id "system_notice" before it opens.
                            articledata.scene_id = "system_notice";
                            ContentCommonActivity.newInstanceForArticle(mActivity, articledata);
                        }
                        break;
                    case 5://跳转现金交易明细
                        Bundle data = new Bundle();
                        data.putString(AppCons.WEBVIEW_TITLE, DeviceScreenUtils.getStr(R.string.wx_paymentdetails_title));
                        data.putString("url", ZQNetUtils.getexchangeRecord("/user/balance"));
                        MoreActivity.toActivity(mActivity, WebViewFragment.class, data);
                        break;
                    case 6://跳转兑换记录
                        Bundle data2 = new Bundle();
                        // ExchangeRecordsFragment receives the int 2 under the "name" key.
                        data2.putInt("name", 2);
                        MoreActivity.toActivity(mActivity, ExchangeRecordsFragment.class,data2);
                        break;
                    case 7://跳转提现中心
                        MoreActivity.toWithDraw(mActivity, null);
                        break;
                    case 8://跳转兑吧消费记录
                        Bundle duiBa = new Bundle();
                        duiBa.putString("from", "duiba");
                        // The web view gets an empty title here and loads the self_record URL from
                        // app config.
                        duiBa.putString(AppCons.WEBVIEW_TITLE, "");
                        duiBa.putString("url", AppConfigHelper.getConfig().getSelf_record());
                        MoreActivity.toActivity(mActivity, WebViewFragment.class, duiBa);
                        break;
                    case 0:
                        String url = menu.jump_url;
                        // Only non-empty URLs starting with "http" open, which covers "https" too;
                        // anything else is ignored.
                        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                            Bundle other = new Bundle();
                            other.putString("url", url);
                            MoreActivity.toActivity(mActivity, WebViewFragment.class, other);
                        }
                        break;
                    default:
                        break;
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public View newView(int type, int pos, View view, ViewGroup parent) {
        return initConvertView(parent, R.layout.system_message_item_new, new ViewHolder());
    }

    /**
     * Launch context for every jump in the click handler; it is the same activity handed to the
     * base adapter.
     */
    public Activity mActivity;
    public SystemMessageAdapter(Activity context,boolean isUserMessage, ArrayList<SystemNotice> datas) {
        super(context, datas);
        this.mActivity = context;
        this.isUserMessage = isUserMessage;
    }
}
