package ad.sdk.model;

/**
 * Result of an asynchronous request: the response text, or an error message.
 */
public interface ResultCallback {

    void onSuccess(String result);

    void onFailure(String error);
}
