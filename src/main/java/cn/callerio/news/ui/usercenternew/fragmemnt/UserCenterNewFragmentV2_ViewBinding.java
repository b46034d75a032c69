/*
 * Connects a UserCenterNewFragmentV2 instance to the views of an inflated layout and sends taps on
 * 22 of those views to the fragment's single click(View) method. The constructor looks up each
 * view by id in source, casts it when the fragment field needs a narrower type, assigns the
 * fragment field, and for clickable views stores the view in a field here and attaches a
 * debouncing listener. unbind reverses this: it nulls 19 fragment fields and detaches all 22
 * listeners. It may run only once per binding object.
 */
package cn.callerio.news.ui.usercenternew.fragmemnt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.callerio.news.R;
import cn.callerio.news.view.MeToolView;

public class UserCenterNewFragmentV2_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, and that null is the flag that rejects a second
   * unbind.
   */
  public UserCenterNewFragmentV2 target;

  /**
   * Each view field holds a reference to a view that got a click listener, so unbind can detach
   * the listener later. That includes views the fragment keeps no field for, such as the login
   * layout and the settings rows.
   */
  public View view7f090371;

  public View view7f090a1d;

  public View view7f09095c;

  public View view7f0903f2;

  public View view7f090959;

  public View view7f0905c5;

  public View view7f0905cf;

  public View view7f0905d1;

  public View view7f0905ce;

  public View view7f0905cc;

  public View view7f0905d0;

  public View view7f0900f8;

  public View view7f0905c6;

  public View view7f0903ea;

  public View view7f090a16;

  public View view7f090972;

  public View view7f090a44;

  public View view7f0905cd;

  public View view7f09078d;

  public View view7f090790;

  public View view7f090a9d;

  public View view7f090ab9;

  @UiThread
  public UserCenterNewFragmentV2_ViewBinding(UserCenterNewFragmentV2 target, View source) {
    this.target = target;

    // Bound as a field only, with no listener. The result of findRequiredView is assigned without
    // a cast, so the field accepts any View.
    target.mContent = Utils.findRequiredView(source, R.id.layout_me_scroll_content, "field 'mContent'");
    View view;
    // The description mentions both the field and the method 'click' because this one view feeds
    // both bindings.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'click'");
    // The cast is checked against ImageView. The same view object then goes into the local field
    // below and receives the listener.
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    view7f090371 = view;
    // A DebouncingOnClickListener drops a click that arrives while clicks are disabled, and
    // re-enables clicks later on the main thread. A quick double tap therefore reaches click once
    // instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same click method with the tapped view, so
        // the fragment has to tell the sources apart by the view itself (for example its id).
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'mTvNickname' and method 'click'");
    target.mTvNickname = Utils.castView(view, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    view7f090a1d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind_wechat, "field 'mTvBindWechat' and method 'click'");
    target.mTvBindWechat = Utils.castView(view, R.id.tv_bind_wechat, "field 'mTvBindWechat'", TextView.class);
    view7f09095c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sign, "field 'mIvSign' and method 'click'");
    // Assigned without a cast, so mIvSign receives a plain View.
    target.mIvSign = view;
    view7f0903f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_balance, "field 'mTvBalance' and method 'click'");
    target.mTvBalance = Utils.castView(view, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    view7f090959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_garbage_clear, "field 'mLayoutGarbageClear' and method 'click'");
    // Same as above: this layout is stored as a plain View, with no cast.
    target.mLayoutGarbageClear = view;
    view7f0905c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // findRequiredViewAsType does the lookup and the checked cast in one call. Neither garbage
    // text view gets a listener.
    target.mTvGarbageAmount = Utils.findRequiredViewAsType(source, R.id.tv_garbage_amount, "field 'mTvGarbageAmount'", TextView.class);
    target.mTvGarbageUnit = Utils.findRequiredViewAsType(source, R.id.tv_garbage_unit, "field 'mTvGarbageUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_tool_virus_kill, "field 'mToolVirusKill' and method 'click'");
    // The five tool entries are cast to MeToolView, and each one keeps both a fragment field and a
    // click listener.
    target.mToolVirusKill = Utils.castView(view, R.id.layout_tool_virus_kill, "field 'mToolVirusKill'", MeToolView.class);
    view7f0905cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tool_wx_clear, "field 'mToolWxClear' and method 'click'");
    target.mToolWxClear = Utils.castView(view, R.id.layout_tool_wx_clear, "field 'mToolWxClear'", MeToolView.class);
    view7f0905d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tool_phone_accelerate, "field 'mToolPhoneAccelerate' and method 'click'");
    target.mToolPhoneAccelerate = Utils.castView(view, R.id.layout_tool_phone_accelerate, "field 'mToolPhoneAccelerate'", MeToolView.class);
    view7f0905ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tool_cpu_cool, "field 'mToolCpuCool' and method 'click'");
    target.mToolCpuCool = Utils.castView(view, R.id.layout_tool_cpu_cool, "field 'mToolCpuCool'", MeToolView.class);
    view7f0905cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tool_wifi_optimize, "field 'mToolWifiOptimize' and method 'click'");
    target.mToolWifiOptimize = Utils.castView(view, R.id.layout_tool_wifi_optimize, "field 'mToolWifiOptimize'", MeToolView.class);
    view7f0905d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The three containers are cast to ViewGroup and get no listener.
    target.adContainer1 = Utils.findRequiredViewAsType(source, R.id.ad_container_1, "field 'adContainer1'", ViewGroup.class);
    target.actionContainer = Utils.findRequiredViewAsType(source, R.id.llayout_action, "field 'actionContainer'", ViewGroup.class);
    target.bottomActionContainer = Utils.findRequiredViewAsType(source, R.id.llayout_bottom_action, "field 'bottomActionContainer'", ViewGroup.class);
    // Stored on the fragment without a listener here, so taps on it do not pass through click from
    // this binding.
    target.btnWithDraw = Utils.findRequiredView(source, R.id.btn_with_draw, "field 'btnWithDraw'");
    view = Utils.findRequiredView(source, R.id.btn_kefu, "field 'btnKefu' and method 'click'");
    target.btnKefu = view;
    view7f0900f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // From here to the end, each view has no fragment field. Its only references are the listener
    // and the local field that unbind uses to detach it.
    view = Utils.findRequiredView(source, R.id.layout_login, "method 'click'");
    view7f0905c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'click'");
    view7f0903ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_msg_notify, "method 'click'");
    view7f090a16 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect, "method 'click'");
    view7f090972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_read_history, "method 'click'");
    view7f090a44 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tool_more, "method 'click'");
    view7f0905cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "method 'click'");
    view7f09078d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_item_aboutus, "method 'click'");
    view7f090790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_protocol, "method 'click'");
    view7f090a9d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // This is the last of the 22 listener registrations. Every one of them has a matching detach
    // step in unbind.
    view = Utils.findRequiredView(source, R.id.tv_yinse, "method 'click'");
    view7f090ab9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and then cleared before anything else runs. A second call
    // then sees null and throws instead of detaching listeners again.
    UserCenterNewFragmentV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields stops the fragment instance from holding on to views
    // after their hierarchy is torn down.
    target.mContent = null;
    target.mIvAvatar = null;
    target.mTvNickname = null;
    target.mTvBindWechat = null;
    target.mIvSign = null;
    target.mTvBalance = null;
    target.mLayoutGarbageClear = null;
    target.mTvGarbageAmount = null;
    target.mTvGarbageUnit = null;
    target.mToolVirusKill = null;
    target.mToolWxClear = null;
    target.mToolPhoneAccelerate = null;
    target.mToolCpuCool = null;
    target.mToolWifiOptimize = null;
    target.adContainer1 = null;
    target.actionContainer = null;
    target.bottomActionContainer = null;
    target.btnWithDraw = null;
    target.btnKefu = null;

    // Each anonymous listener captured the constructor's target. Removing the listeners is what
    // ends the reference from these views back to the fragment. The local field is cleared right
    // after so the view can be released too.
    view7f090371.setOnClickListener(null);
    view7f090371 = null;
    view7f090a1d.setOnClickListener(null);
    view7f090a1d = null;
    view7f09095c.setOnClickListener(null);
    view7f09095c = null;
    view7f0903f2.setOnClickListener(null);
    view7f0903f2 = null;
    view7f090959.setOnClickListener(null);
    view7f090959 = null;
    view7f0905c5.setOnClickListener(null);
    view7f0905c5 = null;
    view7f0905cf.setOnClickListener(null);
    view7f0905cf = null;
    view7f0905d1.setOnClickListener(null);
    view7f0905d1 = null;
    view7f0905ce.setOnClickListener(null);
    view7f0905ce = null;
    view7f0905cc.setOnClickListener(null);
    view7f0905cc = null;
    view7f0905d0.setOnClickListener(null);
    view7f0905d0 = null;
    view7f0900f8.setOnClickListener(null);
    view7f0900f8 = null;
    view7f0905c6.setOnClickListener(null);
    view7f0905c6 = null;
    view7f0903ea.setOnClickListener(null);
    view7f0903ea = null;
    view7f090a16.setOnClickListener(null);
    view7f090a16 = null;
    view7f090972.setOnClickListener(null);
    view7f090972 = null;
    view7f090a44.setOnClickListener(null);
    view7f090a44 = null;
    view7f0905cd.setOnClickListener(null);
    view7f0905cd = null;
    view7f09078d.setOnClickListener(null);
    view7f09078d = null;
    view7f090790.setOnClickListener(null);
    view7f090790 = null;
    view7f090a9d.setOnClickListener(null);
    view7f090a9d = null;
    // This clears the final stored view. After this point the binding object holds no references
    // at all.
    view7f090ab9.setOnClickListener(null);
    view7f090ab9 = null;
  }
}
