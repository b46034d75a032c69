package ad.sdk.model;

/**
 * Whether the foreground tracking of the current CPA task counts time. A page that ends the task
 * turns it off; starting a task turns it on again.
 */
public class TaskMonitor {

    public static volatile boolean taskEnabled = true;
}
