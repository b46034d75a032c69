/*
 * Holds process-wide API settings and trace values in static fields, set either directly through
 * the setters or by parseTrace from a JSON string.
 */
package app.device.util;

import org.json.JSONException;
import org.json.JSONObject;

public class TraceHolder {
    
    public static String apiKey;
    public static String billName;
    public static String apiBaseUrl;
    public static String traceId;

    /**
     * @return the billName
     */
    public static String getBillName() {
        return billName;
    }

    /**
     * @param key the apiKey to set
     */
    public static void setApiKey(String key) {
        apiKey = key;
    }

    public static String getApiBaseUrl() {
        return apiBaseUrl;
    }

    public static String getApiKey() {
        return apiKey;
    }

    /**
     * @param billName the billName to set
     */
    public static void setBillName(String billName) {
        TraceHolder.billName = billName;
    }

    /**
     * Reads trace_id and billname with optString, so a missing key stores an empty string over the
     * previous value; invalid JSON is printed and leaves both fields unchanged.
     */
    public static void parseTrace(String traceInfo) {
        try {
            JSONObject root = new JSONObject(traceInfo);

            String traceId = root.optString("trace_id");
            String billName = root.optString("billname");

            
            setBillName(billName);
            setTraceId(traceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static String getTraceId() {
        return traceId;
    }

    public static void setTraceId(String traceId) {
        TraceHolder.traceId = traceId;
    }

    public static void setApiBaseUrl(String url) {
        TraceHolder.apiBaseUrl = url;
    }
    
}
