/*
 * Robolectric tests of the notification screen. Without root, the screen shows the error tip in
 * its error view, and the first bottom button opens the firewall screen. With the Root.Su shadow,
 * the screen reads the output of a root shell shaped like dumpsys notification, with each record
 * built by record(). It must list one row per record, with the app label as the title and the
 * ticker as the summary, even when the text is much longer than a pipe holds.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.pluginapps.R;
import com.nd.hilauncherdev.myphone.safecenter.firewall.FireWallMainActivity;
import com.nd.hilauncherdev.testing.Device;
import com.nd.hilauncherdev.testing.Root;
import com.nd.hilauncherdev.testing.RunningApps;
import com.nd.hilauncherdev.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MyCleanerNotifyActivityTest {

    @Test
    public void withoutRootItSaysSoAndOpensTheFirewall() {
        MyCleanerNotifyActivity screen = Device.start(MyCleanerNotifyActivity.class);
        // Screens.find returns the text view inside errorView. isShown also requires every parent
        // to be visible.
        TextView message = Screens.find(screen.errorView, TextView.class);
        assertEquals(screen.getString(R.string.myphone_notify_error_tip), message.getText().toString());
        assertTrue(message.isShown());

        // Button 0 of the bottom bar is the one expected to open the firewall screen.
        Screens.bottomButton(screen, 0).performClick();
        assertEquals(FireWallMainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** A record of "dumpsys notification" whose long mail text is part of its extras. */
    private static String record(String pkg, int id, String ticker, String text) {
        // The package and tickerText sit on their own lines. The long body sits inside extras,
        // between them, so a reader has to get past it to reach the ticker.
        return "    NotificationRecord(0x0e1c2b3a: pkg=" + pkg + " user=UserHandle{0} id=" + id + " tag=null score=0)\n"
                + "      icon=0x7f020000 / " + pkg + ":drawable/icon\n"
                + "      extras={android.title=String (Inbox) android.bigText=String (" + text + ")}\n"
                + "      contentIntent=PendingIntent{41b8d1e0: PendingIntentRecord{41b8d0a8 " + pkg + " startActivity}}\n"
                + "      deleteIntent=null\n"
                + "      tickerText=" + ticker + "\n"
                + "      contentView=android.widget.RemoteViews@41b3c650\n";
    }

    @Test
    @Config(shadows = Root.Su.class, instrumentedPackages = "com.nd.hilauncherdev.myphone.memory")
    public void withRootADumpLargerThanThePipeIsListed() {
        // Both apps are installed so their labels, not their package names, can be shown as
        // titles.
        RunningApps.install("com.example.mail", "Mail", false);
        RunningApps.install("com.example.chat", "Chat", false);
        // "Dear reader, " is 13 characters, so 3000 repeats give 39,000 per record and about
        // 78,000 for two. That is more than the 64 KiB default Linux pipe buffer.
        String text = "Dear reader, ".repeat(3000);
        Root.shell = new Root.Shell("Current Notification Manager state:\n  Notification List:\n"
                + record("com.example.mail", 0x1a, "New mail", text) + record("com.example.chat", 3, "2 new messages", text));
        MyCleanerNotifyActivity screen = Device.start(MyCleanerNotifyActivity.class);

        ListView list = (ListView) screen.findViewById(R.id.listview);
        // There are two rows, in the order the records appear in the dump.
        assertEquals(2, list.getCount());
        assertEquals("Mail", Screens.text(list.getChildAt(0), R.id.title));
        assertEquals("New mail", Screens.text(list.getChildAt(0), R.id.summary));
        assertEquals("Chat", Screens.text(list.getChildAt(1), R.id.title));
    }
}
