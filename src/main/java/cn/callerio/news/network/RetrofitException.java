/*
 * A RuntimeException for failed Retrofit calls that records the request URL, the raw Response and
 * a Kind. Three factories build the HTTP, NETWORK and UNEXPECTED kinds. The network and unexpected
 * ones take their message from string resources through the application context and print the
 * stack trace of the cause.
 */
package cn.callerio.news.network;

import cn.callerio.news.R;

import com.component.common.base.BaseApplication;

import java.io.IOException;

import retrofit2.Response;

public class RetrofitException extends RuntimeException {

    public final String url;
    public final Response response;
    public final Kind kind;

    public RetrofitException(String message, String url, Response response, Kind kind,
                      Throwable exception) {
        super(message, exception);
        this.url = url;
        this.response = response;
        this.kind = kind;
    }

    public static RetrofitException httpError(String url, Response response) {
        // The message is the status code and reason joined by a space, for example "404 Not
        // Found".
        String message = response.code() + " " + response.message();
        return new RetrofitException(message, url, response, Kind.HTTP, null);
    }

    public static RetrofitException networkError(IOException exception) {
        // Only the localized network-error text is used. url and response are null, and the
        // IOException is kept as the cause.
        String message = BaseApplication.getAppContext().getResources().getString(R.string.network_error);
        exception.printStackTrace();
        return new RetrofitException(message, null, null, Kind.NETWORK, exception);
    }

    public static RetrofitException unexpectedError(Throwable exception) {
        String message = BaseApplication.getAppContext().getResources().getString(R.string.unexpected_error);
        // If the throwable wraps a cause, it is unwrapped one level. That cause's message, which
        // may be null, replaces the resource text and the cause becomes the stored exception.
        if (exception.getCause() != null) {
            exception = exception.getCause();
            message = exception.getMessage();
        }
        exception.printStackTrace();
        return new RetrofitException(message, null, null, Kind.UNEXPECTED, exception);
    }

    /**
     * The request URL which produced the error.
     */
    public String getUrl() {
        return url;
    }

    /**
     * Response object containing status code, headers, body, etc.
     */
    public Response getResponse() {
        return response;
    }

    /**
     * The event kind which triggered this error.
     */
    public Kind getKind() {
        return kind;
    }

}
