/*
 * Opens one link's URL in a web page titled with the link title, using the adapter's context.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.view.View;

import com.telronor.CloudDriveStudent.model.WebLink;
import com.telronor.CloudDriveStudent.common.CommonUtils;

final class LinkClickListener implements View.OnClickListener{
	private LinkAdapter adapter;
	private final WebLink item;
	
	LinkClickListener(LinkAdapter adapter, WebLink item){
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		CommonUtils.openWebPage(adapter.context, item.getTitle(), item.getUrl());
	}

}
