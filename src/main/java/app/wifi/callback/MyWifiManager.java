package app.wifi.callback;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.component.common.base.BaseApplication;
import com.component.common.utils.Logcat;
import com.component.common.utils.RunUtils;
import com.lib.wifi.bean.WifiBean;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.wifi.callback.adapter.WifiCallbackListener;

/**
 * Scans for and connects to Wi-Fi networks through Android's WifiManager and reports what
 * happens to its listeners on the main thread. While it has listeners and Wi-Fi is connected it
 * also reports the download speed every two seconds.
 */
public class MyWifiManager {

    private static final String TAG = "MyWifiManager";
    /** A connection attempt that has not succeeded by then has failed. */
    private static final long CONNECT_TIMEOUT_MS = 20_000L;
    private static final long SPEED_INTERVAL_MS = 2_000L;
    /** Android lets a foreground app start about four scans in two minutes: one scan request per this. */
    private static final long SCAN_INTERVAL_MS = 30_000L;

    private static final int TYPE_CONNECTED = 0;
    private static final int TYPE_SAVED = 1;
    private static final int TYPE_OPEN = 2;
    private static final int TYPE_PASSWORD = 4;

    private static volatile MyWifiManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<WifiCallbackListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, ScanResult> scanResults = new HashMap<>();

    private Context context;
    private boolean receiverRegistered;
    private WifiBean connectingBean;
    private long lastRxBytes = -1;
    private long lastRxTime;
    private boolean speedRunning;
    private long lastScanTime = -SCAN_INTERVAL_MS;
    private boolean scanScheduled;

    private final Runnable scheduledScan = () -> {
        scanScheduled = false;
        scanWifi();
    };

    private final Runnable connectTimeout = () -> {
        WifiBean bean = connectingBean;
        if (bean != null) {
            connectingBean = null;
            notifyListeners(l -> l.connectedFailed(bean));
        }
    };

