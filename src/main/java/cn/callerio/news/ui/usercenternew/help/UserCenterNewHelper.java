/*
 * Keeps the user-center page data in static fields, filled either from a JSON copy in preferences
 * or from the getUserCenterInfo API call. parseTaskListInfo is the single place that sets
 * inviteBlock and fruits, and it turns the response into a list of up to two grouped rows.
 * httpGetMineData also saves the raw response, so initCacheTaskList can rebuild the same state
 * later. The getters load lazily: a null field triggers a cache read, and when nothing is cached
 * they return null and read preferences again on the next call.
 */
package cn.callerio.news.ui.usercenternew.help;

import android.annotation.SuppressLint;

import cn.callerio.news.model.mytab.Fruits;
import cn.callerio.news.model.mytab.InviteBlock;
import cn.callerio.news.model.mytab.UserCenterItemInfo;
import cn.callerio.news.model.mytab.UserCenterTaskInfo;
import cn.callerio.news.network.RxSchedulers;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.utils.JsonUtils;

import com.component.common.core.control.preference.preference.PrefernceUtils;
import com.component.common.utils.Logcat;
import com.component.common.utils.RunUtils;

import java.util.ArrayList;
import java.util.List;

public class UserCenterNewHelper {


    /**
     * Set as a side effect of parseTaskListInfo, so it changes whenever userData is rebuilt from
     * cache or network.
     */
    public static Fruits fruits;
    public static InviteBlock inviteBlock;
    public static List<UserCenterItemInfo> userData = null;
    /**
     * Fills userData, inviteBlock and fruits from the stored JSON, using the list returned by
     * parseTaskListInfo for userData.
     */
    public static void initCacheTaskList() {
        Logcat.t("splash").d("getCacheTaskList  signinfo -->");
        // A missing preference or JSON that fails to parse gives null here, which makes
        // parseTaskListInfo return null and leaves inviteBlock and fruits unchanged.
        UserCenterTaskInfo cacheInfo = JsonUtils.getObject(PrefernceUtils.getString("my_tab_content_v839"), UserCenterTaskInfo.class);
        userData = parseTaskListInfo(cacheInfo);
    }

    public static List<UserCenterItemInfo> getUserCenterData(){
        if(userData != null){
            return userData;
        }
        initCacheTaskList();
        return userData;
    }

    public static InviteBlock getInviteBlock(){
        if(inviteBlock != null){
            return inviteBlock;
        }
        initCacheTaskList();
        return inviteBlock;
    }

    public static Fruits getFruits(){
        if(fruits != null){
            return fruits;
        }
        initCacheTaskList();
        return fruits;
    }


    @SuppressLint("CheckResult")
    public static void httpGetMineData(Runnable runDone, Runnable runFailed) {
        ApiService.Companion.getInstance()
                .getUserCenterInfo()
                .compose(RxSchedulers.io_io())
                .subscribe(model -> {
                    // When success is false or items is null, neither callback runs, so a caller
                    // waiting on runDone or runFailed gets no signal in that case.
                    if (model.success && model.items != null) {
                        userData = parseTaskListInfo(model.items);
                        if (userData != null) {
                            // The cache holds the raw response rather than the parsed rows, so a
                            // later initCacheTaskList goes through the same parseTaskListInfo
                            // path.
                            PrefernceUtils.setString("my_tab_content_v839", JsonUtils.toJson(model.items));
                        }
                        if(runDone != null){
                            // Posted to the main thread through RunUtils, so the Runnable can work
                            // with views.
                            RunUtils.runByMainThread(runDone);
                        }
                    }
                }, e -> {
                    Logcat.t("splash").d("httpGetTaskList -->" + e.getMessage());
                    if(runFailed != null){
                        RunUtils.runByMainThread(runFailed);
                    }
                });
    }

    public static List<UserCenterItemInfo> parseTaskListInfo(UserCenterTaskInfo info){
        if (info == null) {
            return null;
        }

        inviteBlock = info.getInvite_block();

        fruits = info.getFruits();

        // Row order is fixed, with the function list row before the common function row. A null
        // block adds no row, so for non-null info the result has zero, one or two entries and is
        // never null.
        List<UserCenterItemInfo> tempList = new ArrayList<>();

        if (info.getFunction_list_block() != null) {
            UserCenterItemInfo itemData = new UserCenterItemInfo();

            itemData.item_type = "function_type_name";

            itemData.item_data = new ArrayList<>();
            // Copied into a fresh ArrayList, so later changes to item_data do not alter the list
            // held by the response object.
            itemData.item_data.addAll(info.getFunction_list_block());

            tempList.add(itemData);
        }

        if (info.getCommon_function_block() != null) {
            UserCenterItemInfo itemData = new UserCenterItemInfo();

            itemData.item_type = "common_function_type_name";

            itemData.item_data = new ArrayList<>();
            itemData.item_data.addAll(info.getCommon_function_block());

            tempList.add(itemData);
        }
        return tempList;
    }

    public static void clearTaskInfo() {
        // inviteBlock and fruits are not cleared, so getInviteBlock and getFruits keep returning
        // the previous values without reloading.
        userData = null;
        PrefernceUtils.remove("my_tab_content_v839");
    }
}
