/*
 * Shows money records as item_money_record rows with the contact phone, a credited amount and a
 * creation time.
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

public final class MoneyRecordAdapter extends BaseListAdapter{

	public MoneyRecordAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		MoneyRecord item = (MoneyRecord)items.get(position);
		MoneyRecordViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_money_record, null);
			holder = new MoneyRecordViewHolder(this);
			holder.phone = (TextView)convertView.findViewById(R.id.phone);
			holder.amount = (TextView)convertView.findViewById(R.id.amount);
			holder.time = (TextView)convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		}
		else{
			holder = (MoneyRecordViewHolder)convertView.getTag();
		}
		// An empty contact phone sets empty text, so a recycled row keeps no older number;
		// otherwise the number follows a fixed "手机号：" label.
		holder.phone.setText(TextUtils.isEmpty(item.getContactPhone())?"":"手机号："+item.getContactPhone());
		// The amount always gets a leading plus sign; par "20" reads "+20元".
		holder.amount.setText("+"+item.getPar()+"元");
		// createTime is passed to formatDate without scaling.
		holder.time.setText(com.telronor.CloudDriveStudent.common.AppTools.formatDate(item.getCreateTime(), "yyyy.MM.dd HH:mm:ss"));
		return convertView;
	}

}
