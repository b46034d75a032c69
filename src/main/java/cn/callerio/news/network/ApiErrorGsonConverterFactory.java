/*
 * A Retrofit converter factory that wraps another factory, in practice Gson. Request bodies go
 * through to the delegate unchanged. Each response body is read once into a string and parsed
 * first as ApiError. If that object reports an error it is thrown, and otherwise the same text is
 * parsed again as the requested type. interceptAnd2Web is a separate static helper. While
 * AppCons.alreadyInterceptAnd2Web is unset, it opens a matching request URL in a web page and then
 * sets the flag.
 */
package cn.callerio.news.network;

import android.app.Activity;
import android.text.TextUtils;

import cn.callerio.news.MyApp;
import cn.callerio.news.base.MyFragment;
import cn.callerio.news.config.AppCons;
import cn.callerio.news.model.ApiError;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;

import com.component.common.utils.ActivityManager;
import com.component.common.utils.Logcat;
import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiErrorGsonConverterFactory extends Converter.Factory {

    public final Converter.Factory mDelegateFactory;

    public ApiErrorGsonConverterFactory(Converter.Factory mDelegateFactory) {
        this.mDelegateFactory = mDelegateFactory;
    }

    public static ApiErrorGsonConverterFactory create(Gson gson) {
        return new ApiErrorGsonConverterFactory(GsonConverterFactory.create(gson));
    }

    /**
     * Runs only when the flag is unset, the app is in the foreground, a jump URL is configured,
     * url is non-empty and a top activity exists. The first rule that is a substring of url wins.
     * The flag is set before the web page opens, so later calls return false. Note that the page
     * opened is url itself; jump_url is only checked for being non-empty. An empty rule list
     * returns false.
     */
    public static boolean interceptAnd2Web(String url) {
        String jump_url = AppConfigHelper.getConfig().getJump_api_url();
        ArrayList<String> jump_list = AppConfigHelper.getConfig().getJump_api_list();
        final Activity activity = ActivityManager.getTopActivity();

        boolean can_2_web = false;
        if (!AppCons.alreadyInterceptAnd2Web &&
                MyApp.isRunningForeground &&
                !TextUtils.isEmpty(jump_url) &&
                !TextUtils.isEmpty(url) && activity != null) {
            for (String rule_url : jump_list) {
                if (url.contains(rule_url)) {
                    AppCons.alreadyInterceptAnd2Web = true;
                    can_2_web = true;
                    MyFragment.toWeb(activity, url);
                    break;
                }
            }
        }
        return can_2_web;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] annotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        return mDelegateFactory.requestBodyConverter(type, annotations, methodAnnotations, retrofit);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type,
                                                            Annotation[] annotations,
                                                            Retrofit retrofit) {
        // Both delegate converters are created once, when Retrofit asks for this response type,
        // and reused for every body.
        final Converter<ResponseBody, ?> errorConverter =
                mDelegateFactory.responseBodyConverter(ApiError.class, annotations, retrofit);
        final Converter<ResponseBody, ?> dataConverter =
                mDelegateFactory.responseBodyConverter(type, annotations, retrofit);
        return body -> {
            MediaType mediaType = body.contentType();
            // string() consumes the body stream, so each parse below gets a new ResponseBody built
            // from the saved text and the original media type.
            String content = body.string();
            Object error = null;
            try {
                // If the text does not parse as ApiError, the failure is only logged. error stays
                // null and conversion continues with the requested type.
                error = errorConverter.convert(ResponseBody.create(mediaType, content));
            } catch (Exception e) {
                Logcat.e(e, e.getMessage());
            }
            // An ApiError is thrown only when isError() is true. Otherwise the same JSON is
            // converted as the requested type.
            if (error instanceof ApiError && ((ApiError) error).isError()) {
                throw (ApiError) error;
            }
            return dataConverter.convert(ResponseBody.create(mediaType, content));
        };
    }
}
