/*
 * Inflates the shared warning layout and configures it by type. Type 1 sets the no-downloading
 * image and the message and hides both ripple views; any other type leaves the layout as inflated.
 * The view is then attached to a RelativeLayout parent, centered, or to a LinearLayout parent,
 * filling it. With any other parent or null, it is only returned.
 */
package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.DisplayUtils;
import com.nd.hilauncherdev.myphone.pluginapps.R;

/**
 * 
 * 缺省提示信息的生成类
 * 
 * 
 */
public class WarningViewInflater {

	public static View createWarningView(Context context, View parentView,
			int type, String warning) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		// Inflated without a root, so it has no layout params until it is added to a parent.
		View view = layoutInflater.inflate(R.layout.layout_warning_view, null);
		ImageView warningImage = (ImageView) view
				.findViewById(R.id.image_warning);
		TextView warningText = (TextView) view
				.findViewById(R.id.text_warning_info);
		MaterialTextView materialView2 = (MaterialTextView) view
				.findViewById(R.id.material_view_2);
		MaterialTextView materialView1 = (MaterialTextView) view
				.findViewById(R.id.material_view_1);
		switch (type) {
		case 1:// 没有下载中的应用
			warningImage
					.setBackgroundResource(R.drawable.warning_no_app_downloading_image);
			warningText.setText(warning);
			materialView1.setVisibility(View.GONE);
			materialView2.setVisibility(View.GONE);
			break;

		}
		if (parentView != null) {
			if (parentView instanceof RelativeLayout) {
				((RelativeLayout) parentView).addView(view);
				// Built from the params addView generated for the view, then centered with a rule.
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(view.getLayoutParams());
				lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				view.setLayoutParams(lp);
			} else if (parentView instanceof LinearLayout) {
				((LinearLayout) parentView).addView(view);
				// Replaces the generated params so the warning fills the LinearLayout in both
				// directions.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT);
				lp.topMargin = DisplayUtils.dpToPx(context, 0);
				view.setLayoutParams(lp);
			}
		}
		return view;
	}
}
