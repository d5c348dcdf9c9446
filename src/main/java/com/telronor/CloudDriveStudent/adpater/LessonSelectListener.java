/*
 * Toggles one lesson in its adapter's selection map when the row checkbox is tapped, keyed by the
 * position captured at bind time.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.view.View;

import com.telronor.CloudDriveStudent.model.InvoiceOrder;

final class LessonSelectListener implements View.OnClickListener{
	private LessonSelectAdapter adapter;
	private final int position;
	private final InvoiceOrder lesson;
	
	LessonSelectListener(LessonSelectAdapter adapter, int position, InvoiceOrder lesson){
		this.adapter = adapter;
		this.position = position;
		this.lesson = lesson;
	}

	@Override
	public final void onClick(View v) {
		if(adapter.selected.containsKey(position)){
			adapter.selected.remove(position);
		}
		else{
			adapter.selected.put(position, lesson.getOrderId());
		}
		// Redrawing makes each checkbox reflect the updated map.
		adapter.notifyDataSetChanged();
	}

}
