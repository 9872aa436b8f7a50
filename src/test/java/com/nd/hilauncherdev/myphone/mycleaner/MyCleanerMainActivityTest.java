/*
 * Robolectric tests of the cleaner home screen. Its GridView menu has five cells that open the
 * memory, rubbish, notification, boot and big-file screens, plus a sixth cell for a recommended
 * app. A MyCleanerCleanListView below it holds one job row per screen. Each click is checked by
 * taking the next started intent from the activity shadow. The second test writes
 * recommendapps.json into app storage and serves a PNG from a local HTTP server, so the sixth cell
 * must load its icon over the network and open the listed download URL.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.nd.hilauncherdev.myphone.mycleaner.view.MyCleanerCleanListView;
import com.nd.hilauncherdev.myphone.pluginapps.R;
import com.nd.hilauncherdev.testing.Device;
import com.nd.hilauncherdev.testing.Screens;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class MyCleanerMainActivityTest {

    @Test
    public void eachEntryOpensItsScreen() {
        MyCleanerMainActivity home = Device.start(MyCleanerMainActivity.class);
        GridView menu = (GridView) home.findViewById(R.id.mycleaner_main_view);
        // The order here matches grid cells 0 to 4, and each click takes exactly one started
        // intent from the shadow, so the loop checks them one by one.
        Class<?>[] menuScreens = {MycleanerMemoryActivity2.class, MycleanRubbishActivity.class,
                MyCleanerNotifyActivity.class, MyCleanerBootActivity.class, MyCleanerBigFileActivity.class};
        for (int i = 0; i < menuScreens.length; i++) {
            menu.getChildAt(i).performClick();
            assertEquals(menuScreens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // the recommended app is not installed: its page in the app store
        assertEquals(6, menu.getCount());
        // Cell 5 is the recommendation, and its click must open a view intent on the store's host.
        menu.getChildAt(5).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("play.google.com", store.getData().getHost());

        // Screens.find looks through the window's view tree for the job list by its class.
        ViewGroup jobs = Screens.find(home.getWindow().getDecorView(), MyCleanerCleanListView.class);
        Class<?>[] jobScreens = {MycleanerMemoryActivity2.class, MycleanRubbishActivity.class, MyCleanerNotifyActivity.class,
                MyCleanerBootActivity.class, MyCleanerApkActivity.class, MyCleanerBigFileActivity.class};
        for (int i = 0; i < jobScreens.length; i++) {
            // a divider, then a row and its divider each
            jobs.getChildAt(1 + 2 * i).performClick();
            assertEquals(jobScreens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // One leading divider plus a row and a divider for each of six jobs gives 1 + 2 × 6 = 13
        // children.
        assertEquals(1 + 2 * jobScreens.length, jobs.getChildCount());
        // shown again, the list keeps its rows
        ViewGroup scroll = (ViewGroup) jobs.getParent();
        // Removing and re-adding the list detaches it from the window and attaches it again. The
        // count must still be 13, so rows are neither added twice nor lost.
        scroll.removeView(jobs);
        scroll.addView(jobs);
        assertEquals(1 + 2 * jobScreens.length, jobs.getChildCount());
    }

    @Test
    public void theRecommendedAppComesFromItsListWithItsIcon() throws Exception {
        // An 8 by 8 PNG is encoded in memory to serve as the icon body.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system choose a free port, and the actual port is read back into IconUrl
        // below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/icon.png", exchange -> {
            // The content length is set to the PNG size before the body is written, and closing
            // the exchange ends the response.
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        // The list file exists before the screen starts. Mode 0 is private to the app.
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("recommendapps.json", 0)) {
            // The identifier names a package that is not installed, so the cell must offer the
            // DownloadUrl.
            out.write(("{\"applist\":[{\"Identifier\":\"com.example.tidy\",\"SoftPurpose\":603,\"AppDownloadType\":1,"
                    + "\"IconUrl\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png\","
                    + "\"DownloadUrl\":\"https://play.google.com/store/apps/details?id=com.example.tidy\"}]}").getBytes());
        }
        try {
            MyCleanerMainActivity home = Device.start(MyCleanerMainActivity.class);
            GridView menu = (GridView) home.findViewById(R.id.mycleaner_main_view);
            // Settle lets the icon download finish before the drawable is checked.
            Device.settle();
            ImageView icon = (ImageView) menu.getChildAt(5).findViewById(R.id.simple_row_icon);
            // A created-from resource id of -1 means the drawable did not come from a resource, so
            // the downloaded bitmap has replaced the default icon.
            assertEquals(-1, shadowOf(icon.getDrawable()).getCreatedFromResId());
            menu.getChildAt(5).performClick();
            assertEquals("https://play.google.com/store/apps/details?id=com.example.tidy",
                    shadowOf(home).getNextStartedActivity().getDataString());
        } finally {
            // The server is stopped in finally, so a failed assertion does not leave it running.
            server.stop(0);
        }
    }
}
