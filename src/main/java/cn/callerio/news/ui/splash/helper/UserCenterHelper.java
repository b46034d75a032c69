package cn.callerio.news.ui.splash.helper;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import cn.callerio.news.MyApp;
import cn.callerio.news.model.UserInfo;
import cn.callerio.news.model.event.InitUserDataEvent;
import cn.callerio.news.network.RxSchedulers;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.service.db.provider.BusProvider;

/**
 * Refreshes the signed-in user from the backend (v3/user/userinfo.json) and keeps it in
 * {@link MyApp}.
 */
@SuppressLint("CheckResult")
public class UserCenterHelper {

    /**
     * Loads the user; on success stores it and then runs {@code onDone} (may be null). Nothing is
     * asked while nobody is signed in.
     */
    public static void httpGetUserInfo(final Runnable onDone) {
        if (!MyApp.isLogin()) {
            return;
        }
        ApiService.Companion.getInstance()
                .getUserInfo()
                .compose(RxSchedulers.io_main())
                .subscribe(model -> {
                    UserInfo userInfo = model.getItems();
                    if (userInfo != null) {
                        saveUser(userInfo);
                        if (onDone != null) {
                            onDone.run();
                        }
                    }
                }, Throwable::printStackTrace);
    }

    /** Loads the user and tells the screens that show it ({@link InitUserDataEvent}). */
    public static void httpGetUserInfoAndPostEvent() {
        httpGetUserInfo(() -> BusProvider.post(new InitUserDataEvent()));
    }

    /** The user-info answer carries no session: the current token and uid are kept. */
    private static void saveUser(UserInfo userInfo) {
        UserInfo old = MyApp.getUser();
        if (TextUtils.isEmpty(userInfo.token)) {
            userInfo.token = old.token;
        }
        if (TextUtils.isEmpty(userInfo.uid)) {
            userInfo.uid = old.uid;
        }
        MyApp.setUserInfo(userInfo);
    }
}
