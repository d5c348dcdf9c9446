/*
 * Restyles SharesActivity when the share tab changes: radio0 selects the green student look and
 * radio1 the orange coach look. It also sets activity.showStudent. Once ShareInfoResponseHandler
 * has filled shareInfo, it swaps the invite link text and QR code to the matching URL. Other
 * checked ids change nothing.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.telronor.CloudDriveStudent.R;

final class SharesTabCheckListener implements RadioGroup.OnCheckedChangeListener {

    private SharesActivity activity;

    SharesTabCheckListener(final SharesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        switch (checkedId) {
            case R.id.radio0:
                activity.separatorView.setVisibility(View.VISIBLE);
                activity.statusView.setVisibility(View.INVISIBLE);
                activity.contentLayout.setBackgroundResource(R.drawable.bg_sharepic_green);
                activity.linkText.setTextColor(activity.getResources()
                        .getColor(R.color.grass_green_dark));
                activity.contentScroll.setBackgroundResource(R.drawable.bg_sharetext_green);
                activity.posterImage.setBackgroundResource(R.drawable.img_bglight_green);
                activity.showStudent = true;
                activity.coachLayout.setVisibility(View.GONE);
                activity.studentLayout.setVisibility(View.VISIBLE);
                // Before shareInfo exists, or while text5 is empty, only the look changes and the
                // old link and QR code stay.
                if (activity.shareInfo != null && !TextUtils.isEmpty(activity.shareInfo.getText5())) {
                    activity.inviteCodeText.setText(activity.shareInfo.getText5());
                    // The QR bitmap is rebuilt on every switch rather than kept per tab.
                    activity.logoImage.setImageBitmap(AppTools.qrCode(activity.shareInfo.getText5()));
                }
                break;
            case R.id.radio1:
                activity.contentLayout.setBackgroundResource(R.drawable.bg_sharepic_orange);
                activity.linkText.setTextColor(activity.getResources()
                        .getColor(R.color.pumpkin_orange_dark));
                activity.contentScroll.setBackgroundResource(R.drawable.bg_sharetext_orange);
                activity.posterImage.setBackgroundResource(R.drawable.img_bglight_orange);
                // text6 is the coach counterpart of text5, with the same null and empty checks.
                if (activity.shareInfo != null && !TextUtils.isEmpty(activity.shareInfo.getText6())) {
                    activity.inviteCodeText.setText(activity.shareInfo.getText6());
                    activity.logoImage.setImageBitmap(AppTools.qrCode(activity.shareInfo.getText6()));
                }
                activity.showStudent = false;
                activity.coachLayout.setVisibility(View.VISIBLE);
                activity.studentLayout.setVisibility(View.GONE);
                // The second tab shows statusView and hides separatorView, the reverse of the
                // first tab.
                activity.statusView.setVisibility(View.VISIBLE);
                activity.separatorView.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }
}
