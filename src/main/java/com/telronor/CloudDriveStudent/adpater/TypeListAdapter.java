/*
 * Renders JSONObject items as selectable rows showing "type_name", with a check icon on the row
 * whose index equals selectedPosition. Row views are cached in a TypeViewHolder. Each bind
 * attaches a TypeClickListener, which updates selectedPosition and redraws the list.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telronor.CloudDriveStudent.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class TypeListAdapter extends BaseListAdapter {

	public TypeListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * An int field starts at 0, so the first row is checked until another row is tapped.
	 */
	int selectedPosition;

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		final JSONObject typeItem = (JSONObject) items.get(position);

		TypeViewHolder holder;
		if (view == null) {
			holder = new TypeViewHolder(this);
			view = inflater.inflate(R.layout.vw_type_row, null);

			holder.nameText = (TextView) view.findViewById(R.id.t_type_name);
			holder.checkIcon = (ImageView) view.findViewById(R.id.icon_check);

			view.setTag(holder);
		} else {
			holder = (TypeViewHolder) view.getTag();
		}

		try {
			// The name text is set only when the key is present.
			if (typeItem.has("type_name")) {
				holder.nameText.setText(typeItem.getString("type_name"));
			}

			if (selectedPosition == position) {
				holder.checkIcon.setVisibility(View.VISIBLE);
			} else {
				holder.checkIcon.setVisibility(View.GONE);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// A new listener is attached on every bind, because a recycled row may stand for a
		// different position and item.
		view.setOnClickListener(new TypeClickListener(this, position, typeItem));

		return view;
	}
}