    private final Runnable speedTask = new Runnable() {
        @Override
        public void run() {
            if (listeners.isEmpty() || !isWifiConnected()) {
                speedRunning = false;
                lastRxBytes = -1;
                return;
            }
            reportSpeed();
            mainHandler.postDelayed(this, SPEED_INTERVAL_MS);
        }
    };

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:
                    updateWifiList();
                    break;
                case WifiManager.WIFI_STATE_CHANGED_ACTION:
                    onWifiStateChanged(intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                            WifiManager.WIFI_STATE_UNKNOWN));
                    break;
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    if (info != null && info.isConnected()) {
                        onWifiConnected();
                    }
                    break;
                case WifiManager.SUPPLICANT_STATE_CHANGED_ACTION:
                    int error = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0);
                    if (error == WifiManager.ERROR_AUTHENTICATING) {
                        onAuthenticationFailed();
                    }
                    break;
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    onConnectivityChanged();
                    break;
                default:
                    break;
            }
        }
    };

    private MyWifiManager() {
    }

    public static MyWifiManager getInstance() {
        if (instance == null) {
            synchronized (MyWifiManager.class) {
                if (instance == null) {
                    instance = new MyWifiManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts listening to the system's Wi-Fi and connectivity broadcasts; later calls do nothing.
     */
    public synchronized void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext();
        }
        if (receiverRegistered || context() == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context().registerReceiver(receiver, filter);
        receiverRegistered = true;
    }

    private Context context() {
        if (context == null && BaseApplication.getAppContext() != null) {
            context = BaseApplication.getAppContext().getApplicationContext();
        }
        return context;
    }

    private WifiManager wifiManager() {
        Context ctx = context();
        return ctx == null ? null : (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private ConnectivityManager connectivityManager() {
        Context ctx = context();
        return ctx == null ? null : (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    // ---- listeners ----

    public void addListener(WifiCallbackListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            startSpeedIfNeeded();
        }
    }

    public void removeListener(WifiCallbackListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    interface Event {
        void send(WifiCallbackListener listener);
    }

    void notifyListeners(Event event) {
        RunUtils.run(() -> {
            for (WifiCallbackListener listener : listeners) {
                try {
                    event.send(listener);
                } catch (RuntimeException e) {
                    Logcat.t(TAG).e(e, "listener failed");
                }
            }
        });
    }

    // ---- state ----

    public boolean isWifiOpened() {
        WifiManager manager = wifiManager();
        return manager != null && manager.isWifiEnabled();
    }

    private boolean isWifiConnected() {
        ConnectivityManager manager = connectivityManager();
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private boolean hasLocationPermission() {
        Context ctx = context();
        return ctx != null && (ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * The network Wi-Fi is connected to, as a type-0 bean, or null.
     */
    public WifiBean getCurrentWifi() {
        WifiManager manager = wifiManager();
        if (manager == null || !isWifiConnected()) {
            return null;
        }
        WifiInfo info = manager.getConnectionInfo();
        String ssid = info == null ? null : unquote(info.getSSID());
        if (TextUtils.isEmpty(ssid) || "<unknown ssid>".equals(ssid)) {
            return null;
        }
        WifiBean bean = new WifiBean();
        bean.name = ssid;
        bean.level = info.getRssi();
        bean.type = TYPE_CONNECTED;
        return bean;
    }

    // ---- actions ----

    /**
     * Asks for a scan; the result comes as onWifiBeanChanged. With Wi-Fi off the listeners get
     * needOpenWifi, without the location permission wifiNoLocationPermission (and the last known
     * networks). Asked again within SCAN_INTERVAL_MS of the last scan (a listener may ask on each
     * list it gets), it reports the last networks and scans again once the interval is over.
     */
    public void scanWifi() {
        WifiManager manager = wifiManager();
        if (manager == null) {
            return;
        }
        if (!manager.isWifiEnabled()) {
            notifyListeners(WifiCallbackListener::needOpenWifi);
            return;
        }
        if (!hasLocationPermission()) {
            notifyListeners(WifiCallbackListener::wifiNoLocationPermission);
            return;
        }
        long now = SystemClock.elapsedRealtime();
        if (now >= lastScanTime && now - lastScanTime < SCAN_INTERVAL_MS) {
            if (!scanScheduled) {
                scanScheduled = true;
                mainHandler.postDelayed(scheduledScan, SCAN_INTERVAL_MS - (now - lastScanTime));
                mainHandler.post(this::updateWifiList);
            }
            return;
        }
        lastScanTime = now;
        boolean started;
        try {
            started = manager.startScan();
        } catch (SecurityException e) {
            started = false;
        }
        if (!started) {
            // throttled or refused: report what the last scan found
            updateWifiList();
        }
    }

    /**
     * Switches Wi-Fi on; where an app may not do that (Android 10 and later) the system's Wi-Fi
     * settings are opened instead.
     */
    @SuppressWarnings("deprecation")
    public void openWifi() {
        WifiManager manager = wifiManager();
        if (manager == null) {
            return;
        }
        if (manager.isWifiEnabled()) {
            notifyListeners(WifiCallbackListener::onWifiOpened);
            scanWifi();
            return;
        }
        boolean switched = false;
        try {
            switched = manager.setWifiEnabled(true);
        } catch (SecurityException e) {
            Logcat.t(TAG).e(e, "setWifiEnabled");
        }
        if (!switched) {
            Intent intent = new Intent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    ? Settings.Panel.ACTION_WIFI : Settings.ACTION_WIFI_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context().startActivity(intent);
            } catch (RuntimeException e) {
                Logcat.t(TAG).e(e, "open wifi settings");
            }
        }
    }

    /**
     * Connects to the network: with the password when one is given, else through its saved
     * configuration or, for an open network, without one. A network that needs a password nobody
     * gave gets needPassWord and connectedFailed.
     */
    @SuppressLint("MissingPermission")
    @SuppressWarnings("deprecation")
    public void connect(WifiBean bean, String password) {
        if (bean == null || TextUtils.isEmpty(bean.name)) {
            return;
        }
        WifiManager manager = wifiManager();
        if (manager == null || !manager.isWifiEnabled()) {
            notifyListeners(WifiCallbackListener::needOpenWifi);
            notifyListeners(l -> l.connectedFailed(bean));
            return;
        }
        notifyListeners(l -> l.startConnect(bean));
        WifiBean current = getCurrentWifi();
        if (current != null && bean.name.equals(current.name)) {
            notifyListeners(l -> l.connectedSuccess(bean));
            return;
        }

        int networkId = -1;
        WifiConfiguration saved = findSavedNetwork(manager, bean.name);
        if (TextUtils.isEmpty(password) && saved != null) {
            networkId = saved.networkId;
        } else {
            String security = securityOf(bean.name);
            if (!"OPEN".equals(security) && TextUtils.isEmpty(password)) {
                notifyListeners(l -> l.needPassWord(bean));
                notifyListeners(l -> l.connectedFailed(bean));
                return;
            }
            if (saved != null) {
                manager.removeNetwork(saved.networkId);
            }
            networkId = manager.addNetwork(buildConfiguration(bean.name, password, security));
        }
        if (networkId == -1 || !manager.enableNetwork(networkId, true)) {
            notifyListeners(l -> l.connectedFailed(bean));
            return;
        }
        manager.reconnect();
        connectingBean = bean;
        mainHandler.removeCallbacks(connectTimeout);
        mainHandler.postDelayed(connectTimeout, CONNECT_TIMEOUT_MS);
    }

    // ---- system events ----

    private void onWifiStateChanged(int state) {
        if (state == WifiManager.WIFI_STATE_ENABLED) {
            notifyListeners(WifiCallbackListener::onWifiOpened);
            scanWifi();
        } else if (state == WifiManager.WIFI_STATE_DISABLED) {
            synchronized (scanResults) {
                scanResults.clear();
            }
            notifyListeners(WifiCallbackListener::needOpenWifi);
            notifyListeners(l -> l.onWifiBeanChanged(new ArrayList<>()));
        }
    }

    private void onWifiConnected() {
        WifiBean current = getCurrentWifi();
        WifiBean bean = connectingBean;
        if (bean != null && current != null && bean.name.equals(current.name)) {
            connectingBean = null;
            mainHandler.removeCallbacks(connectTimeout);
            notifyListeners(l -> l.connectedSuccess(bean));
        }
        updateWifiList();
        measureDelay();
        startSpeedIfNeeded();
    }

    private void onAuthenticationFailed() {
        WifiBean bean = connectingBean;
        if (bean != null) {
            connectingBean = null;
            mainHandler.removeCallbacks(connectTimeout);
            notifyListeners(l -> l.connectedFailed(bean));
        }
    }

    private void onConnectivityChanged() {
        ConnectivityManager manager = connectivityManager();
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            notifyListeners(WifiCallbackListener::onNoNetConnected);
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            notifyListeners(WifiCallbackListener::onMobileConnected);
            int level = mobileLevel();
            notifyListeners(l -> l.onMobileLevel(level));
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            onWifiConnected();
        }
    }

    private int mobileLevel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return 0;
        }
        try {
            TelephonyManager telephony = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            SignalStrength strength = telephony == null ? null : telephony.getSignalStrength();
            return strength == null ? 0 : strength.getLevel();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // ---- the list ----

    /**
     * Builds the list from the last scan (one bean per name, strongest signal), the connected
     * network first, and sends it to the listeners.
     */
    @SuppressLint("MissingPermission")
    private void updateWifiList() {
        WifiManager manager = wifiManager();
        if (manager == null) {
            return;
        }
        List<ScanResult> results;
        try {
            results = manager.getScanResults();
        } catch (SecurityException e) {
            results = null;
        }
        WifiBean current = getCurrentWifi();
        Map<String, WifiBean> byName = new HashMap<>();
        synchronized (scanResults) {
            scanResults.clear();
            if (results != null) {
                for (ScanResult result : results) {
                    String ssid = result.SSID;
                    if (TextUtils.isEmpty(ssid)) {
                        continue;
                    }
                    WifiBean known = byName.get(ssid);
                    if (known != null && known.level >= result.level) {
                        continue;
                    }
                    scanResults.put(ssid, result);
                    WifiBean bean = new WifiBean();
                    bean.name = ssid;
                    bean.level = result.level;
                    if (current != null && ssid.equals(current.name)) {
                        bean.type = TYPE_CONNECTED;
                    } else if (findSavedNetwork(manager, ssid) != null) {
                        bean.type = TYPE_SAVED;
                    } else if ("OPEN".equals(securityOf(result))) {
                        bean.type = TYPE_OPEN;
                    } else {
                        bean.type = TYPE_PASSWORD;
                    }
                    byName.put(ssid, bean);
                }
            }
        }
        if (current != null && !byName.containsKey(current.name)) {
            byName.put(current.name, current);
        }
        List<WifiBean> list = new ArrayList<>(byName.values());
        Collections.sort(list);
        notifyListeners(l -> l.onWifiBeanChanged(new ArrayList<>(list)));
    }

    @SuppressLint("MissingPermission")
    @SuppressWarnings("deprecation")
    private WifiConfiguration findSavedNetwork(WifiManager manager, String ssid) {
        List<WifiConfiguration> configurations;
        try {
            configurations = manager.getConfiguredNetworks();
        } catch (SecurityException e) {
            return null;
        }
        if (configurations == null) {
            return null;
        }
        for (WifiConfiguration configuration : configurations) {
            if (ssid.equals(unquote(configuration.SSID))) {
                return configuration;
            }
        }
        return null;
    }

    private String securityOf(String ssid) {
        ScanResult result;
        synchronized (scanResults) {
            result = scanResults.get(ssid);
        }
        return result == null ? "WPA" : securityOf(result);
    }

    /** "WEP", "WPA" (any WPA/WPA2/WPA3 personal) or "OPEN", from the scan's capabilities. */
    static String securityOf(ScanResult result) {
        String caps = result.capabilities == null ? "" : result.capabilities;
        if (caps.contains("WEP")) {
            return "WEP";
        }
        if (caps.contains("PSK") || caps.contains("SAE") || caps.contains("EAP") || caps.contains("WPA")) {
            return "WPA";
        }
        return "OPEN";
    }

    @SuppressWarnings("deprecation")
    static WifiConfiguration buildConfiguration(String ssid, String password, String security) {
        WifiConfiguration configuration = new WifiConfiguration();
        configuration.SSID = "\"" + ssid + "\"";
        if ("OPEN".equals(security)) {
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if ("WEP".equals(security)) {
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            configuration.wepKeys[0] = "\"" + password + "\"";
            configuration.wepTxKeyIndex = 0;
        } else {
            configuration.preSharedKey = "\"" + password + "\"";
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        return configuration;
    }

    static String unquote(String ssid) {
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    // ---- speed and delay ----

    private void startSpeedIfNeeded() {
        mainHandler.post(() -> {
            if (!speedRunning && !listeners.isEmpty() && isWifiConnected()) {
                speedRunning = true;
                lastRxBytes = -1;
                mainHandler.post(speedTask);
            }
        });
    }

    private void reportSpeed() {
        long rx = TrafficStats.getTotalRxBytes();
        long now = System.currentTimeMillis();
        if (rx == TrafficStats.UNSUPPORTED) {
            return;
        }
        if (lastRxBytes >= 0 && now > lastRxTime) {
            double bytesPerSecond = (rx - lastRxBytes) * 1000.0 / (now - lastRxTime);
            String speed = formatSpeed(Math.max(0, bytesPerSecond));
            notifyListeners(l -> l.onCurrentSpeed(speed));
        }
        lastRxBytes = rx;
        lastRxTime = now;
    }

    static String formatSpeed(double bytesPerSecond) {
        if (bytesPerSecond >= 1024 * 1024) {
            return String.format(Locale.US, "%.1f MB/s", bytesPerSecond / (1024 * 1024));
        }
        return String.format(Locale.US, "%.1f KB/s", bytesPerSecond / 1024);
    }

    /**
     * Times a reachability check of the Wi-Fi gateway (from DHCP) in the background and reports
     * it as onCurrentDelay.
     */
    private void measureDelay() {
        WifiManager manager = wifiManager();
        DhcpInfo dhcp = manager == null ? null : manager.getDhcpInfo();
        if (dhcp == null || dhcp.gateway == 0) {
            return;
        }
        int gateway = dhcp.gateway;
        RunUtils.runByIOThread(() -> {
            try {
                byte[] address = {(byte) gateway, (byte) (gateway >> 8), (byte) (gateway >> 16), (byte) (gateway >> 24)};
                long start = System.currentTimeMillis();
                if (InetAddress.getByAddress(address).isReachable(1000)) {
                    String delay = (System.currentTimeMillis() - start) + " ms";
                    notifyListeners(l -> l.onCurrentDelay(delay));
                }
            } catch (Exception e) {
                Logcat.t(TAG).d("gateway not reachable: %s", e.getMessage());
            }
        });
    }
}
