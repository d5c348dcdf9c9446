/*
 * Renders Notice items as banner rows, each with a title, a content subtitle and an optional logo
 * image drawn at full screen width. getView reuses a recycled row through the BannerViewHolder
 * kept in the view's tag, so the views are looked up only when a row is first inflated. The logo
 * value decides whether the image and its enclosing layout are shown. The context must be an
 * Activity, because the screen size is read from it.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.CommonUtils;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.model.Notice;

/**
 * 概括信息adapter
 * 
 */
public final class BannerListAdapter extends BaseListAdapter {

	public BannerListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		// items must hold Notice objects; any other element type makes this cast throw.
		Notice banner = (Notice) items.get(position);

		BannerViewHolder holder;
		if (view == null) {
			holder = new BannerViewHolder(this, (byte) 0);
			view = inflater.inflate(R.layout.banner_list_adapter, null);

			holder.titleText = (TextView) view.findViewById(R.id.banner_title);
			holder.bannerImage = (ImageView) view.findViewById(R.id.banner_image);
			holder.subtitleText = (TextView) view.findViewById(R.id.banner_subtitle);
			holder.bannerLayout = (RelativeLayout) view.findViewById(R.id.banner_layout);
			view.setTag(holder);
		} else {
			holder = (BannerViewHolder) view.getTag();
		}

		holder.titleText.setText(banner.getTitle());
		holder.subtitleText.setText(banner.getContent());

		// An empty logo, a null logo and the literal text "null" all count as no logo. The image
		// and its layout are both hidden, so a recycled row does not keep showing an earlier
		// banner's picture.
		if ("".equals(banner.getLogo()) || banner.getLogo() == null || "null".equals(banner.getLogo())) {
			holder.bannerImage.setVisibility(View.GONE);
			holder.bannerLayout.setVisibility(View.GONE);
		} else {
			imageLoader.displayImage(banner.getLogo(), holder.bannerImage, AppState.imageOptions);
			ViewGroup.LayoutParams params = holder.bannerImage.getLayoutParams();
			// 图片宽度为屏幕宽度，高度为宽度的一半
			params.width = CommonUtils.getScreenSize((Activity) context)[0];
			params.height = params.width / 2;
			holder.bannerImage.setLayoutParams(params);
			holder.bannerImage.setVisibility(View.VISIBLE);
			holder.bannerLayout.setVisibility(View.VISIBLE);
		}

		return view;
	}
}
