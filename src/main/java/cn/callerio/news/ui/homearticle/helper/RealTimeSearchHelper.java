/*
 * Caches hot search entries as JSON in preference slot 601 and turns them into a list of display
 * names. httpGetSeachText refreshes the slot from the network, and getHotSearchList reads it.
 */
package cn.callerio.news.ui.homearticle.helper;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import cn.callerio.news.model.HotSearchInfo;
import cn.callerio.news.network.RxSchedulers;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.utils.JsonUtils;
import cn.callerio.news.utils.ListUtils;

import com.component.common.core.control.preference.preference.PrefernceUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

@SuppressLint("CheckResult")
public class RealTimeSearchHelper {

    public static List<String> mHotSearchTexts; //热搜词缓存

    public static List<String> getHotSearchList() {

        List<HotSearchInfo> hotSearchListBySp = getHotSearchListBySp();

        // The name list is built only once: after the first non-empty read, later calls return the
        // same list even if slot 601 changes. While the slot is empty, every call returns null.
        if (mHotSearchTexts == null && !ListUtils.isEmpty(hotSearchListBySp)) {
            mHotSearchTexts = new ArrayList<>();
            for (HotSearchInfo hotSearchInfo : hotSearchListBySp) {
                mHotSearchTexts.add(hotSearchInfo.name);
            }
        }
        return mHotSearchTexts;
    }
    public static List<HotSearchInfo> getHotSearchListBySp() {
        String jsonstring = PrefernceUtils.getString(601);
        if (!TextUtils.isEmpty(jsonstring)) {
            return JsonUtils.getLists(jsonstring, HotSearchInfo.class);
        }
        return null;
    }

    /**
     * 拉取搜索联想词缓存数据
     */
    public static void httpGetSeachText() {
        ApiService.Companion.getInstance().searchSuggest()
                .compose(RxSchedulers.io_io())
                .map((ResponseBody responseBody) -> {
                        // string() reads the whole body, and only its "items" value is kept.
                        String items = JsonUtils.getResponseParams(responseBody.string()).get("items");

                        if(!TextUtils.isEmpty(items)){
                          //缓存
                          PrefernceUtils.setString(601,items);

                        }else{
                            // An empty "items" clears the slot, so getHotSearchListBySp returns
                            // null afterwards.
                            PrefernceUtils.remove(601);
                        }
                        return responseBody;

                })
                .subscribe(result -> {
                }, Throwable::printStackTrace);

    }
}
