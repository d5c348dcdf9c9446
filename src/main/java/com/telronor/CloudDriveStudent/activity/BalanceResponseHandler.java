/*
 * Applies the balance response to BalanceActivity. The Base64-decoded JSON sets the total amount
 * shown. On status 1 the parsed money records are appended to the list; otherwise the footer is
 * revealed. The d override hides the balance row, hint and footer and shows the empty layout. The
 * e override hides the empty layout again and calls listView.o(), and the Throwable overload shows
 * the balance row.
 */
package com.telronor.CloudDriveStudent.activity;

import android.text.TextUtils;
import android.view.View;

import com.telronor.CloudDriveStudent.model.MoneyRecord;
import com.telronor.CloudDriveStudent.common.Base64Coder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class BalanceResponseHandler extends com.loopj.android.http.E {

	private BalanceActivity activity;
	
	BalanceResponseHandler(BalanceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void a(int statusCode, String content) {
		String json = Base64Coder.decodeToString(content);
		if (TextUtils.isEmpty(json)) {
			return;
		}
		
		try {
			JSONObject jsonObject = new JSONObject(json);
			com.telronor.CloudDriveStudent.common.AppTools.logInfo("Balance", jsonObject.toString());

			if (jsonObject.has("allmoney")) {
				// getDouble runs first, so a non-numeric allmoney throws and skips everything
				// below, including the record list.
				activity.allMoney = jsonObject.getDouble("allmoney");
				String summaryMoney = jsonObject.getString("allmoney");
				if (!TextUtils.isEmpty(summaryMoney)) {
					// The text is split at the first dot. For example, "123.45" puts "123" in
					// totalView and ".45" in summaryView, while "100" sets only totalView and
					// leaves summaryView unchanged.
					int dotIndex = summaryMoney.indexOf(".");
					if (dotIndex != -1) {
						activity.totalView.setText(summaryMoney.substring(0, dotIndex));
						activity.summaryView.setText(summaryMoney.substring(dotIndex, summaryMoney.length()));
					} else {
						activity.totalView.setText(summaryMoney);
					}
				}
			}

			// The balance above is applied whatever the status is. A null or empty record list and
			// a status other than 1 both show the footer.
			if (jsonObject.getInt("status") == 1) {
				ArrayList messageList = MoneyRecord.fromJsonArray(jsonObject.getJSONArray("moneydedail"));
				if (messageList != null && messageList.size() > 0) {
					// The records are appended to the existing items rather than replacing them.
					activity.items.addAll(messageList);
					activity.adapter.notifyDataSetChanged();
				} else {
					activity.footerView.setVisibility(View.VISIBLE);
				}
			} else {
				activity.footerView.setVisibility(View.VISIBLE);
			}
		} catch (JSONException exception) {
			exception.printStackTrace();
		}
	}

	@Override
	public final void d() {
		activity.balanceRow.setVisibility(View.GONE);
		activity.emptyLayout.setVisibility(View.VISIBLE);
		activity.hintLayout.setVisibility(View.GONE);
		activity.footerView.setVisibility(View.GONE);
	}

	@Override
	public final void e() {
		activity.emptyLayout.setVisibility(View.GONE);
		activity.listView.o();
	}

	@Override
	public final void a(int statusCode, String content, Throwable error) {
		activity.balanceRow.setVisibility(View.VISIBLE);
	}
	
}
