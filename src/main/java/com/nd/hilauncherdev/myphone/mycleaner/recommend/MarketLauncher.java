/*
 * Opens the store page for a recommended app. A page URL that is already a store link is opened at
 * once with an ACTION_VIEW intent. Any other page URL is queued and loaded one at a time in an
 * off-screen WebView, whose client sends store links that the page navigates to out as intents.
 * When the requested page finishes, the client opens the details page for the request's marketUrl.
 * The static pendingQueue, currentRequest and loading fields are shared by all callers; loading
 * lets only one page load at a time, and both page-finish and error clear it and start the next
 * request.
 */
package com.nd.hilauncherdev.myphone.mycleaner.recommend;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.hilauncherdev.kitset.util.ActivityUtils;

import java.lang.ref.SoftReference;
import java.util.LinkedList;
import java.util.List;

/**
 * 打开wap站中包含的market地址 </br> 如果是market url，则会直接执行.</br>
 * 否则在WebView加载后再调用.
 */
public class MarketLauncher {

    private static MarketLauncher instance = null;

    /**
     * FIFO of PendingUrl requests, guarded by its own monitor.
     */
    private static final LinkedList pendingQueue = new LinkedList();
    /**
     * Guards the loading check and the dequeue in processNext, so two callers cannot both start a
     * load.
     */
    private static final Object queueLock = new Object();

    /**
     * Held softly so the collector may reclaim the WebView; loadInWebView builds a new one when
     * get() returns null.
     */
    private static SoftReference webViewRef = null;

    /**
     * The request whose page is loading now. onPageFinished compares the finished URL against its
     * pageUrl.
     */
    static PendingUrl currentRequest = null;
    /**
     * True from the moment a request is dequeued until its page finishes or fails.
     */
    static boolean loading = false;

    private MarketLauncher() {
    }

    /**
     * Retrieve the singleton instance.
     * 
     * @return Singleton instance
     */
    public static MarketLauncher getInstance() {
        // The lock is taken only while no instance exists.
        if (instance == null) {
            synchronized (MarketLauncher.class) {
                if (instance == null) {
                    instance = new MarketLauncher();
                }
            }
        }
        return instance;
    }

    public static boolean isPlayStoreUrl(String url) {
        boolean isPlayStoreUrl = false;
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            isPlayStoreUrl = "play.google.com".equals(host) || "market.android.com".equals(host) || "market".equals(scheme);
        }
        return isPlayStoreUrl;
    }

    static void openMarketIntent(Context c, String marketUrl) {
        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
        in.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        // If the Play Store app (package com.android.vending) is among the handlers, the intent is
        // pinned to that activity. Otherwise it is left implicit for the system to resolve.
        List matches = c.getPackageManager().queryIntentActivities(in, 0);
        for (Object obj : matches) {
            ResolveInfo info = (ResolveInfo) obj;
            if ("com.android.vending".equals(info.activityInfo.packageName)) {
                //指定用户使用的market地址
                in.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                break;
            }
        }

        ActivityUtils.startActivitySafely(c, in);
    }

    /**
     * Open the play store and show the details of the app with the given id.
     */
    public static void openPlayStoreDetail(Context context, String gameId) {
        if (context == null || TextUtils.isEmpty(gameId)) {
            return;
        }

        // gameId becomes the id query parameter of a store details URL, which openMarketIntent
        // launches directly.
        String url = "https://play.google.com/store/apps/details?id=" + gameId;
        openMarketIntent(context, url);
    }

    /**
     * 打开wap网址中包含的market地址
     */
    public void openUrl(Context c, String marketUrl, String pageUrl) {
        if (c == null) {
            return;
        }

        // Only pageUrl is tested. When it is already a store link it is opened as is, and
        // marketUrl is not used.
        if (MarketLauncher.isPlayStoreUrl(pageUrl)) {
            MarketLauncher.openMarketIntent(c, pageUrl);
        } else {
            // The application context is queued so that the WebView created later holds that
            // context rather than the caller's.
            enqueue(c.getApplicationContext(), new PendingUrl(this, marketUrl, pageUrl));
            // Starts a load only if none is running; otherwise the request waits for the
            // WebViewClient callbacks to reach it.
            processNext(c.getApplicationContext());
        }
    }

    /**
     * 添加到请求队列
     */
    private void enqueue(Context c, PendingUrl currentUrl) {
        synchronized (pendingQueue) {
            pendingQueue.add(currentUrl);
        }
    }

    /**
     * 载入队列中的下一个请求.
     */
    private void processNext(Context c) {
        synchronized (queueLock) {
            // While a page is loading this does nothing; onPageFinished and onReceivedError call
            // it again once they are done.
            if (!loading) {
                currentRequest = dequeue();
                if (currentRequest != null) {
                    loading = true;
                    loadInWebView(c, currentRequest.pageUrl);
                } else {
                    // With an empty queue the launcher stays idle until the next openUrl call.
                    loading = false;
                }
            }
        }
    }

    /**
     * 取出队列中的第一个请求.
     */
    private PendingUrl dequeue() {
        synchronized (pendingQueue) {
            PendingUrl pendingUrl = null;
            // An empty queue yields null instead of letting removeFirst throw.
            if (pendingQueue.size() == 0) {
                pendingUrl = null;
            } else {
                pendingUrl = (PendingUrl) pendingQueue.removeFirst();
            }
            return pendingUrl;
        }
    }

    /**
     * 在 WebView 中载入页面地址
     */
    private void loadInWebView(Context context, String url) {
        // An existing WebView is reused and keeps the client set when it was created.
        if (webViewRef != null && webViewRef.get() != null) {
            WebView currentWebView = (WebView) webViewRef.get();
            currentWebView.loadUrl(url);
        } else {
            WebView webView = new WebView(context);
            webViewRef = new SoftReference(webView);

            // JavaScript is on so that script-driven navigation runs, and network images are not
            // fetched.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBlockNetworkImage(true);
            WebViewClient webViewClient = createWebViewClient();
            webView.setWebViewClient(webViewClient);
            webView.loadUrl(url);
        }
    }

    private WebViewClient createWebViewClient() {
        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is intercepted: store links leave as intents and other URLs
                // load in the same WebView. Returning true tells the WebView the load has been
                // handled.
                if (MarketLauncher.isPlayStoreUrl(url)) {
                    MarketLauncher.openMarketIntent(view.getContext(), url);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The details page opens only when the finished URL equals the requested pageUrl
                // exactly. For example, a request for page P with marketUrl M opens M's details
                // when P finishes, but nothing here when the load ends on another URL.
                if (currentRequest != null && !TextUtils.isEmpty(url) && url.equals(currentRequest.pageUrl)) {
                    MarketLauncher.openPlayStoreDetail(view.getContext(), currentRequest.marketUrl);
                }

                // Whether or not the URL matched, the request ends and the next queued one starts.
                currentRequest = null;
                loading = false;
                processNext(view.getContext());
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // A load error also ends the request, so the requests behind it still get loaded.
                currentRequest = null;
                loading = false;
                processNext(view.getContext());
            }
        };
        return webViewClient;
    }

}
