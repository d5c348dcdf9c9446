/*
 * Sets up image loading when the app process starts and hands the configuration to f.a().init. The
 * configuration uses thread priority 3, keeps one cached size per image in memory and hashes disk
 * cache file names with MD5. AppState is initialised before the superclass onCreate runs.
 */
package com.telronor.CloudDriveStudent;

import android.app.Application;

import com.b.a.b.f;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.telronor.CloudDriveStudent.config.AppState;

public class AppAppliation extends Application {

	@Override
	public void onCreate() {
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		f.a().init(configuration);
		AppState.init(this);

		super.onCreate();
	}
}
