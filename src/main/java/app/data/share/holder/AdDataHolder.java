package app.data.share.holder;

import java.util.LinkedHashSet;
import java.util.Set;

import app.util.MobLog;

/**
 * Keeps the transactions of the WeChat shares that WeChat confirmed as sent (WXEntryActivity hands
 * each one over), so a share request can be told apart from a completed share.
 */
public class AdDataHolder {

    private static final String TAG = "AdDataHolder";

    private static final AdDataHolder INSTANCE = new AdDataHolder();

    private final Set<String> sharedTransactions = new LinkedHashSet<>();

    public static AdDataHolder getInstance() {
        return INSTANCE;
    }

    /** Records the transaction of a share WeChat answered with success. */
    public synchronized void handleTransaction(String transaction) {
        if (transaction == null || transaction.isEmpty()) {
            return;
        }
        if (sharedTransactions.add(transaction)) {
            MobLog.INSTANCE.debug(TAG, "微信分享成功: " + transaction);
        }
    }
}
