/*
 * Shows the user's orders in a two-page swipeable view, with a to-study fragment and a history
 * fragment, kept in step with a radio-button tab group. The base class's initViews, initListeners
 * and initData calls wire up the views, the listeners and the pager adapter. A page change checks
 * the matching radio button, and a separate tab listener handles the other direction. The title
 * edit button flips a deletable flag on the history fragment's adapter, so that fragment instance
 * must be the one handed to the pager.
 */
package com.telronor.CloudDriveStudent.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.adpater.TabFragmentAdapter;
import com.telronor.CloudDriveStudent.common.ActivityStack;
import com.telronor.CloudDriveStudent.fragment.HistoryStudyFragment;
import com.telronor.CloudDriveStudent.fragment.ToStudyFragment;

public class MyBillListActivity extends BaseFragmentActivity {

	private Button backButton;
	Button editButton;
	private TextView titleView;
	View firstTabView;
	View secondTabView;
	ViewPager viewPager;
	private RadioGroup tabGroup;
	private HistoryStudyFragment historyFragment;

	@Override
	protected final void initViews() {
		setContentView(R.layout.fragment_sort_container);

		backButton = (Button) findViewById(R.id.back_bt);
		editButton = (Button) findViewById(R.id.title_edit);
		titleView = (TextView) findViewById(R.id.title);
		tabGroup = (RadioGroup) findViewById(R.id.tab_group);
		firstTabView = findViewById(R.id.fristtab);
		secondTabView = findViewById(R.id.secondtab);
		viewPager = (ViewPager) findViewById(R.id.base_viewpager);
		editButton.setText("编辑");

		// Paired with unregister in onDestroy, so the activity is tracked in the stack only while
		// it lives.
		ActivityStack.register(this);
	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		tabGroup.setOnCheckedChangeListener(new MyBillTabCheckedListener(this));
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	protected final void initData() {
		titleView.setText("我的订单");
		// Kept in a field because onClick reaches into this same instance's adapter; a separately
		// created fragment would not be the one the pager shows.
		historyFragment = new HistoryStudyFragment();
		TabFragmentAdapter tabAdapter = new TabFragmentAdapter(
				getSupportFragmentManager());
		tabAdapter.setFragments(new Fragment[] { new ToStudyFragment(),
				historyFragment });
		viewPager.setAdapter(tabAdapter);
		viewPager.setOffscreenPageLimit(2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_bt:
			finish();
			break;

		case R.id.title_edit:
			// toggles the history list between normal and edit mode
			if (historyFragment.adapter.deletable) {
				editButton.setText("编辑");
				historyFragment.adapter.deletable = false;
			} else {
				editButton.setText("完成");
				historyFragment.adapter.deletable = true;
			}
			// Redraws the rows so they pick up the new deletable value.
			historyFragment.adapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.unregister(this);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int pageIndex) {

		// The two-fragment adapter yields only indices 0 and 1; any other index leaves the checked
		// radio unchanged.
		if (pageIndex == 0) {
			tabGroup.check(R.id.first_tab_radio);
		} else if (pageIndex == 1) {
			tabGroup.check(R.id.second_tab_radio);
		}

	}
}
