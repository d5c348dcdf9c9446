/*
 * Renders Comment items as rows showing the commenter's name, the creation date, the text and a
 * star rating. Each row's views are cached in a CommentViewHolder kept in the row's tag and are
 * reused when the list recycles the row.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.content.Context;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.model.Comment;

/**
 * 评论列表adapter
 * 
 */
public final class CommentListAdapter extends BaseListAdapter {

	public CommentListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		Comment comment = (Comment) items.get(position);

		CommentViewHolder holder;
		if (view == null) {
			holder = new CommentViewHolder(this);
			view = inflater.inflate(R.layout.vw_comment_row, null);

			holder.titleText = (TextView) view.findViewById(R.id.t_title);
			holder.timeText = (TextView) view.findViewById(R.id.t_time);
			holder.contentText = (TextView) view.findViewById(R.id.t_content);
			holder.ratingBar = (RatingBar) view.findViewById(R.id.bar_star);
			view.setTag(holder);
		} else {
			holder = (CommentViewHolder) view.getTag();
		}

		holder.titleText.setText(comment.getUserName());
		// createTime is treated as seconds, and multiplying by 1000L turns it into milliseconds.
		// The long literal makes the product long, so 1500000000 becomes 1500000000000 without int
		// overflow.
		holder.timeText.setText(AppTools.formatDate(comment.getCreateTime() * 1000L, "yyyy-MM-dd"));
		holder.contentText.setText(comment.getContent());
		holder.ratingBar.setRating(comment.getGrade());

		return view;
	}
}
