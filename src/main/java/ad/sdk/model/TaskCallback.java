package ad.sdk.model;

/**
 * Reports the outcome of a task to the host app as a text message.
 */
public interface TaskCallback {

    /**
     *
     * @param msg 任务描述
     */
    void doTaskSuccess(String msg);

    /**
     *
     * @param msg 失败描述
     */

    void doTaskFail(String msg);
}
