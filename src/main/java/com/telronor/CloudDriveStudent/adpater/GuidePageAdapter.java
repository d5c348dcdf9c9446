package com.telronor.CloudDriveStudent.adpater;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

/**
 * Guide pager with a fixed four-image set chosen by city code.
 */
public class GuidePageAdapter extends PagerAdapter {

	private Integer[] imagesFirst = { 2130837597, 2130837598, 2130837599,
			2130837600 };

	private Integer[] imagesSecond = { 2130837587, 2130837588, 2130837589,
			2130837590 };

	private Integer[] images;

	private ImageView imageView;

	private Button button;

	Context context;

	public GuidePageAdapter(Context context, String cityCode) {
		this.context = context;
		// Only "450100" selects the first set, and any other code gets the second. A null cityCode
		// throws here.
		if (cityCode.equals("450100"))
			this.images = imagesFirst;
		else {
			cityCode.equals("450200");
			this.images = imagesSecond;
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int i, Object obj) {
		container.removeView((View) obj);
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(this.context).inflate(
				2130903134, null);
		imageView = (ImageView) view.findViewById(2131100340);
		button = (Button) view.findViewById(2131100341);
		imageView.setImageResource(images[position]);
		button.setOnClickListener(new GuidePageClickListener(this));
		// The start button appears only on the last page, index 3 of 4.
		if (position == images.length - 1)
			button.setVisibility(View.VISIBLE);
		else
			button.setVisibility(View.GONE);
		// Each page is added here and removed in destroyItem. isViewFromObject depends on
		// returning the view itself as the key.
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

}
