/*
 * Binds RedPacketFirstActivity's view fields by id and routes clicks on iv_start and btn_view to
 * onViewClicked through debouncing listeners. The two clickable views are kept in fields so that
 * unbind can detach their listeners after it has cleared every target field.
 */
package cn.callerio.news.ui.homearticle;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.callerio.news.R;

import com.flyco.roundview.RoundTextView;

public class RedPacketFirstActivity_ViewBinding implements Unbinder {
    public RedPacketFirstActivity target;

    public View viewIvStart;
    public View viewBtnView;

    @UiThread
    public RedPacketFirstActivity_ViewBinding(RedPacketFirstActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RedPacketFirstActivity_ViewBinding(final RedPacketFirstActivity target, View source) {
        this.target = target;

        View view;
        target.tvPass = Utils.findRequiredViewAsType(source, R.id.tv_pass, "field 'tvPass'", TextView.class);
        // The view is fetched as a plain View first, so one lookup serves both the typed field and
        // the click listener. The description names both, so an error for a missing id says which
        // of them is affected.
        view = Utils.findRequiredView(source, R.id.iv_start, "field 'ivStart' and method 'onViewClicked'");
        target.ivStart = Utils.castView(view, R.id.iv_start, "field 'ivStart'", ImageView.class);
        viewIvStart = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has moved past
        // the current one, so a quick double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.llRedNews = Utils.findRequiredViewAsType(source, R.id.ll_red_news, "field 'llRedNews'", RelativeLayout.class);
        target.ivRedDown = Utils.findRequiredViewAsType(source, R.id.iv_red_down, "field 'ivRedDown'", ImageView.class);
        target.ivRedPacket = Utils.findRequiredViewAsType(source, R.id.iv_red_packet, "field 'ivRedPacket'", ImageView.class);
        target.redPacketFromText = Utils.findRequiredViewAsType(source, R.id.red_packet_from_text, "field 'redPacketFromText'", TextView.class);
        target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
        target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tvInviteCode'", RoundTextView.class);
        target.llResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'llResult'", LinearLayout.class);
        target.ivClosePacket = Utils.findRequiredViewAsType(source, R.id.iv_close_packet, "field 'ivClosePacket'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_view, "field 'btnView' and method 'onViewClicked'");
        target.btnView = Utils.castView(view, R.id.btn_view, "field 'btnView'", ImageView.class);
        viewBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The tv_title id is resolved from another package's R class, but the lookup still needs
        // that view in this activity's layout.
        target.tvTitle = Utils.findRequiredViewAsType(source, com.xzkj.sharewifimanage.R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.redPacketTitle = Utils.findRequiredViewAsType(source, R.id.redPacketTitle, "field 'redPacketTitle'", TextView.class);
        target.llRedUp = Utils.findRequiredViewAsType(source, R.id.ll_red_up, "field 'llRedUp'", RelativeLayout.class);
        target.ivHomeAd = Utils.findRequiredViewAsType(source, R.id.ivHomeAd, "field 'ivHomeAd'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RedPacketFirstActivity target = this.target;
        // Clearing target first makes a repeated unbind throw instead of touching fields that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPass = null;
        target.ivStart = null;
        target.llRedNews = null;
        target.ivRedDown = null;
        target.ivRedPacket = null;
        target.redPacketFromText = null;
        target.llLogin = null;
        target.tvPrompt = null;
        target.tvMoney = null;
        target.tvInviteCode = null;
        target.llResult = null;
        target.ivClosePacket = null;
        target.btnView = null;
        target.tvTitle = null;
        target.redPacketTitle = null;
        target.llRedUp = null;
        target.ivHomeAd = null;

        // Listeners are removed through the saved references, because ivStart and btnView on the
        // target have already been set to null above.
        viewIvStart.setOnClickListener(null);
        viewIvStart = null;
        viewBtnView.setOnClickListener(null);
        viewBtnView = null;
    }
}
