/*
 * Lists web links as item_link rows showing each title, and makes every row open its link in a web
 * page when tapped.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.model.WebLink;

public final class LinkAdapter extends BaseListAdapter{

	public LinkAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final WebLink item = (WebLink)items.get(position);
		LinkViewHolder holder = new LinkViewHolder(this);
		if(convertView == null){
			holder = new LinkViewHolder(this);
			convertView = inflater.inflate(R.layout.item_link, null);
			holder.title = (TextView)convertView.findViewById(R.id.link_title);
			convertView.setTag(holder);
		}
		else{
			holder = (LinkViewHolder)convertView.getTag();
		}
		holder.title.setText(item.getTitle());
		// A fresh listener is set on each bind, so a recycled row opens the link for its current
		// item, not the one it showed before.
		convertView.setOnClickListener(new LinkClickListener(this, item));
		return convertView;
	}

}
