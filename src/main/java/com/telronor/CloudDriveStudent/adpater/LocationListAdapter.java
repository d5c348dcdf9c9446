/*
 * Renders Address items as rows with a name, a street address and a line of phone numbers, and
 * makes each row open a map of that address when tapped. Row views are cached in a
 * LocationViewHolder kept in the view tag.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.model.Address;

/**
 * 地址列表adapter
 * 
 */
public final class LocationListAdapter extends BaseListAdapter {

	public LocationListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		Address address = (Address) items.get(position);

		LocationViewHolder holder;
		if (view == null) {
			holder = new LocationViewHolder(this);
			view = inflater.inflate(R.layout.vw_location_row, null);

			holder.titleText = (TextView) view.findViewById(R.id.t_sch_name);
			holder.contentText = (TextView) view.findViewById(R.id.t_address);
			holder.locationText = (TextView) view.findViewById(R.id.t_location);
			view.setTag(holder);
		} else {
			holder = (LocationViewHolder) view.getTag();
		}

		holder.titleText.setText(address.getName());
		holder.contentText.setText(address.getAddress());
		// The three phone fields are joined with single spaces; by string concatenation, a null
		// field prints as the text "null".
		String phone = address.getPhone() + " " + address.getPhone2() + " " + address.getPhone3();
		holder.locationText.setText(phone);

		// A new listener is attached on every bind, because a recycled row may now stand for a
		// different position.
		view.setOnClickListener(new ShowMapClickListener(this, position));
		return view;
	}
}
