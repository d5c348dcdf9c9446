/*
 * Lists plain labels in item_string_list rows, accepting either String items or HashMap items
 * whose "name" entry is shown. Unlike the other adapters, it extends BaseAdapter directly and
 * takes its list in the constructor.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telronor.CloudDriveStudent.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class StringListAdapter extends BaseAdapter{
	private Context context;
	private ArrayList items;
	
	public StringListAdapter(Context context, ArrayList items){
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		StringListViewHolder holder = null;
		if(convertView == null){
			holder = new StringListViewHolder(this);
			// The inflater is looked up from the context each time a row is created, since no
			// inflater field is kept.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_string_list, null);
			holder.label = (TextView)convertView.findViewById(R.id.label);
			convertView.setTag(holder);
		}
		else{
			holder = (StringListViewHolder)convertView.getTag();
		}
		// Any non-String item is cast to HashMap, so other item types throw ClassCastException.
		if(items.get(position) instanceof String){
			holder.label.setText(items.get(position).toString());
		}
		else{
			HashMap item = (HashMap)items.get(position);
			holder.label.setText((CharSequence)item.get("name"));
		}
		return convertView;
	}

}
