/*
 * Calls refresh on a CustomTimer whenever the observed content changes; the callbacks arrive
 * through a Handler bound to the looper of the constructing thread.
 */
package com.telronor.CloudDriveStudent.customView;

import android.database.ContentObserver;
import android.os.Handler;

final class TimerContentObserver extends ContentObserver {
    private CustomTimer timer;
    public TimerContentObserver(CustomTimer customTimer) {
        super(new Handler());
        timer = customTimer;
    }
    @Override
    public final void onChange(boolean selfChange) {
        timer.refresh();
    }
}
