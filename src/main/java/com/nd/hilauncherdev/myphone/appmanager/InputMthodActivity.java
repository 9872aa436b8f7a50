/*
 * A screen with two buttons for setting the input method, both handing off to the system. The
 * first opens the input settings, where an input method is enabled. The second opens the picker,
 * where an enabled one is made current. Nothing here checks which step is done.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.android.dynamic.plugin.PluginActivity;
import com.nd.hilauncherdev.framework.view.commonview.MyphoneContainer;
import com.nd.hilauncherdev.myphone.pluginapps.R;

/**
 * Setting the input method in two steps: enable it in the system's input settings, then choose it
 * as the default in the system's input method picker.
 */
public class InputMthodActivity extends PluginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView to take effect.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        MyphoneContainer container = new MyphoneContainer(this);
        View content = LayoutInflater.from(this).inflate(R.layout.myphone_appmanager_input_main, null);
        container.setContent(getString(R.string.appmanager_default_input), content, 0);
        container.setHeaderClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(container);
        content.findViewById(R.id.check_input_bn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the system's input method settings, where the user enables a keyboard;
                // this screen keeps no state of it.
                startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
            }
        });
        content.findViewById(R.id.check_second_bn).setOnClickListener(new View.OnClickListener() {
            // The picker lists only enabled input methods, so the first step has to be done before
            // this one is useful.
            public void onClick(View v) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showInputMethodPicker();
            }
        });
    }
}
