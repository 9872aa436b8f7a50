/*
 * Inflates a header layout into this RelativeLayout, paints it one fixed colour, and keeps
 * references to the inflated icon, title, subtitle, action and arrow views. All of this work
 * happens in the XML constructor, so the view is meant to be declared in a layout file. The icon
 * and arrow references are public so that callers can reach those views directly.
 */
package com.nd.hilauncherdev.framework.view.commonview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.view.MaterialImageView;
import com.nd.hilauncherdev.framework.view.MaterialTextView;

public class HeaderView extends RelativeLayout {
    public ImageView arrowView;
    public MaterialImageView iconView;
    private Context context;
    private TextView subtitleView;
    private MaterialTextView titleView;
    private LinearLayout actionContainer;
    private MaterialImageView actionIconLeft;
    private MaterialImageView actionIconRight;

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The layout must hold the ids looked up below; a layout without one of them
        // leaves that field null.
        LayoutInflater.from(context).inflate(R.layout.header_view_layout, this);
        // This runs after super has applied the XML attributes, so any background set in the
        // layout file is replaced by this colour.
        setBackgroundColor(Color.parseColor("#3999e1"));
        iconView = (MaterialImageView) findViewById(R.id.icon);
        subtitleView = (TextView) findViewById(R.id.subtitle);
        actionContainer = (LinearLayout) findViewById(R.id.mainLayout);
        titleView = (MaterialTextView) findViewById(R.id.title);
        actionIconLeft = (MaterialImageView) findViewById(R.id.back_icon);
        actionIconRight = (MaterialImageView) findViewById(R.id.to_down);
        arrowView = (ImageView) findViewById(R.id.mRightBtn);
    }


}
