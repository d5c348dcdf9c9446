/*
 * Handles a tap in the area list: copies the chosen entry's code into the activity's areaCode,
 * shows its name in areaView in black, then closes the popup through PopupHelper.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.R;

final class AreaItemClickListener implements AdapterView.OnItemClickListener {

    private LZSignupActivity activity = null;

    AreaItemClickListener(LZSignupActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view,
                                  int position, long id) {
        // position indexes areaList directly, so the list on screen must follow areaList's order;
        // each entry is a code/name map of the kind AreaListHandler adds.
        activity.areaCode = (String) ((HashMap) activity.areaList.get(position)).get("code");
        String name = (String) ((HashMap) activity.areaList.get(position)).get("name");
        activity.areaView.setTextColor(activity.getResources().getColor(R.color.black));
        activity.areaView.setText(name);
        PopupHelper.dismissPopup();
    }

}
