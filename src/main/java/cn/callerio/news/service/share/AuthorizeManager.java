package cn.callerio.news.service.share;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.callerio.news.service.share.impl.QQImpl;
import cn.callerio.news.service.share.impl.WeixinImpl;

/**
 * Keeps one share/sign-in implementation per kind, so that the activity receiving an SDK's
 * answer (WXEntryActivity) finds the listener the caller set.
 */
public class AuthorizeManager {

    private static final AuthorizeManager INSTANCE = new AuthorizeManager();
    private final Map<Class<?>, Object> instances = new HashMap<>();

    public static AuthorizeManager get() {
        return INSTANCE;
    }

    /** The kept instance of klass (WeixinImpl or QQImpl), made on first use. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T getInstance(Context context, Class<T> klass, String appId, boolean checkSignature) {
        Object instance = instances.get(klass);
        if (instance == null) {
            if (klass == WeixinImpl.class) {
                instance = new WeixinImpl(context, appId, checkSignature);
            } else if (klass == QQImpl.class) {
                instance = new QQImpl();
            } else {
                throw new IllegalArgumentException("No share implementation " + klass);
            }
            instances.put(klass, instance);
        }
        return (T) instance;
    }
}
