package com.telronor.CloudDriveStudent.fragment;

import android.os.Handler;
import android.os.Message;

import com.telronor.CloudDriveStudent.common.CommonUtils;
import com.telronor.CloudDriveStudent.common.PopupHelper;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Updates the index fragment's views on the thread whose looper it was created on. Message codes:
 * -1 checks the app version, 1 advances the banner, 99 reports highlight rectangles.
 */
final class BannerHandler extends Handler {
	
	private IndexFragment fragment;
	
	BannerHandler(IndexFragment fragment) {
		this.fragment = fragment;
	}
	
	/** 实时更新UI */
	@Override
	public final void handleMessage(Message msg) {
		int what = msg.what;
		switch (what) {
		case -1:
			PopupHelper.checkAppVersion(fragment.getActivity(), true, 
					fragment.mPopupAnchor);
			break;
		case 1:
			// 滚动点图片
			if (fragment.mCurrentPage > fragment.mBannerAdapter.getCount())
				fragment.mCurrentPage = 0;
			// Shows the current page first, then advances the counter for the next message.
			fragment.mBannerPager.setCurrentItem(fragment.mCurrentPage);
			fragment.mCurrentPage++;
			break;
		case 99:
			// Holds five {left, top, right, bottom} pixel boxes. The callback gets them in the
			// order they are added below.
			ArrayList<float[]> rectList = new ArrayList<float[]>();
			int[] screenSize = CommonUtils.getScreenSize(fragment.getActivity());
			// A 40dp-high box against the right screen edge, inset 10px from the top and right.
			float[] checkInRect = { 
					screenSize[0] - CommonUtils.dpToPx(fragment.getActivity(), 40), 
					10, 
					screenSize[0] - 10,
					CommonUtils.dpToPx(fragment.getActivity(), 40)
			};
			// A square as wide as mMeetEntry, centred 5/8 down its height below the footer top,
			// shifted 25dp down and 5dp right. With height 80 and width 60, top = footerTop + 50 -
			// 30 + 25dp, using integer division.
			float[] searchRect = {
					fragment.mMeetEntry.getLeft() + CommonUtils.dpToPx(fragment.getActivity(), 5),
					fragment.mFooterLayout.getTop() + fragment.mMeetEntry.getHeight() * 5 / 8 -
						fragment.mMeetEntry.getWidth() / 2 + CommonUtils.dpToPx(fragment.getActivity(), 25),
					fragment.mMeetEntry.getRight() + CommonUtils.dpToPx(fragment.getActivity(), 5),
					fragment.mFooterLayout.getTop() + fragment.mMeetEntry.getHeight() * 5 / 8 + 
						fragment.mMeetEntry.getWidth() / 2 + CommonUtils.dpToPx(fragment.getActivity(), 25)
			};
			float[] saleRect = {
					fragment.mRegisterEntry.getLeft() + CommonUtils.dpToPx(fragment.getActivity(), 5),
					fragment.mFooterLayout.getTop() + fragment.mRegisterEntry.getHeight() * 5 / 8 - 
						fragment.mRegisterEntry.getWidth() / 2 + CommonUtils.dpToPx(fragment.getActivity(), 25),
					fragment.mRegisterEntry.getRight() + CommonUtils.dpToPx(fragment.getActivity(), 5),
					fragment.mFooterLayout.getTop() + fragment.mRegisterEntry.getHeight() * 5 / 8 + 
						fragment.mRegisterEntry.getWidth() / 2 + CommonUtils.dpToPx(fragment.getActivity(), 25)
			};
			// h/2 - h/2 cancels, so the box starts 50dp below the search bar top and spans about
			// the entry's height. An odd height loses 1px.
			float[] hotRect = {
					fragment.mSharesEntry.getLeft() + CommonUtils.dpToPx(fragment.getActivity(), 5),
					fragment.mSearchBar.getTop() + fragment.mSharesEntry.getHeight() / 2 - 
						fragment.mSharesEntry.getHeight() / 2 + CommonUtils.dpToPx(fragment.getActivity(), 50),
					fragment.mSharesEntry.getRight() + CommonUtils.dpToPx(fragment.getActivity(), 5),
					fragment.mSearchBar.getTop() + fragment.mSharesEntry.getHeight() / 2 + 
						fragment.mSharesEntry.getHeight() / 2 + CommonUtils.dpToPx(fragment.getActivity(), 50)
			};
			// Takes its horizontal bounds from mAdEntry but reuses mSharesEntry's vertical band,
			// so it lines up with hotRect.
			float[] rentRect = {
					fragment.mAdEntry.getLeft() + CommonUtils.dpToPx(fragment.getActivity(), 5),
					fragment.mSearchBar.getTop() + fragment.mSharesEntry.getHeight() / 2 - 
						fragment.mSharesEntry.getHeight() / 2 + CommonUtils.dpToPx(fragment.getActivity(), 50),
					fragment.mAdEntry.getRight() + CommonUtils.dpToPx(fragment.getActivity(), 5),
					fragment.mSearchBar.getTop() + fragment.mSharesEntry.getHeight() / 2 + 
						fragment.mSharesEntry.getHeight() / 2 + CommonUtils.dpToPx(fragment.getActivity(), 50)
			};
			Collections.addAll(rectList, checkInRect, searchRect, saleRect, 
					hotRect, rentRect);
			// With no callback set, the rectangles are built and then dropped.
			if (fragment.callback != null)
				fragment.callback.onGuideBuilt(rectList);
			break;
		default:
			break;
		}
	}
}
