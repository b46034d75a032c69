/*
 * Maps this module's layout resources to their binding classes for the data binding runtime. A
 * layout resource id is first turned into a small local number from 1 to 30 through
 * INTERNAL_LAYOUT_ID_LOOKUP. That number picks a switch case, which checks the root view's tag
 * against the expected "layout/<name>_0" string before it builds the binding. getLayoutId goes the
 * other way, from a tag string to a resource id through InnerLayoutIdLookup, and
 * convertBrIdToString names binding variable ids through InnerBrLookup. The static tables are
 * filled once in static initializers and only read after that, and collectDependencies lists the
 * mappers from other modules that this one relies on.
 */
package cn.callerio.news;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.callerio.news.databinding.ActivityCleanPicCacheBindingImpl;
import cn.callerio.news.databinding.ActivityNativeCpuAdBindingImpl;
import cn.callerio.news.databinding.DialogArticleBottomShareBindingImpl;
import cn.callerio.news.databinding.DialogCommonRewardResultBindingImpl;
import cn.callerio.news.databinding.DialogConnectWifiBindingImpl;
import cn.callerio.news.databinding.DialogConnectedFailedBindingImpl;
import cn.callerio.news.databinding.DialogGrantBindingImpl;
import cn.callerio.news.databinding.DialogGuideWallBindingImpl;
import cn.callerio.news.databinding.DialogHome7DayTaskBindingImpl;
import cn.callerio.news.databinding.DialogHomeBubbleRewardRedPacketBindingImpl;
import cn.callerio.news.databinding.DialogHomeExtractCoinBindingImpl;
import cn.callerio.news.databinding.DialogHomeNewUserWithDrawBindingImpl;
import cn.callerio.news.databinding.DialogNoPasswordConnectedBindingImpl;
import cn.callerio.news.databinding.DialogPasswordWifiBindingImpl;
import cn.callerio.news.databinding.DialogRedPacketPopularityBindingImpl;
import cn.callerio.news.databinding.DialogRedPacketRewardBindingImpl;
import cn.callerio.news.databinding.DialogTryConnectedBindingImpl;
import cn.callerio.news.databinding.DialogWifiConnectSuccessBindingImpl;
import cn.callerio.news.databinding.FeedNativeBindingImpl;
import cn.callerio.news.databinding.FragmentFeedHomeBindingImpl;
import cn.callerio.news.databinding.FragmentHomeAssemblyBindingImpl;
import cn.callerio.news.databinding.FragmentNativeCpuAdBindingImpl;
import cn.callerio.news.databinding.FragmentWithdrawalHeaderBindingImpl;
import cn.callerio.news.databinding.HomeWifiHeaderViewBindingImpl;
import cn.callerio.news.databinding.HomeWifiViewBindingImpl;
import cn.callerio.news.databinding.ItemHome7DayTaskBindingImpl;
import cn.callerio.news.databinding.ItemHomeWifiBindingImpl;
import cn.callerio.news.databinding.LayoutArticleTopShareBindingImpl;
import cn.callerio.news.databinding.LayoutMoreToolItemBindingImpl;
import cn.callerio.news.databinding.WithdrawItemPopDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds both lookup directions for thirty layouts. Each layout appears once in
 * INTERNAL_LAYOUT_ID_LOOKUP, once as a case in the single-view getDataBinder, once in
 * InnerLayoutIdLookup and once among the imports. Adding or removing a layout therefore means
 * editing all four places together.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 30 with no gaps and no repeats. None is 0 because
   * SparseIntArray.get returns 0 for a key it does not hold, and getDataBinder reads 0 as "not a
   * layout of this module". A constant set to 0 would make its layout unreachable.
   */
  public static final int LAYOUT_ACTIVITYCLEANPICCACHE = 1;

  public static final int LAYOUT_ACTIVITYNATIVECPUAD = 2;

  public static final int LAYOUT_DIALOGARTICLEBOTTOMSHARE = 3;

  public static final int LAYOUT_DIALOGCOMMONREWARDRESULT = 4;

  /**
   * This constant and the next are declared out of numeric order, 6 before 5. Only the values
   * matter to the lookup table and the switch, so declaration order can change freely. Two
   * constants sharing a value, however, would stop the switch from compiling, because the case
   * labels would repeat.
   */
  public static final int LAYOUT_DIALOGCONNECTEDFAILED = 6;

  public static final int LAYOUT_DIALOGCONNECTWIFI = 5;

  public static final int LAYOUT_DIALOGGRANT = 7;

  public static final int LAYOUT_DIALOGGUIDEWALL = 8;

  public static final int LAYOUT_DIALOGHOME7DAYTASK = 9;

  public static final int LAYOUT_DIALOGHOMEBUBBLEREWARDREDPACKET = 10;

  public static final int LAYOUT_DIALOGHOMEEXTRACTCOIN = 11;

  public static final int LAYOUT_DIALOGHOMENEWUSERWITHDRAW = 12;

  public static final int LAYOUT_DIALOGNOPASSWORDCONNECTED = 13;

  public static final int LAYOUT_DIALOGPASSWORDWIFI = 14;

  public static final int LAYOUT_DIALOGREDPACKETPOPULARITY = 15;

  public static final int LAYOUT_DIALOGREDPACKETREWARD = 16;

  public static final int LAYOUT_DIALOGTRYCONNECTED = 17;

  public static final int LAYOUT_DIALOGWIFICONNECTSUCCESS = 18;

  public static final int LAYOUT_FEEDNATIVE = 19;

  public static final int LAYOUT_FRAGMENTFEEDHOME = 20;

  public static final int LAYOUT_FRAGMENTHOMEASSEMBLY = 21;

  public static final int LAYOUT_FRAGMENTNATIVECPUAD = 22;

  public static final int LAYOUT_FRAGMENTWITHDRAWALHEADER = 23;

  public static final int LAYOUT_HOMEWIFIHEADERVIEW = 24;

  public static final int LAYOUT_HOMEWIFIVIEW = 25;

  public static final int LAYOUT_ITEMHOME7DAYTASK = 26;

  public static final int LAYOUT_ITEMHOMEWIFI = 27;

  public static final int LAYOUT_LAYOUTARTICLETOPSHARE = 28;

  public static final int LAYOUT_LAYOUTMORETOOLITEM = 29;

  public static final int LAYOUT_WITHDRAWITEMPOPDIALOG = 30;

  /**
   * Translates an R.layout id, which is a large resource number, into the local number the switch
   * in getDataBinder uses. The initial capacity of 30 matches the number of entries put below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(30);

  static {
    // Each entry pairs one layout resource with its constant. A layout missing here is never bound
    // by this mapper even if its switch case exists, because getDataBinder only reaches the switch
    // for ids found in this table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.callerio.news.R.layout.activity_clean_pic_cache, LAYOUT_ACTIVITYCLEANPICCACHE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.callerio.news.R.layout.activity_native_cpu_ad, LAYOUT_ACTIVITYNATIVECPUAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.callerio.news.R.layout.dialog_article_bottom_share, LAYOUT_DIALOGARTICLEBOTTOMSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.callerio.news.R.layout.dialog_common_reward_result, LAYOUT_DIALOGCOMMONREWARDRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.callerio.news.R.layout.dialog_connect_wifi, LAYOUT_DIALOGCONNECTWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.callerio.news.R.layout.dialog_connected_failed, LAYOUT_DIALOGCONNECTEDFAILED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.callerio.news.R.layout.dialog_grant, LAYOUT_DIALOGGRANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.callerio.news.R.layout.dialog_guide_wall, LAYOUT_DIALOGGUIDEWALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.callerio.news.R.layout.dialog_home_7_day_task, LAYOUT_DIALOGHOME7DAYTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.callerio.news.R.layout.dialog_home_bubble_reward_red_packet, LAYOUT_DIALOGHOMEBUBBLEREWARDREDPACKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.callerio.news.R.layout.dialog_home_extract_coin, LAYOUT_DIALOGHOMEEXTRACTCOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.callerio.news.R.layout.dialog_home_new_user_with_draw, LAYOUT_DIALOGHOMENEWUSERWITHDRAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.callerio.news.R.layout.dialog_no_password_connected, LAYOUT_DIALOGNOPASSWORDCONNECTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.callerio.news.R.layout.dialog_password_wifi, LAYOUT_DIALOGPASSWORDWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.callerio.news.R.layout.dialog_red_packet_popularity, LAYOUT_DIALOGREDPACKETPOPULARITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.callerio.news.R.layout.dialog_red_packet_reward, LAYOUT_DIALOGREDPACKETREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.callerio.news.R.layout.dialog_try_connected, LAYOUT_DIALOGTRYCONNECTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.callerio.news.R.layout.dialog_wifi_connect_success, LAYOUT_DIALOGWIFICONNECTSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.callerio.news.R.layout.feed_native, LAYOUT_FEEDNATIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.callerio.news.R.layout.fragment_feed_home, LAYOUT_FRAGMENTFEEDHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.callerio.news.R.layout.fragment_home_assembly, LAYOUT_FRAGMENTHOMEASSEMBLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.callerio.news.R.layout.fragment_native_cpu_ad, LAYOUT_FRAGMENTNATIVECPUAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.callerio.news.R.layout.fragment_withdrawal_header, LAYOUT_FRAGMENTWITHDRAWALHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.callerio.news.R.layout.home_wifi_header_view, LAYOUT_HOMEWIFIHEADERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.callerio.news.R.layout.home_wifi_view, LAYOUT_HOMEWIFIVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.callerio.news.R.layout.item_home_7_day_task, LAYOUT_ITEMHOME7DAYTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.callerio.news.R.layout.item_home_wifi, LAYOUT_ITEMHOMEWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.callerio.news.R.layout.layout_article_top_share, LAYOUT_LAYOUTARTICLETOPSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.callerio.news.R.layout.layout_more_tool_item, LAYOUT_LAYOUTMORETOOLITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.callerio.news.R.layout.withdraw_item_pop_dialog, LAYOUT_WITHDRAWITEMPOPDIALOG);
  }

  /**
   * Builds a new list on each call, holding new instances of eight mappers from other modules and
   * libraries; nothing is cached between calls. The capacity of 8 matches the eight adds, and the
   * list keeps the order in which they are added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.callerio.news.video.DataBinderMapperImpl());
    result.add(new com.blankj.utilcode.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.common.base.DataBinderMapperImpl());
    result.add(new com.common.style.DataBinderMapperImpl());
    result.add(new com.zallerio.zhangxin.jpush.DataBinderMapperImpl());
    result.add(new com.xlhd.lib.wifi.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for one inflated root view. For example, with layoutId equal to
   * R.layout.dialog_grant the lookup yields 7, case LAYOUT_DIALOGGRANT checks that the tag is
   * exactly "layout/dialog_grant_0", and a new DialogGrantBindingImpl is returned. A layoutId
   * missing from the table yields 0, and the method returns null without reading the view's tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive numbers belong to this module. A 0 from a missed lookup skips straight to the
    // null return at the end.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of ours. A view without a tag
      // then throws at once rather than entering a case, since every case needs a value to
      // compare.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCLEANPICCACHE: {
          // equals is called on the literal, so a tag that is not a string just fails the match
          // and reaches the IllegalArgumentException below. That exception's message includes the
          // received tag so the mismatch can be seen.
          if ("layout/activity_clean_pic_cache_0".equals(tag)) {
            return new ActivityCleanPicCacheBindingImpl(bindingComponent, view);
          }
          // A tag that names a different layout is rejected rather than bound, so a root view
          // never receives the binding class of another layout.
          throw new IllegalArgumentException("The tag for activity_clean_pic_cache is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNATIVECPUAD: {
          if ("layout/activity_native_cpu_ad_0".equals(tag)) {
            return new ActivityNativeCpuAdBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_native_cpu_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGARTICLEBOTTOMSHARE: {
          if ("layout/dialog_article_bottom_share_0".equals(tag)) {
            return new DialogArticleBottomShareBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_article_bottom_share is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMMONREWARDRESULT: {
          if ("layout/dialog_common_reward_result_0".equals(tag)) {
            return new DialogCommonRewardResultBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_common_reward_result is invalid. Received: " + tag);
        }
        // LAYOUT_DIALOGCONNECTWIFI is 5 and LAYOUT_DIALOGCONNECTEDFAILED is 6 even though their
        // declarations are swapped. The cases here follow the numeric values.
        case  LAYOUT_DIALOGCONNECTWIFI: {
          if ("layout/dialog_connect_wifi_0".equals(tag)) {
            return new DialogConnectWifiBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_connect_wifi is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONNECTEDFAILED: {
          if ("layout/dialog_connected_failed_0".equals(tag)) {
            return new DialogConnectedFailedBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_connected_failed is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGRANT: {
          if ("layout/dialog_grant_0".equals(tag)) {
            return new DialogGrantBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_grant is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGUIDEWALL: {
          if ("layout/dialog_guide_wall_0".equals(tag)) {
            return new DialogGuideWallBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_guide_wall is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGHOME7DAYTASK: {
          if ("layout/dialog_home_7_day_task_0".equals(tag)) {
            return new DialogHome7DayTaskBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_home_7_day_task is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGHOMEBUBBLEREWARDREDPACKET: {
          if ("layout/dialog_home_bubble_reward_red_packet_0".equals(tag)) {
            return new DialogHomeBubbleRewardRedPacketBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_home_bubble_reward_red_packet is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGHOMEEXTRACTCOIN: {
          if ("layout/dialog_home_extract_coin_0".equals(tag)) {
            return new DialogHomeExtractCoinBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_home_extract_coin is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGHOMENEWUSERWITHDRAW: {
          if ("layout/dialog_home_new_user_with_draw_0".equals(tag)) {
            return new DialogHomeNewUserWithDrawBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_home_new_user_with_draw is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNOPASSWORDCONNECTED: {
          if ("layout/dialog_no_password_connected_0".equals(tag)) {
            return new DialogNoPasswordConnectedBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_no_password_connected is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPASSWORDWIFI: {
          if ("layout/dialog_password_wifi_0".equals(tag)) {
            return new DialogPasswordWifiBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_password_wifi is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREDPACKETPOPULARITY: {
          if ("layout/dialog_red_packet_popularity_0".equals(tag)) {
            return new DialogRedPacketPopularityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_red_packet_popularity is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREDPACKETREWARD: {
          if ("layout/dialog_red_packet_reward_0".equals(tag)) {
            return new DialogRedPacketRewardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_red_packet_reward is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTRYCONNECTED: {
          if ("layout/dialog_try_connected_0".equals(tag)) {
            return new DialogTryConnectedBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_try_connected is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGWIFICONNECTSUCCESS: {
          if ("layout/dialog_wifi_connect_success_0".equals(tag)) {
            return new DialogWifiConnectSuccessBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_wifi_connect_success is invalid. Received: " + tag);
        }
        case  LAYOUT_FEEDNATIVE: {
          if ("layout/feed_native_0".equals(tag)) {
            return new FeedNativeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for feed_native is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEEDHOME: {
          if ("layout/fragment_feed_home_0".equals(tag)) {
            return new FragmentFeedHomeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feed_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEASSEMBLY: {
          if ("layout/fragment_home_assembly_0".equals(tag)) {
            return new FragmentHomeAssemblyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_assembly is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNATIVECPUAD: {
          if ("layout/fragment_native_cpu_ad_0".equals(tag)) {
            return new FragmentNativeCpuAdBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_native_cpu_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWITHDRAWALHEADER: {
          if ("layout/fragment_withdrawal_header_0".equals(tag)) {
            return new FragmentWithdrawalHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_withdrawal_header is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEWIFIHEADERVIEW: {
          if ("layout/home_wifi_header_view_0".equals(tag)) {
            return new HomeWifiHeaderViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_wifi_header_view is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEWIFIVIEW: {
          if ("layout/home_wifi_view_0".equals(tag)) {
            return new HomeWifiViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_wifi_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOME7DAYTASK: {
          if ("layout/item_home_7_day_task_0".equals(tag)) {
            // This case differs from every other one here: the ItemHome7DayTaskBindingImpl
            // constructor takes an array of root views, so the single view is wrapped in a
            // one-element array. The same class is also built by the array overload below.
            return new ItemHome7DayTaskBindingImpl(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for item_home_7_day_task is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEWIFI: {
          if ("layout/item_home_wifi_0".equals(tag)) {
            return new ItemHomeWifiBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_home_wifi is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTARTICLETOPSHARE: {
          if ("layout/layout_article_top_share_0".equals(tag)) {
            return new LayoutArticleTopShareBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_article_top_share is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMORETOOLITEM: {
          if ("layout/layout_more_tool_item_0".equals(tag)) {
            return new LayoutMoreToolItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_more_tool_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WITHDRAWITEMPOPDIALOG: {
          if ("layout/withdraw_item_pop_dialog_0".equals(tag)) {
            return new WithdrawItemPopDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for withdraw_item_pop_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for a layout id not in INTERNAL_LAYOUT_ID_LOOKUP. Any positive local number
    // matches one of the thirty cases above, and each of those either returns or throws.
    return null;
  }

  /**
   * Maps a root-view tag string back to its R.layout id. A null tag returns 0 before the map is
   * touched. An unknown tag, for example one ending in anything other than "_0", also returns 0,
   * since every key in InnerLayoutIdLookup ends that way; so 0 means no layout of this module.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check, which avoids a NullPointerException for
    // keys the map does not hold.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks the id up in InnerBrLookup. Ids 0 to 4 give names; any other id gets null back from
   * SparseArray.get rather than an exception.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Handles layouts whose binding is built from several root views. Null or empty input returns
   * null before any lookup, and the tag is read only from the first view. Only
   * item_home_7_day_task has a case here. Any other known layout gets a positive local number but
   * matches no case and falls through to null, as does an unknown id.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Indexing views[0] cannot go out of bounds, because empty arrays returned above. The
      // remaining views are not inspected and go to the constructor as they are.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMHOME7DAYTASK: {
          // The same tag string as in the single-view case, so either overload accepts the same
          // root view for this layout.
          if ("layout/item_home_7_day_task_0".equals(tag)) {
            return new ItemHome7DayTaskBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for item_home_7_day_task is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Names for binding variable ids, keyed by the numbers that convertBrIdToString receives. It
   * holds five entries, ids 0 to 4, matching the capacity of 5, and is filled once when the class
   * is first used.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "listener");
      sKeys.put(3, "type");
      sKeys.put(4, "wifiBean");
    }
  }

  /**
   * Keys are the same tag strings that the switch in getDataBinder compares against, and values
   * are R.layout ids. A key here and the literal in its switch case must stay identical, or
   * getLayoutId and getDataBinder would disagree about the same view.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(30);

    static {
      // Thirty entries, one per layout, match the capacity given above. A HashMap grows when more
      // entries are added, so that number only sizes the table and sets no limit.
      sKeys.put("layout/activity_clean_pic_cache_0", cn.callerio.news.R.layout.activity_clean_pic_cache);
      sKeys.put("layout/activity_native_cpu_ad_0", cn.callerio.news.R.layout.activity_native_cpu_ad);
      sKeys.put("layout/dialog_article_bottom_share_0", cn.callerio.news.R.layout.dialog_article_bottom_share);
      sKeys.put("layout/dialog_common_reward_result_0", cn.callerio.news.R.layout.dialog_common_reward_result);
      sKeys.put("layout/dialog_connect_wifi_0", cn.callerio.news.R.layout.dialog_connect_wifi);
      sKeys.put("layout/dialog_connected_failed_0", cn.callerio.news.R.layout.dialog_connected_failed);
      sKeys.put("layout/dialog_grant_0", cn.callerio.news.R.layout.dialog_grant);
      sKeys.put("layout/dialog_guide_wall_0", cn.callerio.news.R.layout.dialog_guide_wall);
      sKeys.put("layout/dialog_home_7_day_task_0", cn.callerio.news.R.layout.dialog_home_7_day_task);
      sKeys.put("layout/dialog_home_bubble_reward_red_packet_0", cn.callerio.news.R.layout.dialog_home_bubble_reward_red_packet);
      sKeys.put("layout/dialog_home_extract_coin_0", cn.callerio.news.R.layout.dialog_home_extract_coin);
      sKeys.put("layout/dialog_home_new_user_with_draw_0", cn.callerio.news.R.layout.dialog_home_new_user_with_draw);
      sKeys.put("layout/dialog_no_password_connected_0", cn.callerio.news.R.layout.dialog_no_password_connected);
      sKeys.put("layout/dialog_password_wifi_0", cn.callerio.news.R.layout.dialog_password_wifi);
      sKeys.put("layout/dialog_red_packet_popularity_0", cn.callerio.news.R.layout.dialog_red_packet_popularity);
      sKeys.put("layout/dialog_red_packet_reward_0", cn.callerio.news.R.layout.dialog_red_packet_reward);
      sKeys.put("layout/dialog_try_connected_0", cn.callerio.news.R.layout.dialog_try_connected);
      sKeys.put("layout/dialog_wifi_connect_success_0", cn.callerio.news.R.layout.dialog_wifi_connect_success);
      sKeys.put("layout/feed_native_0", cn.callerio.news.R.layout.feed_native);
      sKeys.put("layout/fragment_feed_home_0", cn.callerio.news.R.layout.fragment_feed_home);
      sKeys.put("layout/fragment_home_assembly_0", cn.callerio.news.R.layout.fragment_home_assembly);
      sKeys.put("layout/fragment_native_cpu_ad_0", cn.callerio.news.R.layout.fragment_native_cpu_ad);
      sKeys.put("layout/fragment_withdrawal_header_0", cn.callerio.news.R.layout.fragment_withdrawal_header);
      sKeys.put("layout/home_wifi_header_view_0", cn.callerio.news.R.layout.home_wifi_header_view);
      sKeys.put("layout/home_wifi_view_0", cn.callerio.news.R.layout.home_wifi_view);
      // item_home_7_day_task is listed here like every other layout. Its one-view versus many-view
      // handling differs only in the two getDataBinder overloads.
      sKeys.put("layout/item_home_7_day_task_0", cn.callerio.news.R.layout.item_home_7_day_task);
      sKeys.put("layout/item_home_wifi_0", cn.callerio.news.R.layout.item_home_wifi);
      sKeys.put("layout/layout_article_top_share_0", cn.callerio.news.R.layout.layout_article_top_share);
      sKeys.put("layout/layout_more_tool_item_0", cn.callerio.news.R.layout.layout_more_tool_item);
      sKeys.put("layout/withdraw_item_pop_dialog_0", cn.callerio.news.R.layout.withdraw_item_pop_dialog);
    }
  }
}
