package ad.sdk.model;

/**
 * Told when the user finishes or leaves a task page.
 */
public interface TaskFinishListener {

    void onFinish();

    void onCancel();
}
