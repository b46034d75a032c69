package app.device.util;

public class LogConfig {
    public static String logUrl = "https://api.vendor.example/v1/log";
}
