/*
 * Holds the icon, title, content, time and unread views of one message row for MessageListAdapter
 * to reuse.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 消息列表item包装器
 * 
 */
final class MessageViewHolder {

	ImageView iconView;
	TextView titleText;
	TextView contentText;
	TextView timeText;
	TextView unreadText;

	MessageViewHolder(MessageListAdapter adapter) {
	}
}
