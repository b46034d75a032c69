package ad.sdk.model;

/**
 * Reports the outcome of an ad task to the page that started it.
 */
public interface AdCallback {

    void doTaskSuccess(String result);

    void doTaskFail(String result);
}
