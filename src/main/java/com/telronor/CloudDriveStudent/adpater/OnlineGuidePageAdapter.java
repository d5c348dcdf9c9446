/*
 * Feeds guide pages to a pager. Each page inflates item_guide_page and loads its image address
 * from the map through the shared image loader. The start button shows only on the last page, and
 * OnlineGuideStartClickListener handles its click. Pages are added to and removed from the
 * container directly, and each page's view is also its key object.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.telronor.CloudDriveStudent.config.AppState;

import java.util.Map;
import com.telronor.CloudDriveStudent.R;

/**
 * Guide pager whose image addresses come from a map keyed by 1-based position strings.
 */
public class OnlineGuidePageAdapter extends PagerAdapter {

	private Map map;

	private com.b.a.b.f imageLoader = com.b.a.b.f.a();

	/**
	 * Overwritten by each instantiateItem call, so imageView and button refer only to the most
	 * recently built page.
	 */
	private ImageView imageView;

	private Button button;

	/**
	 * Package-visible so the start listener can use it to open the main screen and send the finish
	 * broadcast.
	 */
	Context context;

	public OnlineGuidePageAdapter(Context context, Map map) {
		this.context = context;
		this.map = map;
	}

	@Override
	public void destroyItem(ViewGroup container, int i, Object obj) {
		container.removeView((View) obj);
	}

	@Override
	public int getCount() {
		// The page count is the map size, so keys must run "1" to size with no gaps.
		return map.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(this.context).inflate(
				R.layout.item_guide_page, null);
		imageView = (ImageView) view.findViewById(R.id.guide_page_image);
		button = (Button) view.findViewById(R.id.guide_page_start);
		com.telronor.CloudDriveStudent.common.AppTools.logInfo("GuideActivity_map_position", position+"");
		com.telronor.CloudDriveStudent.common.AppTools.logInfo("GuideActivity_map_key", String.valueOf(map.get(String.valueOf(position+1))));
		// Page 0 reads key "1" and page 2 reads key "3". A missing key becomes the text "null"
		// through String.valueOf.
		imageLoader.displayImage(String.valueOf(map.get(String.valueOf(position+1))), imageView, AppState.imageOptions);
		button.setOnClickListener(new OnlineGuideStartClickListener(this));
		// The start button shows only on the last page, index size - 1.
		if (position == map.size() - 1)
			button.setVisibility(View.VISIBLE);
		else
			button.setVisibility(View.GONE);
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// Holds because instantiateItem returns the page view itself as the key.
		return view == obj;
	}

}
