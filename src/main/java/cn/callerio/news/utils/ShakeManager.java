package cn.callerio.news.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Detects a shake from the accelerometer (acceleration beyond 2.5 g, at most once a second) and
 * tells its listener. Listening starts when the listener is set and ends with stop().
 */
public class ShakeManager implements SensorEventListener {

    public interface ShakeListener {
        void onShake();
    }

    private static final float THRESHOLD_G = 2.5f;
    private static final long MIN_INTERVAL_MS = 1000;

    private final SensorManager sensorManager;
    private ShakeListener listener;
    private long lastShake;

    public ShakeManager(Context context) {
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
    }

    public void setShakeListener(ShakeListener listener) {
        this.listener = listener;
        start();
    }

    public void start() {
        if (sensorManager == null) return;
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (sensorManager != null) sensorManager.unregisterListener(this);
        listener = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) return;
        float gx = event.values[0] / SensorManager.GRAVITY_EARTH;
        float gy = event.values[1] / SensorManager.GRAVITY_EARTH;
        float gz = event.values[2] / SensorManager.GRAVITY_EARTH;
        double g = Math.sqrt(gx * gx + gy * gy + gz * gz);
        long now = System.currentTimeMillis();
        if (g > THRESHOLD_G && now - lastShake > MIN_INTERVAL_MS) {
            lastShake = now;
            if (listener != null) listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
