/*
 * Binds one cell per DayPlan, each with three slots. A booked slot shows its count and names; a
 * free slot shows a selection icon. The DayPlan chose flags are the shared selection state: slot
 * listeners toggle them, ClearAllListener resets them, hasAnySelection reads them, and
 * notifyDataSetChanged redraws from them. items is not set by the constructor and must be assigned
 * before the RecyclerView asks for a count.
 */
package com.telronor.CloudDriveStudent.liuzhou.coach;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.model.DayPlan;

import java.util.ArrayList;

public final class ScheduleAdapter extends RecyclerView.Adapter {

	/**
	 * Raw list whose elements are all cast to DayPlan. It is public so the listeners in this
	 * package can read and change the flags directly.
	 */
	public ArrayList items;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Display width from the caller, used to size each cell so that seven fit across.
	 */
	private int width;
	private DayPlan currentItem;
	private View headerView;
	private RelativeLayout headerLayout;
	/**
	 * Submit view owned by the caller; each bind attaches a new NoSelectionListener to it.
	 */
	private View submitView;

	public ScheduleAdapter(Context context, int displayWidth, int displayHeight, View nextButtonView) {

		this.context = context;
		width = displayWidth;
		submitView = nextButtonView;

		this.inflater = LayoutInflater.from(context);
		// The header is inflated once, only to get the layout that showTip and confirmReset pass
		// to PopupHelper.
		headerView = this.inflater.inflate(R.layout.common_coach_list_header, null);
		headerLayout = (RelativeLayout) headerView.findViewById(R.id.common_coach_list_header_part3);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
		View view;
		ScheduleViewHolder holder;
		// Every cell uses the same layout; the view-type argument is not read.
		view = this.inflater.inflate(R.layout.lz_schedule_item_first, null);
		holder = new ScheduleViewHolder(view);
		return holder;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		ScheduleViewHolder holder = (ScheduleViewHolder) viewHolder;

		currentItem = (DayPlan) items.get(i);
		// Cell width is (width - 42) / 7 - 10 using integer division. For example, a width of 1080
		// gives 1038 / 7 = 148, minus 10 = 138.
		holder.cellLayout.getLayoutParams().width = (width - 42) / 7 - 10;
		holder.titleText.setText(currentItem.getDay());
		holder.subtitleText.setText(currentItem.getWeek());

		// A getNow value of 1 gives the cell the highlighted background; any other value gives the
		// normal one.
		if (((DayPlan) items.get(i)).getNow() == 1) {
			holder.cellLayout.setBackgroundResource(R.drawable.schedule_cell_now);
		} else {
			holder.cellLayout.setBackgroundResource(R.drawable.schedule_cell_normal);
		}

		// 已有安排的时段显示人数和名单，并取消该时段的选择
		if (((DayPlan) items.get(i)).getPeriod1() == 1) {
			// A slot counts as booked only when its period equals its slot number (period1 1, period2 2,
			// period3 3). Binding a booked slot also resets its chose flag to 0.
			holder.firstSection.setVisibility(View.VISIBLE);
			// With its toggle icon hidden, a booked slot can only be tapped through its section,
			// which opens the reset confirmation instead of toggling.
			holder.firstToggleIcon.setVisibility(View.GONE);
			holder.firstCountText.setText(((DayPlan) items.get(i)).getBookedCount1() + "人");
			holder.firstNamesText.setText(((DayPlan) items.get(i)).getCourse1());
			((DayPlan) items.get(i)).setChose1(0);
		} else {
			// Free slots clear both texts so a recycled holder shows nothing from an earlier day.
			holder.firstCountText.setText("");
			holder.firstNamesText.setText("");
			holder.firstSection.setVisibility(View.GONE);
			holder.firstToggleIcon.setVisibility(View.VISIBLE);
		}
		if (((DayPlan) items.get(i)).getPeriod2() == 2) {
			holder.secondSection.setVisibility(View.VISIBLE);
			holder.secondToggleIcon.setVisibility(View.GONE);
			holder.secondCountText.setText(((DayPlan) items.get(i)).getBookedCount2() + "人");
			holder.secondNamesText.setText(((DayPlan) items.get(i)).getCourse2());
			((DayPlan) items.get(i)).setChose2(0);
		} else {
			holder.secondCountText.setText("");
			holder.secondNamesText.setText("");
			holder.secondSection.setVisibility(View.GONE);
			holder.secondToggleIcon.setVisibility(View.VISIBLE);
		}
		if (((DayPlan) items.get(i)).getPeriod3() == 3) {
			holder.thirdSection.setVisibility(View.VISIBLE);
			holder.thirdToggleIcon.setVisibility(View.GONE);
			holder.thirdCountText.setText(((DayPlan) items.get(i)).getBookedCount3() + "人");
			holder.thirdNamesText.setText(((DayPlan) items.get(i)).getCourse3());
			((DayPlan) items.get(i)).setChose3(0);
		} else {
			holder.thirdCountText.setText("");
			holder.thirdNamesText.setText("");
			holder.thirdSection.setVisibility(View.GONE);
			holder.thirdToggleIcon.setVisibility(View.VISIBLE);
		}

		// 选中状态的图标
		if (((DayPlan) items.get(i)).getChose1() == 1) {
			// The icon shows checked only when the flag is exactly 1.
			holder.firstToggleIcon.setImageResource(R.drawable.schedule_checked);
		} else {
			holder.firstToggleIcon.setImageResource(R.drawable.schedule_unchecked);
		}
		if (((DayPlan) items.get(i)).getChose2() == 1) {
			holder.secondToggleIcon.setImageResource(R.drawable.schedule_checked);
		} else {
			holder.secondToggleIcon.setImageResource(R.drawable.schedule_unchecked);
		}
		if (((DayPlan) items.get(i)).getChose3() == 1) {
			holder.thirdToggleIcon.setImageResource(R.drawable.schedule_checked);
		} else {
			holder.thirdToggleIcon.setImageResource(R.drawable.schedule_unchecked);
		}

		// Listeners are recreated on each bind with the position i, so each one acts on the
		// DayPlan at that index when clicked.
		holder.firstToggleIcon.setOnClickListener(new MorningSlotListener(this, i));
		holder.secondToggleIcon.setOnClickListener(new AfternoonSlotListener(this, i));
		holder.thirdToggleIcon.setOnClickListener(new EveningSlotListener(this, i));
		holder.firstSection.setOnClickListener(new MorningClearListener(this, i));
		holder.secondSection.setOnClickListener(new AfternoonClearListener(this, i));
		holder.thirdSection.setOnClickListener(new EveningClearListener(this, i));
		// The same submit view gets a new listener for every bound cell; the latest one replaces
		// the earlier ones.
		submitView.setOnClickListener(new NoSelectionListener(this));
	}

