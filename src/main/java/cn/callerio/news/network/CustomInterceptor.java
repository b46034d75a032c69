package cn.callerio.news.network;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Adds the common parameters ({@link ZQNetUtils#getExtraParams()}) to every request of the app's
 * API: to the query of a GET, to the form of a form POST (multipart and other bodies get them in
 * the query). Parameters the request already carries are kept.
 */
public class CustomInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Map<String, String> params = ZQNetUtils.getExtraParams();
        RequestBody body = request.body();
        if ("POST".equals(request.method()) && body instanceof FormBody) {
            FormBody form = (FormBody) body;
            Set<String> present = new HashSet<>();
            FormBody.Builder builder = new FormBody.Builder();
            for (int i = 0; i < form.size(); i++) {
                present.add(form.name(i));
                builder.addEncoded(form.encodedName(i), form.encodedValue(i));
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (!present.contains(entry.getKey())) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
            request = request.newBuilder().post(builder.build()).build();
        } else {
            HttpUrl url = request.url();
            HttpUrl.Builder builder = url.newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (url.queryParameter(entry.getKey()) == null) {
                    builder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            request = request.newBuilder().url(builder.build()).build();
        }
        return chain.proceed(request);
    }
}
