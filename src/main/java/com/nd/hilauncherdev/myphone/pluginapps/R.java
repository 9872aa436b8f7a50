package com.nd.hilauncherdev.myphone.pluginapps;

public final class R {
}
