/*
 * Pager adapter for the guide screens. It shows four drawables chosen by city code, inflating one
 * item_guide_page per position, and reveals the start button only on the last page. Each page is
 * added to the container and returned as its own key. isViewFromObject compares that key to the
 * view by identity, and destroyItem removes it.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import com.telronor.CloudDriveStudent.R;

public class GuidePageAdapter extends PagerAdapter {

	private Integer[] imagesFirst = { R.drawable.guide_nn_1, R.drawable.guide_nn_2, R.drawable.guide_nn_3,
			R.drawable.guide_nn_4 };

	private Integer[] imagesSecond = { R.drawable.guide_lz_1, R.drawable.guide_lz_2, R.drawable.guide_lz_3,
			R.drawable.guide_lz_4 };

	private Integer[] images;

	/**
	 * Holds only the views of the most recently instantiated page, because each instantiateItem
	 * call overwrites it.
	 */
	private ImageView imageView;

	private Button button;

	Context context;

	/**
	 * cityCode must not be null. "450100" selects the first image set, and any other code selects
	 * the second.
	 */
	public GuidePageAdapter(Context context, String cityCode) {
		this.context = context;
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
				R.layout.item_guide_page, null);
		imageView = (ImageView) view.findViewById(R.id.guide_page_image);
		button = (Button) view.findViewById(R.id.guide_page_start);
		imageView.setImageResource(images[position]);
		button.setOnClickListener(new GuidePageClickListener(this));
		// With four images, only position 3 shows the button, and positions 0 to 2 hide it.
		if (position == images.length - 1)
			button.setVisibility(View.VISIBLE);
		else
			button.setVisibility(View.GONE);
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

}
