/*
 * Shows withdrawal accounts as item_withdraw rows with logo, type name, id number, amount,
 * timestamp, an optional month header and a status label colored by state.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.customView.RoundedImageView;
import com.telronor.CloudDriveStudent.model.Account;

public final class WithdrawAdapter extends BaseListAdapter{
	
	public WithdrawAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Account item = (Account)items.get(position);
		WithdrawViewHolder holder = null;
		if(convertView == null){
			holder = new WithdrawViewHolder(this);
			convertView = inflater.inflate(R.layout.item_withdraw, null);
			holder.avatar = (RoundedImageView)convertView.findViewById(R.id.avatar);
			holder.name = (TextView)convertView.findViewById(R.id.withdraw_name);
			holder.content = (TextView)convertView.findViewById(R.id.content);
			holder.amount = (TextView)convertView.findViewById(R.id.withdraw_amount);
			holder.date = (TextView)convertView.findViewById(R.id.time);
			holder.monthLabel = (TextView)convertView.findViewById(R.id.month_label);
			holder.status = (TextView)convertView.findViewById(R.id.status);
			convertView.setTag(holder);
		}
		else{
			holder = (WithdrawViewHolder)convertView.getTag();
		}
		// The logo is shown on the rounded avatar view with the shared avatar options.
		imageLoader.displayImage(item.getLogo(), holder.avatar, AppState.avatarOptions);
		holder.name.setText(item.getTypeName());
		String content = item.getIdNumber();
		holder.content.setText(content);
		holder.amount.setText(String.valueOf(item.getMoney()));
		// createTime is formatted unscaled as full date and time.
		holder.date.setText(com.telronor.CloudDriveStudent.common.AppTools.formatDate(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
		// isShow decides whether this row opens a month group; a createTime that formats to "03"
		// shows "03月". Hidden headers are also emptied and set GONE, so they take no space in
		// recycled rows.
		if(item.isShow()){
			holder.monthLabel.setText(new StringBuffer().append(com.telronor.CloudDriveStudent.common.AppTools.formatDate(item.getCreateTime(), "MM")).append("月").toString());
			holder.monthLabel.setVisibility(View.VISIBLE);
		}
		else{
			holder.monthLabel.setText("");
			holder.monthLabel.setVisibility(View.GONE);
		}
		// Status -1 reads as review not passed, 0 as under review, 1 as withdrawing and 2 as
		// succeeded; only status 0 uses app_red, and the others share withdraw_status.
		switch(item.getStatus()){
			case -1:
				holder.status.setText("审核未通过");
				holder.status.setTextColor(context.getResources().getColor(R.color.withdraw_status));
			break;
			case 0:
				holder.status.setText("申请审核中");
				holder.status.setTextColor(context.getResources().getColor(R.color.app_red));
			break;
			case 1:
				holder.status.setText("提现中");
				holder.status.setTextColor(context.getResources().getColor(R.color.withdraw_status));
			break;
			case 2:
				holder.status.setText("提现成功");
				holder.status.setTextColor(context.getResources().getColor(R.color.withdraw_status));
			break;
		}
		return convertView;
	}

}
