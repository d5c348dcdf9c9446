/*
 * Item click listener for a RealnameActivity list; onItemClick has an empty body, so tapping a row
 * changes nothing.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 列表item点击回调
 * 
 */
final class RealnameItemClickListener implements AdapterView.OnItemClickListener {
    RealnameItemClickListener(RealnameActivity act) {
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v,
            int position, long id) {
    }
}
