/*
 * Lists regions in single-selection rows, showing a check mark on the row whose code matches
 * AppState.currentCity, or on the first row when no city is set.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.model.Region;

public final class ItemSelectAdapter extends BaseListAdapter{

	public ItemSelectAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final Region item = (Region)items.get(position);
		
		ItemSelectViewHolder holder = null;
		if(convertView == null){
			holder = new ItemSelectViewHolder(this, (byte) 0);
			convertView = inflater.inflate(R.layout.item_single_selection, null);
			holder.checkIcon = (ImageView)convertView.findViewById(R.id.check);
			holder.nameText = (TextView)convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		}
		else{
			holder = (ItemSelectViewHolder)convertView.getTag();
		}
		holder.nameText.setText(item.getName());
		// Every branch sets the icon's visibility explicitly, because a recycled row may still
		// show the check from its previous position.
		if(AppState.currentCity != null){
			if(item.getCode().equals(AppState.currentCity.getCode())){
				holder.checkIcon.setVisibility(View.VISIBLE);
			}
			else{
				holder.checkIcon.setVisibility(View.INVISIBLE);
			}
		}
		else{
			// With no current city, position 0 is marked; in a list of three regions, only the top
			// row shows the check.
			if(position == 0){
				holder.checkIcon.setVisibility(View.VISIBLE);
			}
			else{
				holder.checkIcon.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

}
