/*
 * Builds a Message on demand for Notifier.sendLazyMessage.
 */
package com.nd.hilauncherdev.myphone.mycleaner.cache;

import android.os.Message;

public abstract interface MessageSource {
    public abstract Message createMessage();
}
