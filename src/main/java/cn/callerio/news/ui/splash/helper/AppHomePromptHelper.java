/*
 * Fetches home popups asynchronously into the static homePopupList, which getHomePopupList
 * returns. The list stays null until a request succeeds, and errors are ignored.
 */
package cn.callerio.news.ui.splash.helper;

import android.annotation.SuppressLint;

import cn.callerio.news.model.HomePopup;
import cn.callerio.news.network.RxSchedulers;
import cn.callerio.news.network.api.ApiService;

import java.util.List;

@SuppressLint("CheckResult")
public class AppHomePromptHelper {

    public static List<HomePopup> homePopupList;

    public static List<HomePopup> getHomePopupList() {
        return homePopupList;
    }

    public static void setHomePopupList(List<HomePopup> popupList) {
        homePopupList = popupList;
    }

    public static void httpGetHomePrompt() {
        ApiService.Companion.getInstance()
                .popup()
                .compose(RxSchedulers.io_io())
                .subscribe(baseResponseModel -> setHomePopupList(baseResponseModel.getItems()), throwable -> {});

    }

    /**
     * Only starts the request; popups are available later, once the response arrives.
     */
    public static void init() {
        httpGetHomePrompt();
    }
}
