/*
 * Handles clicks on the payment chooser's rows and its background. Tapping the Alipay row checks
 * its box. Tapping the WeChat row checks its box only when WeChat is installed, and otherwise
 * shows a notice instead. Every click then closes the current popup.
 */
package com.telronor.CloudDriveStudent.common;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

import com.telronor.CloudDriveStudent.R;

final class PaymentOptionListener implements OnClickListener {
	private final CheckBox firstCheckBox;
	private final Context context;
	private final CheckBox secondCheckBox;
	private final View anchorView;
	private final OnClickListener fallbackListener;

	PaymentOptionListener(CheckBox first, Context ctx,
			CheckBox second, View anchor,
			OnClickListener fallback) {
		this.firstCheckBox = first;
		this.context = ctx;
		this.secondCheckBox = second;
		this.anchorView = anchor;
		this.fallbackListener = fallback;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_layout_wechat:
			// WeChat payment needs the WeChat app installed
			if (AppTools.isInstalled(this.context,
					"com.tencent.mm")) {
				// Checking this box triggers CheckBoxGroupListener, which unchecks the other box
				// and reports the choice.
				this.secondCheckBox.setChecked(true);
			} else {
				PopupHelper.showTitledPopup(this.context, this.anchorView,
						"温馨提示", "抱歉，您的手机没有安装微信，无法使用微信付款。", "确定", R.drawable.btn_blue_selector,
						this.fallbackListener);
			}
			break;
		case R.id.ll_layout_alipay:
			this.firstCheckBox.setChecked(true);
		}

		// This runs for every clicked view, including the background layout, whose clicks do
		// nothing but close the popup.
		PopupHelper.dismissPopup();
	}
}
