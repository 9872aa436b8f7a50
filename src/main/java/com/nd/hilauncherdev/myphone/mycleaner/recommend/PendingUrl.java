/*
 * One queued MarketLauncher request: the page to load and the app id whose store page opens when
 * that page finishes.
 */
package com.nd.hilauncherdev.myphone.mycleaner.recommend;

class PendingUrl {
    final MarketLauncher launcher;
    String marketUrl;
    String pageUrl;

    public PendingUrl(MarketLauncher launcher, String marketUrl,
            String pageUrl) {
        this.launcher = launcher;
        this.marketUrl = marketUrl;
        this.pageUrl = pageUrl;
    }
}
