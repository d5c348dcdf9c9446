/*
 * Settles a PickerView step by step. Each message moves moveOffset 2 px toward zero and redraws.
 * Below 2 px the offset snaps to zero, timerTask is cancelled and cleared, and notifySelected is
 * called.
 */
package com.telronor.CloudDriveStudent.customView;

import android.os.Handler;
import android.os.Message;

final class PickerHandler extends Handler {
    private PickerView pickerView;
    PickerHandler(PickerView pickerView) {
        super();
        this.pickerView= pickerView;
    }
    @Override
    public final void handleMessage(Message message) {
        // stop once the remaining offset is small, otherwise move it 2px closer to zero
        if (Math.abs(pickerView.moveOffset) < 2.0F) {
            pickerView.moveOffset = 0.0F;
            if (pickerView.timerTask != null) {
                pickerView.timerTask.cancel();
                pickerView.timerTask = null;
                pickerView.notifySelected();
            }
        } else

        {
            // Dividing the offset by its absolute value gives its sign, so 7.5 becomes 5.5 and -3
            // becomes -1.
            pickerView.moveOffset = (pickerView.moveOffset - pickerView.moveOffset / Math.abs(pickerView.moveOffset) * 2.0F);
        }
        pickerView.invalidate();
    }
}
