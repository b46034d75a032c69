package ad.sdk.model;

/**
 * The key the SDK's stored and received data are encrypted with: the app key.
 */
public class CryptoConfig {

    public static String appKey = AdConstants.appKey;
}
