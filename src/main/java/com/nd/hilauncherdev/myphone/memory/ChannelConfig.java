package com.nd.hilauncherdev.myphone.memory;

/**
 * The build's channel: 1 is the app-store build (recommended apps open the store), any other value
 * downloads their APK directly.
 */
public class ChannelConfig {
    /**
     * Stays 1, the store build, unless something sets it.
     */
    public static int channel = 1;
}
