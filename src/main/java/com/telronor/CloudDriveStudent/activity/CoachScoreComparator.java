package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.model.CoachProfile;

import java.util.Comparator;

final class CoachScoreComparator implements
		Comparator {
	/**
	 * 教练列表按距离排序
	 * @param activity 教练列表活动 
	 */
	CoachScoreComparator(CoachListActivity activity) {
	}

	/**
	 * 比较给的教练信息,根据距离远近来排序
	 * 
	 * @param lhs 被比较者的教练信息
	 * @param rhs 比较者的教练信息
	 * @return int 负整数、0、或者正整数，以表示此对象小于、等于或大于指定对象
	 */
	@Override
	public final int compare(Object lhs, Object rhs) {
		CoachProfile p1 = (CoachProfile) lhs;
		CoachProfile p2 = (CoachProfile) rhs;
		double v1 = p1.getDistance();
		double v2 = p2.getDistance();

		// Compares distances scaled by 100 and truncated to int. 1.234 against 1.2 gives 3.4, so
		// 3. Gaps under 0.01 give 0, so those coaches compare equal.
		return (int) (v1 * 100 - v2 * 100);
	}
}
