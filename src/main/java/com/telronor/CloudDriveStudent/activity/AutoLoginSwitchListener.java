package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.widget.CompoundButton;

/**
 * Every change of the switch goes to AppTools.putBoolean with the keys "sp_root_login" and "autologin". Nothing
 * else is touched.
 */
final class AutoLoginSwitchListener implements CompoundButton.OnCheckedChangeListener {

    private SettingCenterActivity activity;

    AutoLoginSwitchListener(final SettingCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final CompoundButton view, final boolean isChecked) {
        AppTools.putBoolean(activity.context, "sp_root_login", "autologin",
                isChecked);
    }
}
