/*
 * Checks two parts of the download service: that asInterface wraps a stub in a
 * PluginDownloadForwardServiceProxy whose four calls return what the stub's methods return, and
 * that a package-added broadcast removes just that package from the service's installingPackages
 * set.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DownloadClientTest {

    @Test
    public void forwardClientReachesTheServiceThroughItsBinder() throws Exception {
        IPluginDownloadForwardService client = PluginDownloadForwardServiceStub.asInterface(
                new PluginDownloadForwardServiceStub() {
                    public boolean isForwardEnabled() {
                        return true;
                    }

                    public String getForwardUrl(String url) {
                        return url + "?forward";
                    }

                    public String getForwardInfo() {
                        return "info";
                    }

                    public String getForwardResult(String url) {
                        return "result " + url;
                    }

                    // Returning the stub itself makes it the binder that asInterface is given.
                    public IBinder asBinder() {
                        return this;
                    }
                });
        // The client is a proxy, not the stub, so each call checked below goes through the proxy
        // before the stub's method answers.
        assertTrue(client instanceof PluginDownloadForwardServiceProxy);
        assertTrue(client.isForwardEnabled());
        assertEquals("http://a?forward", client.getForwardUrl("http://a"));
        assertEquals("info", client.getForwardInfo());
        assertEquals("result http://a", client.getForwardResult("http://a"));
    }

    @Test
    public void installedPackageLeavesTheInstallingSet() {
        DownloadServerService service = new DownloadServerService();
        service.installingPackages.add("com.example.a");
        service.installingPackages.add("com.example.b");
        // The package name is the scheme-specific part of the "package:" URI; only com.example.a
        // goes, and com.example.b stays.
        new PackageAddedReceiver(service).onReceive(RuntimeEnvironment.getApplication(),
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.a")));
        assertEquals(Set.of("com.example.b"), service.installingPackages);
    }
}
