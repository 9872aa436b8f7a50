/*
 * Sends page start, show, click and page end events to a statistics class that is reached only by
 * name through the caller's class loader. Each public method fixes the target method name and
 * hands its arguments to one of two invokeAnalytics overloads: one for a Context plus five ints,
 * one for a Context plus a page id. Each overload loads the class, finds the declared method with
 * that exact parameter list, makes it accessible and calls it.
 */
package com.nd.hilauncherdev.analytics;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * 反射调用统计功能
 */
public class AnalyticsBridge {

	public static void sendPageStart(Context context, int pageId) {
		invokeAnalytics("submitPageStartEvent", context, pageId);
	}

	public static void sendShow(Context context, int pageId, int position,
			int viewType, int valueType, int value) {
		invokeAnalytics("submitShowEvent", context, pageId, position, viewType,
				valueType, value);
	}

	public static void sendClick(Context context, int pageId, int position,
			int viewType, int valueType, int value) {
		invokeAnalytics("submitClickEvent", context, pageId, position, viewType,
				valueType, value);
	}

	public static void sendPageEnd(Context context, int pageId) {
		invokeAnalytics("submitPageEndEvent", context, pageId);
	}

	private static void invokeAnalytics(String methodName, Context context,
			int pageId, int position, int viewType, int valueType, int value) {
		try {
			// The class and method are looked up again on every call; nothing is cached between
			// events.
			Class<?> analytics = context.getClassLoader().loadClass(
					"com.nd.hilauncherdev.kitset.Analytics.BussinessAnalytics");
			// The parameter list must match the target exactly: a Context followed by five ints,
			// in the order page, position, view type, value type, value.
			Method submitMethod = analytics.getDeclaredMethod(methodName,
					Context.class, int.class, int.class, int.class, int.class,
					int.class);
			submitMethod.setAccessible(true);
			submitMethod.invoke(analytics, context, pageId, position, viewType,
					valueType, value);
		} catch (Exception e) {
			// Any failure is printed and swallowed, so a missing class or method makes the send a
			// no-op for the caller. This includes an exception thrown inside the target.
			e.printStackTrace();
		}
	}

	private static void invokeAnalytics(String methodName, Context context,
			int pageId) {
		try {
			Class<?> analytics = context.getClassLoader().loadClass(
					"com.nd.hilauncherdev.kitset.Analytics.BussinessAnalytics");
			Method submitMethod = analytics.getDeclaredMethod(methodName,
					Context.class, int.class);
			submitMethod.setAccessible(true);
			submitMethod.invoke(analytics, context, pageId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
