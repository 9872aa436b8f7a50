/*
 * Builds the cleaner's home screen: a grid backed by MenuAdapter inside a MyphoneContainer whose
 * header closes the activity. The activity is also the menu's action listener and answers every
 * action by redrawing the whole grid.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.GridView;

import com.android.dynamic.plugin.PluginActivity;
import com.nd.hilauncherdev.framework.view.commonview.MyphoneContainer;
import com.nd.hilauncherdev.myphone.mycleaner.adapter.MenuActionListener;
import com.nd.hilauncherdev.myphone.mycleaner.adapter.MenuAdapter;
import com.nd.hilauncherdev.myphone.mycleaner.model.ProcessItem;
import com.nd.hilauncherdev.myphone.pluginapps.R;

/**
 * The cleaner's home: the "memory and capacity" menu (MenuAdapter) above the list of cleaning
 * jobs (MyCleanerCleanListView); each entry opens its screen.
 */
public class MyCleanerMainActivity extends PluginActivity implements MenuActionListener {

    GridView gridView;
    MenuAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        MyphoneContainer container = new MyphoneContainer(this);
        View view = LayoutInflater.from(this).inflate(R.layout.mycleaner_main_activity, null);
        gridView = (GridView) view.findViewById(R.id.mycleaner_main_view);
        // The activity passes itself both as the context and as the MenuActionListener that
        // receives item actions.
        adapter = new MenuAdapter(this, this);
        gridView.setAdapter(adapter);
        container.setContent(getString(R.string.mycleaner_title), view, 0);
        container.setHeaderClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(container);
    }

    /** An installed recommended app was opened (1) or its download started (2): redraw its badge. */
    public void onItemAction(int action, ProcessItem item) {
        // action and item are ignored; redrawing every cell is enough to refresh the badge that
        // changed.
        adapter.notifyDataSetChanged();
    }

    /**
     * Selecting an item needs no handling on this screen.
     */
    public void onItemSelected(ProcessItem item) {
    }
}
