/*
 * Parses a raw payment result into status, result and memo. It splits at a semicolon only where a
 * known key and an opening brace follow, then keeps the text between that key's brace and the
 * part's last closing brace. A value stays null when the input is empty or has no such key.
 */
package com.telronor.CloudDriveStudent.model;

import android.text.TextUtils;

/**
 * Alipay result string "resultStatus={9000};memo={...};result={...}" split into its three parts.
 * A missing part reads as null.
 */
public final class PayResult {
	private String resultStatus;
	private String result;
	private String memo;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		// Split only before a known key, so ";" inside a value stays in it.
		for (String part : rawResult.split(";(?=(resultStatus|memo|result)=\\{)")) {
			if (part.startsWith("resultStatus=")) {
				resultStatus = valueOf(part, "resultStatus");
			} else if (part.startsWith("result=")) {
				result = valueOf(part, "result");
			} else if (part.startsWith("memo=")) {
				memo = valueOf(part, "memo");
			}
		}
	}

	/**
	 * start skips the key, the '=' and the '{'. For "memo={ok}", start is 6 and end is 8, which
	 * gives "ok". Without a closing brace, the rest after start is returned, or "" if the part is
	 * shorter than start.
	 */
	private static String valueOf(String part, String key) {
		int start = key.length() + 2; // key={
		int end = part.lastIndexOf("}");
		return end >= start ? part.substring(start, end) : part.substring(Math.min(start, part.length()));
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	public String getMemo() {
		return memo;
	}

}
