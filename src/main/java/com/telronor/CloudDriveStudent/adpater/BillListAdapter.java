/*
 * Binds Evaluation items from the inherited items list to score_record_item rows. Each row shows
 * the item's explanation, its creation time and a signed, coloured score.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telronor.CloudDriveStudent.model.Evaluation;
import com.telronor.CloudDriveStudent.R;

public final class BillListAdapter extends BaseListAdapter {
	
	public BillListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Evaluation item = (Evaluation) items.get(position);
		RecordViewHolder holder = new RecordViewHolder(this);
		// Only a fresh row inflates the layout and caches its three text views in a holder through
		// setTag. A recycled row gets its holder back from getTag.
		if (convertView == null) {
			holder = new RecordViewHolder(this);
			convertView = inflater.inflate(R.layout.score_record_item, null);
										
			holder.name = (TextView) convertView.findViewById(R.id.record_name);
			holder.subtitle = (TextView) convertView.findViewById(R.id.item_subtitle);
			holder.date = (TextView) convertView.findViewById(R.id.record_value);
			convertView.setTag(holder);
		} else {
			holder = (RecordViewHolder) convertView.getTag();
		}

		holder.name.setText(item.getExplain());
		holder.subtitle.setText(com.telronor.CloudDriveStudent.common.AppTools.formatDate(item.getCreateTime(), "yyyy.MM.dd HH:mm"));
		// 根据类型不同，显示不同的颜色和标志
		if (item.getType() == 1) {
			// Type 1 rows get theme red and a plus sign, and the else branch gives every other
			// type green and a minus sign. For example, a score of 5 shows as "+5" or "-5".
			holder.date.setTextColor(context.getResources().getColor(R.color.theme_red));
			holder.date.setText("+" + item.getScore());
		} else {
			holder.date.setTextColor(context.getResources().getColor(R.color.green));
			holder.date.setText("-" + item.getScore());
		}
		
		return convertView;
	}

}
