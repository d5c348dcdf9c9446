package com.telronor.CloudDriveStudent;

import android.app.Application;

import com.b.a.a.a.b.c;
import com.b.a.b.a.j;
import com.b.a.b.f;
import com.b.a.b.g;
import com.b.a.b.h;
import com.telronor.CloudDriveStudent.config.AppState;

/**
 * Android creates this once per process before any activity, so setup here precedes every screen.
 */
public class AppAppliation extends Application {

	@Override
	public void onCreate() {
		// Missing keys leave fields null or 0. A JSONException stops parsing at that key, but
		// fields already set are kept.
		g configuration = new h(getApplicationContext())
				.a(3)
				.a()
				.a(new c())
				.a(j.LIFO)
				.b();
		f.a().a(configuration);
		AppState.init(this);

		super.onCreate();
	}
}
