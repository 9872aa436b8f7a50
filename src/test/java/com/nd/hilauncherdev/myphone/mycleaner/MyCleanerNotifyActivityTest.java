package com.nd.hilauncherdev.myphone.mycleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.nd.hilauncherdev.myphone.pluginapps.R;
import com.nd.hilauncherdev.myphone.safecenter.firewall.FireWallMainActivity;
import com.nd.hilauncherdev.testing.Device;
import com.nd.hilauncherdev.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyCleanerNotifyActivityTest {

    @Test
    public void withoutRootItSaysSoAndOpensTheFirewall() {
        MyCleanerNotifyActivity screen = Device.start(MyCleanerNotifyActivity.class);
        TextView message = Screens.find(screen.errorView, TextView.class);
        assertEquals(screen.getString(R.string.myphone_notify_error_tip), message.getText().toString());
        assertTrue(message.isShown());

        Screens.bottomButton(screen, 0).performClick();
        assertEquals(FireWallMainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
