/*
 * Shows points records using the same item_money_record layout as money records, with an
 * explanation line, a signed amount colored by its sign and a creation time.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.model.MoneyRecord;

public final class PointsRecordAdapter extends BaseListAdapter{

	public PointsRecordAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		MoneyRecord item = (MoneyRecord)items.get(position);
		PointsRecordViewHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_money_record, null);
			holder = new PointsRecordViewHolder(this);
			// The layout's phone view carries the title text here.
			holder.title = (TextView)convertView.findViewById(R.id.phone);
			holder.amount = (TextView)convertView.findViewById(R.id.amount);
			holder.time = (TextView)convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		}
		else{
			holder = (PointsRecordViewHolder)convertView.getTag();
		}
		// The ternary covers the whole concatenation: an empty explanation shows nothing even if a
		// phone exists; otherwise "Bonus" with phone "123" gives "Bonus123".
		holder.title.setText(TextUtils.isEmpty(item.getExplain())?"":item.getExplain() + (TextUtils.isEmpty(item.getPhone())?"":item.getPhone()) );
		com.telronor.CloudDriveStudent.common.AppTools.logInfo("par", String.valueOf(item.getPar()));
		// The "%*" placeholder in format_amount is replaced by par, which is a string.
		holder.amount.setText(context.getString(R.string.format_amount).replace("%*", item.getPar()));
		// A leading minus colors the amount red and anything else green; "-5" is red, "5" green.
		if(item.getPar().startsWith("-")){
			holder.amount.setTextColor(context.getResources().getColor(R.color.app_red));
		}
		else{
			holder.amount.setTextColor(context.getResources().getColor(R.color.app_green));
		}
		holder.time.setText(com.telronor.CloudDriveStudent.common.AppTools.formatDate(item.getCreateTime(), "yyyy.MM.dd HH:mm:ss"));
		return convertView;
	}

}
