/*
 * Lists invoice orders as lessons with alternating row shades, switching each row between a
 * checkbox in editing mode and an invoice status label otherwise. Checkbox taps go through
 * LessonSelectListener, which toggles entries in selected, and getSelectionSummary turns that map
 * into joined order ids and a summed pay price.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.model.InvoiceOrder;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class LessonSelectAdapter extends BaseListAdapter{
	/**
	 * Starts true, so rows show checkboxes until setEditing(false); the change takes effect when
	 * rows are next bound.
	 */
	private boolean editing = true;
	/**
	 * Maps row position to order id; positions index into items, so the map only fits the list it
	 * was built against.
	 */
	public HashMap selected = new HashMap();
	
	public LessonSelectAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * 获取选择的订单ids与总价
	 */
	public final HashMap getSelectionSummary(){
		// Example: selected {0: "A", 2: "C"} with pay prices 10.0 and 25.5 gives ids "A,C," (order
		// follows HashMap iteration, with a comma after each id) and money 35.5.
		HashMap result = new HashMap();
		double money = 0.0D;
		StringBuffer ids = new StringBuffer();
		for(Map.Entry entry : (Set<Map.Entry>)selected.entrySet()){
			ids.append(entry.getValue()+",");
			money += ((InvoiceOrder)items.get((Integer)entry.getKey())).getPayPrice();
		}
		result.put("ids", ids.toString());
		result.put("money", money);
		return result;
	}
	
	public final void setEditing(boolean edit){
		editing = edit;
	}
	
	public final void clearSelection(){
		// Notifying redraws the rows, so every checkbox unticks at once.
		selected.clear();
		notifyDataSetChanged();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final InvoiceOrder lesson = (InvoiceOrder)items.get(position);
		LessonViewHolder holder = null;
		if(convertView == null){
			holder = new LessonViewHolder(this, (byte) 0);
			convertView = inflater.inflate(R.layout.item_lesson_select, null);
			holder.title = (TextView)convertView.findViewById(R.id.title);
			holder.time = (TextView)convertView.findViewById(R.id.lesson_time);
			holder.hours = (TextView)convertView.findViewById(R.id.hours);
			holder.money = (TextView)convertView.findViewById(R.id.money);
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.checkBox);
			holder.status = (TextView)convertView.findViewById(R.id.status);
			convertView.setTag(holder);
		}
		else{
			holder = (LessonViewHolder)convertView.getTag();
		}
		
		if(editing){
			holder.status.setVisibility(View.GONE);
			holder.checkBox.setVisibility(View.VISIBLE);
		}
		else{
			holder.status.setVisibility(View.VISIBLE);
			holder.checkBox.setVisibility(View.GONE);
			if(lesson.getIfInvoice() == 1){
				holder.status.setText("待邮寄");
				holder.status.setTextColor(context.getResources().getColor(R.color.app_orange));
			}
			else if(lesson.getIfInvoice() == 2){
				holder.status.setTextColor(context.getResources().getColor(R.color.app_red));
				holder.status.setText("已邮寄");
			}
		}
		
		// Even positions get a light grey background and odd ones white, set on every bind since
		// rows are recycled.
		if(position % 2 == 0){
			convertView.setBackgroundColor(Color.parseColor("#F0F0F0"));
		}
		else{
			convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
		}
		
		if(selected.containsKey(position)){
			holder.checkBox.setChecked(true);
		}
		else{
			holder.checkBox.setChecked(false);
		}
		
		holder.title.setText(lesson.getOrderCode());
		// createTime is scaled by 1000 before formatting.
		holder.time.setText(com.telronor.CloudDriveStudent.common.AppTools.formatDate(lesson.getCreateTime() * 1000L, "yyyy.MM.dd HH:mm"));
		holder.hours.setText(String.valueOf(lesson.getHours())+"学时");
		holder.money.setText(String.valueOf(lesson.getPayPrice()));
		
		holder.checkBox.setOnClickListener(new LessonSelectListener(this, position, lesson));
		
		return convertView;
	}

}
