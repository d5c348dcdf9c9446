/*
 * Turns accelerometer readings into share requests. start() registers this object for readings at
 * UI rate. Each reading's magnitude minus standard gravity is compared with the threshold, and a
 * reading over it calls onShareRequested at most once per interval. stop() unregisters, and
 * lastShakeTime is the only state kept between readings.
 */
package com.telronor.CloudDriveStudent.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.telronor.CloudDriveStudent.callback.ShareCallback;

/**
 * Listens to the accelerometer between start() and stop() and calls the listener when the phone
 * is shaken. Shakes closer than 1 s apart count once.
 */
public class ShakeDetector implements SensorEventListener {
	/** Acceleration beyond gravity, in m/s², that counts as a shake. */
	private static final float THRESHOLD = 12f;
	/**
	 * This is the minimum gap in milliseconds between two reported shakes. The comparison is
	 * strict, so a reading exactly 1000 ms after the last shake is ignored.
	 */
	private static final long MIN_INTERVAL = 1000L;

	private SensorManager sensorManager;
	private ShareCallback listener;
	private long lastShakeTime;

	public ShakeDetector(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void setListener(ShareCallback listener) {
		this.listener = listener;
	}

	public void start() {
		// getSystemService can return null, and then start and stop do nothing. A device with no
		// accelerometer gets no registration at all.
		if (sensorManager == null) {
			return;
		}
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
		}
	}

	public void stop() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		// Example: a reading of (0, 0, 22) gives 22 - 9.81 ≈ 12.19, just over the threshold. A
		// phone lying still gives about 0.
		double force = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
		long now = System.currentTimeMillis();
		// lastShakeTime starts at 0, so with wall-clock time the first strong reading passes the
		// interval check.
		if (force > THRESHOLD && now - lastShakeTime > MIN_INTERVAL) {
			lastShakeTime = now;
			if (listener != null) {
				listener.onShareRequested();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
