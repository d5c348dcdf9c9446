/*
 * Orders street maps by their "code" entry read as an integer, lowest first; a missing or
 * non-numeric code throws.
 */
package com.telronor.CloudDriveStudent.common;

import java.util.Comparator;
import java.util.HashMap;

final class StreetAreaCodeComparator implements Comparator {
	@Override
	public final int compare(Object first, Object second) {
		HashMap firstMap = (HashMap) first;
		HashMap secondMap = (HashMap) second;
		return Integer.valueOf((String) firstMap.get("code")).intValue() - Integer
				.valueOf((String) secondMap.get("code")).intValue();
	}
}
