/*
 * Base for the package's list adapters: subclass constructors set context and inflater, callers
 * hand in rows with setItems, and count and item lookups read that list directly, so setItems must
 * run before the list is shown.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class BaseListAdapter extends BaseAdapter{
	public Context context;
	public LayoutInflater inflater;
	public ArrayList items;
	// Display options are built once in AppState (imageOptions, avatarOptions)
	public com.b.a.b.f imageLoader = com.b.a.b.f.a();
	
	public final void setItems(ArrayList items){
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
