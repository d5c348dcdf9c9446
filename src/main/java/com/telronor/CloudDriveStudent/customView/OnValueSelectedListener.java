/*
 * Callback that receives a single selected value as a string.
 */
package com.telronor.CloudDriveStudent.customView;

public interface OnValueSelectedListener {
    void onValueSelected(String selectedValue);
}
