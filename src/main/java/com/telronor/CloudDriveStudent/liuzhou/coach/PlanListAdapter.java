/*
 * Binds CoursePackage items into row_mystudy_plan rows of a list, using the context, inflater and
 * items fields from BaseListAdapter. Each getView call refreshes the texts and one of two
 * background themes chosen by bgIndex. It also sets four tap targets: the signup button, the whole
 * row, and the description and icon that open the detail page. Listeners are created on every call
 * so a recycled row always acts on the package it now shows.
 */
package com.telronor.CloudDriveStudent.liuzhou.coach;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.adpater.BaseListAdapter;
import com.telronor.CloudDriveStudent.model.CoursePackage;

public final class PlanListAdapter extends BaseListAdapter {

	/**
	 * Stores the context that the row listeners later use to start screens or open pages.
	 */
	public PlanListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * A recycled row gets its holder back from the view tag. Name, subtitle and description are
	 * cleared when the package has no value for them, so nothing is kept from the row that used
	 * this view before.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int p = position;
		CoursePackage plan = (CoursePackage) items.get(p);
		PlanViewHolder holder = new PlanViewHolder();
		Bitmap bmpDrawable;
		if (convertView == null) {
			// 绑定视图
			holder = new PlanViewHolder();
			convertView = inflater.inflate(R.layout.row_mystudy_plan, null);
			// 文本
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.priceText = (TextView) convertView.findViewById(R.id.price);
			holder.descriptionText = (TextView) convertView
					.findViewById(R.id.description);
			holder.subtitleText = (TextView) convertView
					.findViewById(R.id.subtitle);
			holder.signupButton = (Button) convertView
					.findViewById(R.id.signup_button);
			holder.summaryText = (TextView) convertView
					.findViewById(R.id.tv_summar);
			holder.background = (View) convertView
					.findViewById(R.id.bg_view);
			holder.layoutLeft = (RelativeLayout) convertView
					.findViewById(R.id.rl_left);
			holder.layoutMiddle = (RelativeLayout) convertView
					.findViewById(R.id.rl_middle);
			holder.layoutRight = (LinearLayout) convertView
					.findViewById(R.id.rl_right);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.iv_icon);
			convertView.setTag(holder);
		} else {
			holder = (PlanViewHolder) convertView.getTag();
		}

		// 读取数据
		if (!TextUtils.isEmpty(plan.getName())) {
			holder.nameText.setText(plan.getName());
		} else {
			holder.nameText.setText("");
		}
		if (plan.getTitle() != null) {
			holder.subtitleText.setText(plan.getTitle());
		} else {
			holder.subtitleText.setText("");
		}
		if (plan.getIntroduction() != null) {
			holder.descriptionText.setText(Html.fromHtml(plan.getIntroduction()));
			// Renders the HTML first, then strips any <p>, </p> or <br/> left as literal text. For
			// example, an escaped &lt;p&gt;Hi&lt;/p&gt; renders as <p>Hi</p> and ends up as Hi.
			// The second setText also drops the spans that fromHtml made.
			String text = holder.descriptionText.getText().toString().replace("<p>", "").replace("</p>", "").replace("<br/>", "");
			holder.descriptionText.setText(text);
		} else {
			holder.descriptionText.setText("");
		}
		
		holder.summaryText.setText(plan.getForePay());
		// Every .00 is removed from the cost's text, so 1200.00 becomes 1200 while 99.50 stays as
		// it is.
		holder.priceText.setText((plan.getThisCost() + "").replace(".00", ""));
		// The signup button and the whole row each get their own listener holding this package.
		holder.signupButton.setOnClickListener(new PlanSignupClickListener(this,
				plan));
		convertView.setOnClickListener(new RowClickListener(this, plan));
		// A bgIndex of 1 selects the first image set; any other value, including 0, selects the
		// set ending in 2.
		if(plan.getBgIndex() ==1)
		{
			bmpDrawable = BitmapFactory.decodeResource(this.context.getResources(),
					R.drawable.icon_bg_plan_left);
			holder.layoutLeft.setBackgroundResource(R.drawable.icon_bg_plan_price);
			holder.layoutRight.setBackgroundResource(R.drawable.icon_bg_plan_titlero);
			holder.layoutMiddle.setBackgroundResource(R.drawable.icon_bg_plan_title);
		}
		else {
			holder.layoutLeft.setBackgroundResource(R.drawable.icon_bg_plan_price2);
			bmpDrawable = BitmapFactory.decodeResource(this.context.getResources(),
					R.drawable.icon_bg_plan_left2);
			holder.layoutRight.setBackgroundResource(R.drawable.icon_bg_plan_titlero2);
			holder.layoutMiddle.setBackgroundResource(R.drawable.icon_bg_plan_title2);
			
		}
		// The decoded bitmap is tiled on both axes to fill bg_view at any size.
		BitmapDrawable bmp = new BitmapDrawable(bmpDrawable);
		bmp.setTileModeXY( Shader.TileMode.REPEAT , Shader.TileMode.REPEAT  );
		bmp.setDither(true);
		holder.background.setBackgroundDrawable(bmp);
		// One detail listener is shared by the description and the icon, so both open the same
		// page.
		PackageDetailClickListener l = new PackageDetailClickListener(this, plan);
		holder.descriptionText.setOnClickListener(l);
		
	
		holder.icon.setOnClickListener(l );
		

		return convertView;
	}
}
