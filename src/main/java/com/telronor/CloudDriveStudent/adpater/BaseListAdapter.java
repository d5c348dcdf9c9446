package com.telronor.CloudDriveStudent.adpater;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.b.a.b.e_2;

import java.util.ArrayList;

/**
 * Shared adapter over items; subclasses set context and inflater and implement getView.
 */
public abstract class BaseListAdapter extends BaseAdapter{
	public Context context;
	public LayoutInflater inflater;
	public ArrayList items;
	public com.b.a.b.f imageLoader = com.b.a.b.f.a();
	{
		// The built display options are not kept
		new e_2()
		.a(com.telronor.CloudDriveStudent.R.drawable.default_pic)
		.b(com.telronor.CloudDriveStudent.R.drawable.default_pic)
		.c(com.telronor.CloudDriveStudent.R.drawable.default_pic)
		.a(true).b(true).c(true).a(Bitmap.Config.RGB_565).a();
	}
	
	/**
	 * The list is kept by reference; call notifyDataSetChanged after changing it. getCount throws
	 * until items is set.
	 */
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
