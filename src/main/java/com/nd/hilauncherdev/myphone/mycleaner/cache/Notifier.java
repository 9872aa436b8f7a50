/*
 * Helpers that post Handler messages and show or cancel a status-bar notification. Every message
 * helper drops the message when the handler is null. sendLazyMessage builds its message at call
 * time, on the caller's thread.
 */
package com.nd.hilauncherdev.myphone.mycleaner.cache;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import com.nd.hilauncherdev.myphone.pluginapps.R;

public class Notifier {
    /**
     * Parsed once, when the class loads.
     */
    public static final int COLOR_GREEN = Color.parseColor("#71a43a");
    public static final int COLOR_ORANGE = Color.parseColor("#f78a41");
    public static final int COLOR_RED = Color.parseColor("#ec5f5c");
    public static final int COLOR_BLUE = Color.parseColor("#1e83de");
    
	public static void sendMessage(Handler handler, int what) {
		Message msg = new Message();
		msg.what = what;

		sendRawMessage(handler, msg);
	}
	
	public static void sendMessageWithData(Handler handler, int what,
			Object data) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = data;
		sendRawMessage(handler, msg);
	}

    public static void sendRawMessage(Handler handler, Message msg) {
        if (handler != null)
            handler.sendMessage(msg);
    }

	/**
	 * createMessage runs at once on the calling thread, so any costly work inside it happens
	 * there. Nothing is built when either argument is null.
	 */
	public static void sendLazyMessage(Handler handler,MessageSource source) {
		if ((source == null) || (handler == null)) {
			return;
		}
		handler.sendMessage(source.createMessage());
	}

	/**
	 * Tapping the notification launches notifyIntent through a PendingIntent with request code
	 * 100. FLAG_AUTO_CANCEL removes the notification once tapped. Posting the same notifyId again
	 * replaces the earlier one. The shown time is set 300 ms ahead.
	 */
	public static void showNotification(Context context, int notifyId, Intent notifyIntent,
			String contentText) {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		PendingIntent contentIntent = PendingIntent.getActivity(context, 100,
				notifyIntent, 0);

		String tickerText = context.getString(R.string.mc_clean_result_ready);
		long when = System.currentTimeMillis() + 300L;
		Notification notification = new Notification(
				R.drawable.p_cleaner_noti_icon, tickerText, when);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.setLatestEventInfo(context, tickerText, contentText, contentIntent);

		nm.notify(notifyId, notification);
	}
	
	public static void cancelNotification(Context context, int notifyId){
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(notifyId);
	}
}