	/**
	 * Shows a one-button popup with the error icon and the given message and button text; it
	 * passes a DialogDismissListener that closes the popup.
	 */
	public void showTip(String str, String submit) {

		PopupHelper.showButtonPopup(context, headerLayout, str, submit, R.drawable.icon_error,
				new DialogDismissListener(this));
	}

	/**
	 * Checks all three flags of every day without stopping early and returns true if any flag
	 * equals 1. An empty list returns false.
	 */
	public boolean hasAnySelection() {
		boolean flag = false;
		for (int i = 0; i < items.size(); i++) {
			if (((DayPlan) items.get(i)).getChose1() == 1) {
				flag = true;
			}
			if (((DayPlan) items.get(i)).getChose2() == 1) {
				flag = true;
			}
			if (((DayPlan) items.get(i)).getChose3() == 1) {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * Asks whether to drop the other selections and passes the popup a ClearAllListener, which
	 * zeroes every flag and redraws. The three clear listeners call this only after
	 * hasAnySelection returns true.
	 */
	public void confirmReset() {
		PopupHelper.showIconButtonPopup(context, headerLayout, "温馨提示", "该时段课程已设置，是否放弃其他时段选择，重新设置本课程？", "确定",
				"取消", R.drawable.icon_help, R.drawable.icon_error, new ClearAllListener(this));
	}
}
