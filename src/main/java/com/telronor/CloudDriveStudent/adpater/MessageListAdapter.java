/*
 * Renders Notice items as message rows: an icon, a title, a relative time label, the content text
 * and an unread marker. Row views are cached in a MessageViewHolder kept in the view tag. The time
 * label is recomputed from the device clock on every bind.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.content.Context;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.model.Notice;

public final class MessageListAdapter extends BaseListAdapter {

	public MessageListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		Notice message = (Notice) items.get(position);

		MessageViewHolder holder;
		if (view == null) {
			holder = new MessageViewHolder(this);
			view = inflater.inflate(R.layout.vw_message_row, null);

			holder.iconView = (ImageView) view.findViewById(R.id.i_message_icon);
			holder.titleText = (TextView) view.findViewById(R.id.t_message_title);
			holder.timeText = (TextView) view.findViewById(R.id.t_message_time);
			holder.contentText = (TextView) view.findViewById(R.id.t_message_content);
			holder.unreadText = (TextView) view.findViewById(R.id.t_unread);
			view.setTag(holder);
		} else {
			holder = (MessageViewHolder) view.getTag();
		}

		// The notice id is passed directly as the drawable resource id for the icon background.
		holder.iconView.setBackgroundResource(message.getNoticeId());
		holder.titleText.setText(message.getTitle());
		if (message.getCreateTime() == 0) {
			holder.timeText.setVisibility(View.GONE);
		} else {
			// createTime is used as milliseconds here; it goes straight into Calendar and
			// formatDate.
			long time = message.getCreateTime();
			Calendar calendar = Calendar.getInstance();
			// 先获取今天是多少天
			calendar.setTimeInMillis(System.currentTimeMillis());
			int today = calendar.get(Calendar.DAY_OF_YEAR);

			// 再获取消息时间是多少天
			calendar.setTimeInMillis(time);
			// Only the day of the year is compared; the year is not.
			int msgday = calendar.get(Calendar.DAY_OF_YEAR);
			String s;
			// 判断今天还是昨天还是更早
			if (today == msgday) { // 今天
				long d = System.currentTimeMillis() - time;
				// A message from 45 minutes ago today shows its HH:mm time, and one from 12
				// minutes ago shows "12分钟前". Integer division truncates, so 5 minutes 59 seconds
				// gives 5, which is not above 5 and shows "刚刚".
				if (d > 30 * 60 * 1000) {
					// 如果超过了半小时显示时分
					s = AppTools.formatDate(time, "HH:mm");
				} else {
					int min = (int) (d / 60000);
					if (min > 5) {
						s = min + "分钟前";
					} else {
						s = "刚刚";
					}
				}
			} else if (today == msgday + 1) {
				s = "昨天";
			} else {
				// Any day that is neither the same day of the year nor exactly one before it shows
				// the full date.
				s = AppTools.formatDate(time, "yyyy-MM-dd");
			}
			holder.timeText.setText(s);
			holder.timeText.setVisibility(View.VISIBLE);
		}

		// Null or empty content falls back to a fixed placeholder text.
		holder.contentText.setText(!TextUtils.isEmpty(message.getContent()) ? message.getContent() : "暂无消息");

		// The marker is only shown or hidden; the count itself is never displayed.
		if (message.getUnreadCount() > 0) {
			holder.unreadText.setVisibility(View.VISIBLE);
		} else {
			holder.unreadText.setVisibility(View.GONE);
		}
		return view;
	}
}
