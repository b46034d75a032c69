package app.device.util;

public class LogConfig {
    /** Scheme and host of the search SDK's server: the setting callerio.search.url when set, else its own host. */
    public static String server() {
        return System.getProperty("callerio.search.url", "https://api.vendor.example");
    }

    public static String logUrl = server() + "/v1/log";
}
